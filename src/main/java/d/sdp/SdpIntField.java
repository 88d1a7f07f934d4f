/*
 * Item holding one int value.
 */
package d.sdp;

public abstract interface SdpIntField extends SdpItem
{
  public abstract int getValue();

  public abstract void setValue(int value);
}
