package com.netease.cbg.headline.library.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One article of the headlines (news) pages, read from the article lists. Its column (kind) is
 * described by {@link KindInfo}.
 */
public class Headline {
    public String title;
    /** The name of the article's column. */
    public String kind_name;

    /** A column of articles: its flag (the key of article/kind_detail), name, image and text. */
    public static class KindInfo implements Parcelable {
        public String kind_flag;
        public String kind_name;
        public String kind_image;
        public String kind_desc;

        public KindInfo() {
        }

        protected KindInfo(Parcel in) {
            kind_flag = in.readString();
            kind_name = in.readString();
            kind_image = in.readString();
            kind_desc = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(kind_flag);
            dest.writeString(kind_name);
            dest.writeString(kind_image);
            dest.writeString(kind_desc);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<KindInfo> CREATOR = new Creator<KindInfo>() {
            @Override
            public KindInfo createFromParcel(Parcel in) {
                return new KindInfo(in);
            }

            @Override
            public KindInfo[] newArray(int size) {
                return new KindInfo[size];
            }
        };
    }
}
