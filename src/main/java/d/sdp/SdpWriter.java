/*
 * Writes an SdpSession to an OutputStream, with single-line writes and header and footer switches.
 */
package d.sdp;

import java.io.OutputStream;

public abstract interface SdpWriter
{
  public abstract void writeTo(SdpSession session, OutputStream out);

  public abstract void writeLine(String line);

  public abstract void setWriteHeader(boolean writeHeader);

  public abstract void setWriteFooter(boolean writeFooter);
}
