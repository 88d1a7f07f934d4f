/*
 * Maps one banner entry from a JSON response into a serializable bean, optionally with a nested
 * Channel built from its "object" member. All parsing happens in the JSONObject constructor; the
 * getters and setters only hold the result, and toString prints every field including the
 * channel's own toString.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *网络传输过来的 实体 json
 */
public class BannerBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String typeId;
    private String cover;
    private String type;
    private Channel channel;
    /**
     * Leaves every field null, for filling through the setters instead of from JSON.
     */
    public BannerBean() {
    }

    /**
     * 从 json 中读取 id、type、type_id、cover 以及 object（频道）
     * @param jsonObject
     */
    public BannerBean(JSONObject jsonObject){
        // Each key is read only when isNull is false, so a missing key or a JSON null leaves that
        // field null; any JSONException is swallowed, keeping whatever fields were already set.
        try{
            if(!jsonObject.isNull("id"))
                setId(jsonObject.getString("id"));
            if(!jsonObject.isNull("type"))	//频道
                setType(jsonObject.getString("type"));
            if(!jsonObject.isNull("type_id")) //频道的id
                setTypeId(jsonObject.getString("type_id"));
            //广告的背景图
            if(!jsonObject.isNull("cover"))
                setCover("http://img.shop.example"+jsonObject.getString("cover"));
            //频道实体
            if(!jsonObject.isNull("object")){
                // setChannel runs only after all seven channel keys are read with getString, so if
                // any one is absent the exception skips it and channel stays null.
                JSONObject obj = jsonObject.getJSONObject("object");
                Channel channel =  new Channel();
                channel.setContent(obj.getString("content"));
                channel.setId(obj.getString("id"));
                channel.setTitle(obj.getString("title"));
                channel.setCover(obj.getString("cover"));
                channel.setKind(obj.getString("kind"));
                channel.setTags(obj.getString("tags"));
                // A count suffix is appended, so "12" is stored as "12件".
                channel.setProduct_count(obj.getString("product_count")+"件");
                setChannel(channel);
            }
        }catch (JSONException e){
        }

    }

    public Channel getChannel() {
        return channel;
    }

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public String toString() {
        return "BannerBean{" +
                "id='" + id + '\'' +
                ", typeId='" + typeId + '\'' +
                ", cover='" + cover + '\'' +
                ", type='" + type + '\'' +
                ", channel=" + channel +
                '}';
    }
}
