/*
 * Parse error that also records the line and column where it occurred; the constructors set both
 * once, and getters read them.
 */
package d.sdp;

public class SdpParseException extends SdpException
{
  private int line;
  private int column;

  public SdpParseException(int line, int column, String message)
  {
    super(message);
    this.line = line;
    this.column = column;
  }

  public SdpParseException(int line, int column, String message, Throwable cause)
  {
    // SdpException builds the message, so cause "eof" and message "m" give "eof;m".
    super(message, cause);
    this.line = line;
    this.column = column;
  }

  public int getLine()
  {
    return this.line;
  }

  public int getColumn()
  {
    return this.column;
  }

  public String getMessage()
  {
    return super.getMessage();
  }
}
