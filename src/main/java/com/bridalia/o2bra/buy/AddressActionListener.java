package com.bridalia.o2bra.buy;

/**
 * Row actions raised by AddressAdapter. AddressListListener implements them for
 * AddressListActivity.
 */
public interface AddressActionListener {
	/**
	 * 编辑地址
	 * @param address
	 */
	public void edit(Address address);

	/**
	 * 删除地址
	 * @param address
	 */
	public void delete(Address address);
}
