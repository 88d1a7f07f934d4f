/*
 * Exception that keeps its own reference to a wrapped Exception and takes its message from it when
 * none is given.
 */
package d.sdp;

public class SdpWrappedException extends SdpException
{
  protected Exception cause;

  public SdpWrappedException()
  {
  }

  public SdpWrappedException(Exception cause)
  {
    super(cause.getMessage());
    this.cause = cause;
  }

  public SdpWrappedException(String message)
  {
    super(message);
  }

  public SdpWrappedException(String message, Exception cause)
  {
    super(message);
    this.cause = cause;
  }

  public Exception getWrappedException()
  {
    return this.cause;
  }

  public String getMessage()
  {
    // The own message wins; when it is null, the stored cause's message is used, so a null message
    // with a cause saying "io" gives "io", and with neither it gives null.
    return super.getMessage() != null ? super.getMessage() : this.cause != null ? this.cause.getMessage() : null;
  }
}
