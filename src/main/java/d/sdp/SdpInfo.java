/*
 * Item carrying one label string.
 */
package d.sdp;

public abstract interface SdpInfo extends SdpItem
{
  public abstract String getLabel();

  public abstract void setLabel(String label);
}
