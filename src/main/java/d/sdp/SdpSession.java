/*
 * Whole session description made of single fields and Vector lists. The single fields (version,
 * connection, time, info, URL, bandwidth and field map) each have a getter and setter. The lists
 * (attributes, media, times, connections, bandwidths, infos, URIs) are each fetched by a get
 * method with a create flag and replaced by a set method. Named access comes through indexOfField,
 * getFieldValue, setFieldName and setFieldValue. It extends Serializable and Cloneable directly
 * instead of SdpItem, so it has no getType, and clone is redeclared public.
 */
package d.sdp;

import java.io.Serializable;
import java.util.Vector;

public abstract interface SdpSession extends Serializable, Cloneable
{
  public abstract int indexOfField(String fieldName);

  public abstract SdpIntField getVersion();

  public abstract Vector getAttributeList(boolean create);

  public abstract void setConnection(SdpConnection connection);

  public abstract void setFieldMap(SdpInfo fieldMap);

  public abstract void setBandwidthField(SdpTextField bandwidthField);

  public abstract void setTimeField(SdpTimestampField timeField);

  public abstract void setInfoField(SdpInfoField infoField);

  public abstract void setUrlField(SdpUrlField urlField);

  public abstract void setVersion(SdpIntField version);

  /**
   * Two overloads, so an attribute value can be given as a string or an int.
   */
  public abstract void setAttribute(String name, String value);

  public abstract void setAttribute(String name, int value);

  public abstract void setAttributeList(Vector attributeList);

  public abstract SdpTimestampField getTimeField();

  public abstract Vector getMediaList(boolean create);

  public abstract void setFieldName(String name);

  public abstract void setMediaList(Vector mediaList);

  public abstract SdpInfoField getInfoField();

  public abstract String getFieldValue(String fieldName);

  public abstract Vector getTimeList(boolean create);

  public abstract void setTimeList(Vector timeList);

  public abstract Object clone();

  public abstract SdpInfo getFieldMap();

  public abstract Vector getConnectionList(boolean create);

  public abstract void setFieldValue(String value);

  public abstract void setConnectionList(Vector connectionList);

  public abstract SdpUrlField getUrlField();

  public abstract Vector getBandwidthList(boolean create);

  public abstract void setBandwidthList(Vector bandwidthList);

  public abstract SdpConnection getConnection();

  public abstract Vector getInfoList(boolean create);

  public abstract void setInfoList(Vector infoList);

  public abstract SdpTextField getBandwidthField();

  public abstract Vector getUriList(boolean create);

  public abstract void setUriList(Vector uriList);
}
