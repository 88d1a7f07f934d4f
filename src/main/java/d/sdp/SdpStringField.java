/*
 * Item holding one text string.
 */
package d.sdp;

public abstract interface SdpStringField extends SdpItem
{
  public abstract void setText(String text);

  public abstract String getText();
}
