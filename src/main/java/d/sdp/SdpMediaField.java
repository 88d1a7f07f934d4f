package d.sdp;

import java.util.Vector;

public abstract interface SdpMediaField extends SdpItem
{
  public abstract String getMediaType();

  public abstract void setProtocol(String paramString);

  /**
   * Formats are a raw Vector, so element types are not checked.
   */
  public abstract void setFormats(Vector paramVector);

  public abstract Vector getFormats(boolean paramBoolean);

  /**
   * Port and port count are separate ints with no declared range.
   */
  public abstract void setPort(int paramInt);

  public abstract int getPort();

  public abstract void setMediaName(String paramString);

  public abstract void setPortCount(int paramInt);

  public abstract int getPortCount();

  public abstract String getProtocol();

  public abstract String toString();
}
