/*
 * Item holding a Hashtable of attributes, plus a flag marking whether attributes are set.
 */
package d.sdp;

import java.util.Hashtable;

public abstract interface SdpAttributes extends SdpItem
{
  public abstract Hashtable getAttributeTable(boolean create);

  public abstract void setAttributeTable(Hashtable attributeTable);

  public abstract boolean isAttributeSet();

  public abstract void setAttributeFlag(boolean attributeSet);
}
