package d.sdp;

public abstract interface SdpTimestampField extends SdpItem
{
  public abstract String getStringValue();

  /**
   * Start and stop are plain longs. Units are set separately as Strings.
   */
  public abstract void setStart(long paramLong);

  public abstract void setName(String paramString);

  public abstract long getStop();

  public abstract void setUnit(String paramString);

  public abstract void setStop(long paramLong);

  public abstract long getRepeat();

  public abstract void setRepeatUnit(String paramString);

  public abstract String getOffset();

  public abstract void setOffsetValue(String paramString);

  public abstract String getZone();

  public abstract String getAdjustment();
}
