/*
 * Item carrying one phone string.
 */
package d.sdp;

public abstract interface SdpInfoField extends SdpItem
{
  public abstract String getPhone();

  public abstract void setPhone(String phone);
}
