/*
 * Bandwidth item with a type string and an integer amount; the constants give the two type codes
 * "CT" and "AS".
 */
package d.sdp;

public abstract interface SdpBandwidth extends SdpItem
{
  public static final String TYPE_CONFERENCE_TOTAL = "CT";
  public static final String TYPE_APPLICATION_SPECIFIC = "AS";

  public abstract void setBandwidthType(String bandwidthType);

  public abstract String getBandwidthType();

  public abstract void setBandwidth(int bandwidth);

  public abstract int getBandwidth();
}
