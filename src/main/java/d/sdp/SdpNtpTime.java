/*
 * Holds one session time field and a Vector of time entries.
 */
package d.sdp;

import java.io.Serializable;
import java.util.Vector;

public abstract interface SdpNtpTime extends Serializable, Cloneable
{
  /**
   * Seconds between the NTP epoch and the Java epoch, for converting between the two.
   */
  public static final long NTP_OFFSET_SECONDS = 2208988800L;

  public abstract SdpTimeField getSessionTime();

  public abstract Vector getTimeList(boolean create);

  public abstract void setSessionTime(SdpTimeField sessionTime);

  public abstract void setTimeList(Vector timeList);
}
