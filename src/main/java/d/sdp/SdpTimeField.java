/*
 * Time item with start and stop Date values, repeat and zone-adjusted flags, and clearValues.
 */
package d.sdp;

import java.util.Date;

public abstract interface SdpTimeField extends SdpItem
{
  public abstract Date getStartDate();

  public abstract void setStartDate(Date startDate);

  public abstract void setRepeat(boolean repeat);

  public abstract Date getStopDate();

  public abstract void setStopDate(Date stopDate);

  public abstract boolean isRepeating();

  public abstract void clearValues();

  public abstract boolean isZoneAdjusted();
}
