/*
 * Item holding a single string value with a getter and setter.
 */
package d.sdp;

public abstract interface SdpAttribute extends SdpItem
{
  public abstract String getValue();

  public abstract void setValue(String value);
}
