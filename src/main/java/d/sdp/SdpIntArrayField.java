/*
 * Item holding an int array, first and second ints, and enabled and flag booleans, each with
 * accessors.
 */
package d.sdp;

public abstract interface SdpIntArrayField extends SdpItem
{
  public abstract int getFirst();

  public abstract void setEnabled(boolean enabled);

  public abstract void setFirst(int first);

  public abstract void setValues(int[] values);

  public abstract int getSecond();

  public abstract void setSecond(int second);

  public abstract int[] getValues();

  public abstract boolean isFlagged();
}
