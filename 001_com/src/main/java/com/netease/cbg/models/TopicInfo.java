package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A topic (a server-picked list of items): its header (icon, title, description) and the
 * parameters its item list is requested with.
 */
public class TopicInfo implements Parcelable {
    public String topic_id;
    public String topic_type;
    public String title;
    public String desc;
    public String icon_url;
    public String default_params;
    public String filter_params;
    /** The topic's tag, and the key the items opened through it are counted under. */
    public String tag;
    public String tag_key;

    public TopicInfo() {
    }

    protected TopicInfo(Parcel in) {
        topic_id = in.readString();
        topic_type = in.readString();
        title = in.readString();
        desc = in.readString();
        icon_url = in.readString();
        default_params = in.readString();
        filter_params = in.readString();
        tag = in.readString();
        tag_key = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topic_id);
        dest.writeString(topic_type);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(icon_url);
        dest.writeString(default_params);
        dest.writeString(filter_params);
        dest.writeString(tag);
        dest.writeString(tag_key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopicInfo> CREATOR = new Creator<TopicInfo>() {
        @Override
        public TopicInfo createFromParcel(Parcel in) {
            return new TopicInfo(in);
        }

        @Override
        public TopicInfo[] newArray(int size) {
            return new TopicInfo[size];
        }
    };
}
