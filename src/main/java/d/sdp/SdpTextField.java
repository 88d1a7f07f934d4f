package d.sdp;

public abstract interface SdpTextField extends SdpItem
{
  public abstract String getUri();

  public abstract void setUri(String paramString);

  /**
   * isActive has no setter here, so its state comes from the implementation.
   */
  public abstract boolean isActive();

  public abstract void setContact(String paramString);

  public abstract String getContact();
}
