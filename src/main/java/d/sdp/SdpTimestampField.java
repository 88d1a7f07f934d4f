/*
 * Timestamp item with long start, stop and repeat values, unit strings, a name, offset, zone and
 * adjustment strings, and a string form.
 */
package d.sdp;

public abstract interface SdpTimestampField extends SdpItem
{
  public abstract String getStringValue();

  public abstract void setStart(long start);

  public abstract void setName(String name);

  public abstract long getStop();

  public abstract void setUnit(String unit);

  public abstract void setStop(long stop);

  public abstract long getRepeat();

  public abstract void setRepeatUnit(String repeatUnit);

  public abstract String getOffset();

  public abstract void setOffsetValue(String offsetValue);

  public abstract String getZone();

  public abstract String getAdjustment();
}
