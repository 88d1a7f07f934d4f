/*
 * Media item with media type and name, port and port count, protocol, and a Vector of formats
 * fetched with a create flag.
 */
package d.sdp;

import java.util.Vector;

public abstract interface SdpMediaField extends SdpItem
{
  public abstract String getMediaType();

  public abstract void setProtocol(String protocol);

  public abstract void setFormats(Vector formats);

  public abstract Vector getFormats(boolean create);

  public abstract void setPort(int port);

  public abstract int getPort();

  public abstract void setMediaName(String mediaName);

  public abstract void setPortCount(int portCount);

  public abstract int getPortCount();

  public abstract String getProtocol();

  public abstract String toString();
}
