/*
 * Base checked exception of this package, with several ways to build its message.
 */
package d.sdp;

public class SdpException extends Exception
{
  public SdpException()
  {
  }

  public SdpException(String message)
  {
    super(message);
  }

  public SdpException(String message, Throwable thrw)
  {
    // The throwable supplies only text: cause "bad" and message "x" give "bad;x", and getCause()
    // stays unset.
    super(thrw.getMessage() + ";" + message);
  }

  public SdpException(Throwable thrw)
  {
    super(thrw.getLocalizedMessage());
  }

  public Throwable captureStackTrace()
  {
    return fillInStackTrace();
  }
}
