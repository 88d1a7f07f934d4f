package d.sdp;

import java.io.OutputStream;

public abstract interface SdpWriter
{
  /**
   * The caller supplies the stream. No exception is declared, so write failures are not reported
   * through the signature.
   */
  public abstract void writeTo(SdpSession paramSdpSession, OutputStream paramOutputStream);

  public abstract void writeLine(String paramString);

  public abstract void setWriteHeader(boolean paramBoolean);

  public abstract void setWriteFooter(boolean paramBoolean);
}
