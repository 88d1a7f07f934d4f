/*
 * A single search suggestion row whose type is one of the string constants declared here. Gson
 * fills it from several alternate keys, and Android's Parcelable lets it be passed in Bundles or
 * Intents. writeToParcel and the Parcel constructor must handle the same fields in the same order.
 */
package com.bridalia.o2bra.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SearchResult implements Parcelable {
    /**
     * Values compared against the type field; since they are Strings, compare them with equals,
     * not ==.
     */
    public static final String TYPE_LABEL = "label";
    public static final String TYPE_CLEAR = "clear";
    public static final String TYPE_USER = "user";
    public static final String TYPE_TAG = "tag";
    public static final String TYPE_HISTORY = "history";
    public static final String TYPE_PRODUCT = "product";

    public int id;
    /**
     * The image can arrive as avatar or image_url.
     */
    @SerializedName(value = "avatar",alternate = {"image_url"})
    public String image;
    /**
     * The name can arrive as name, title or text.
     */
    @SerializedName(value = "name",alternate = {"title", "text"})
    public String name;
    public String type;
    public float price;
    public int tag_id;
    public String product_attr;

    public SearchResult() {
    }

    /**
     * Builds an entry from just a display name and type; id, price and tag_id stay 0 and image
     * stays null.
     */
    public SearchResult(String name, String type) {
        this.name = name;
        this.type = type;
    }



    /**
     * Reads fields in exactly the order writeToParcel writes them: int id, image, name, type,
     * float price, int tag_id. Adding a field to only one side shifts every later read.
     */
    protected SearchResult(Parcel in) {
        id = in.readInt();
        image = in.readString();
        name = in.readString();
        type = in.readString();
        price = in.readFloat();
        tag_id = in.readInt();
    }


    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel; newArray returns an
     * array filled with nulls.
     */
    public static final Creator<SearchResult> CREATOR = new Creator<SearchResult>() {
        @Override
        public SearchResult createFromParcel(Parcel in) {
            return new SearchResult(in);
        }

        @Override
        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Write order must mirror the Parcel constructor; flags are not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(image);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeFloat(price);
        dest.writeInt(tag_id);
    }

}
