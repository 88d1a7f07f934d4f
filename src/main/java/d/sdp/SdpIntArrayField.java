package d.sdp;

/**
 * The two single ints and the int array have separate accessors.
 */
public abstract interface SdpIntArrayField extends SdpItem
{
  public abstract int getFirst();

  public abstract void setEnabled(boolean paramBoolean);

  public abstract void setFirst(int paramInt);

  public abstract void setValues(int[] paramArrayOfInt);

  public abstract int getSecond();

  public abstract void setSecond(int paramInt);

  public abstract int[] getValues();

  public abstract boolean isFlagged();
}
