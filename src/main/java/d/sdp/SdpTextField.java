/*
 * Item holding a URI string, a contact string and an active flag.
 */
package d.sdp;

public abstract interface SdpTextField extends SdpItem
{
  public abstract String getUri();

  public abstract void setUri(String uri);

  public abstract boolean isActive();

  public abstract void setContact(String contact);

  public abstract String getContact();
}
