/*
 * Item holding one java.net.URL.
 */
package d.sdp;

import java.net.URL;

public abstract interface SdpUrlField extends SdpItem
{
  public abstract URL getUrl();

  public abstract void setUrl(URL url);
}
