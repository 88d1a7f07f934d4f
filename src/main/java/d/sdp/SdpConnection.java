/*
 * Connection item with network type, address type and address strings; the constants give "IN" for
 * network type and "IP4" or "IP6" for address type.
 */
package d.sdp;

public abstract interface SdpConnection extends SdpItem
{
  public static final String NETWORK_TYPE_INTERNET = "IN";
  public static final String ADDRESS_TYPE_IPV4 = "IP4";
  public static final String ADDRESS_TYPE_IPV6 = "IP6";

  public abstract String getNetworkType();

  public abstract void setNetworkType(String networkType);

  public abstract String getAddressType();

  public abstract void setAddressType(String addressType);

  public abstract String getAddress();

  public abstract void setAddress(String address);
}
