/*
 * Session settings item: name and username setters that may throw SdpException, plus session id,
 * encryption flag and info.
 */
package d.sdp;

public abstract interface SdpSessionFields extends SdpItem
{
  public abstract void setSessionName(String sessionName)
    throws SdpException;

  public abstract void setUsername(String username)
    throws SdpException;

  public abstract String getSessionId();

  public abstract boolean isEncrypted();

  public abstract String getInfo();
}
