/*
 * Common base of the items: serializable, publicly cloneable and tagged with a char type.
 */
package d.sdp;

import java.io.Serializable;

public abstract interface SdpItem extends Serializable, Cloneable {

	public abstract Object clone();

	public abstract char getType();

}
