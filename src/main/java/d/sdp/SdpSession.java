package d.sdp;

import java.io.Serializable;
import java.util.Vector;

/**
 * The lists are raw Vectors, so their element types are not checked. Each list getter takes a
 * boolean whose meaning is left to the implementation.
 */
public abstract interface SdpSession extends Serializable, Cloneable
{
  /**
   * Fields are looked up by String name; no result for a missing name is declared.
   */
  public abstract int indexOfField(String paramString);

  public abstract SdpIntField getVersion();

  public abstract Vector getAttributeList(boolean paramBoolean);

  public abstract void setConnection(SdpConnection paramSdpConnection);

  public abstract void setFieldMap(SdpInfo paramSdpInfo);

  /**
   * Bandwidth is read and written as an SdpTextField, not an SdpBandwidth.
   */
  public abstract void setBandwidthField(SdpTextField paramSdpTextField);

  public abstract void setTimeField(SdpTimestampField paramSdpTimestampField);

  public abstract void setInfoField(SdpInfoField paramSdpInfoField);

  public abstract void setUrlField(SdpUrlField paramSdpUrlField);

  public abstract void setVersion(SdpIntField paramSdpIntField);

  /**
   * Two overloads set an attribute by name, one with a String value and one with an int value.
   */
  public abstract void setAttribute(String paramString1, String paramString2);

  public abstract void setAttribute(String paramString, int paramInt);

  public abstract void setAttributeList(Vector paramVector);

  public abstract SdpTimestampField getTimeField();

  public abstract Vector getMediaList(boolean paramBoolean);

  public abstract void setFieldName(String name);

  public abstract void setMediaList(Vector paramVector);

  public abstract SdpInfoField getInfoField();

  public abstract String getFieldValue(String paramString);

  public abstract Vector getTimeList(boolean paramBoolean);

  public abstract void setTimeList(Vector paramVector);

  /**
   * Returns Object, so callers cast the copy back to SdpSession.
   */
  public abstract Object clone();

  public abstract SdpInfo getFieldMap();

  public abstract Vector getConnectionList(boolean paramBoolean);

  public abstract void setFieldValue(String paramString);

  public abstract void setConnectionList(Vector paramVector);

  public abstract SdpUrlField getUrlField();

  public abstract Vector getBandwidthList(boolean paramBoolean);

  public abstract void setBandwidthList(Vector paramVector);

  public abstract SdpConnection getConnection();

  public abstract Vector getInfoList(boolean paramBoolean);

  public abstract void setInfoList(Vector paramVector);

  public abstract SdpTextField getBandwidthField();

  public abstract Vector getUriList(boolean paramBoolean);

  public abstract void setUriList(Vector paramVector);
}
