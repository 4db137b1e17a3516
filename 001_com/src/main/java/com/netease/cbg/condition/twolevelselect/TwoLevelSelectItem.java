/*
 * One selectable entry. It carries a display name, the pinyin used for the alphabet header, a
 * value, a star count and icon, a subtitle, a group name and a level, and it can be sent through a
 * Parcel. Items compare equal when both value and name match.
 */
package com.netease.cbg.condition.twolevelselect;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class TwoLevelSelectItem implements Parcelable {
    public String name;
    public String pinyin;
    public String value;
    public String groupName;
    public int starResId;
    public int star;
    public String subTitle;
    public String level;

    public TwoLevelSelectItem() {
    }

    @Override
    public boolean equals(Object o) {
        // An item with an empty or null value equals only itself, whatever its name.
        if (TextUtils.isEmpty(value)) {
            return this == o;
        }

        if (o instanceof TwoLevelSelectItem) {
            return TextUtils.equals(((TwoLevelSelectItem) o).value, value) && TextUtils.equals(name, ((TwoLevelSelectItem) o).name);
        }
        // Any object that is not a TwoLevelSelectItem falls to Object identity, which is false
        // here.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Concatenates name and value, so a null field adds the text "null" to the hashed string.
        return (name + value).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.pinyin);
        dest.writeString(this.value);
        dest.writeString(this.groupName);
        // The star count is written before starResId, and the Parcel constructor reads them in the
        // same order. Both lists of fields must stay in step.
        dest.writeInt(this.star);
        dest.writeInt(this.starResId);
        dest.writeString(this.subTitle);
        dest.writeString(this.level);
    }

    protected TwoLevelSelectItem(Parcel in) {
        this.name = in.readString();
        this.pinyin = in.readString();
        this.value = in.readString();
        this.groupName = in.readString();
        this.star = in.readInt();
        this.starResId = in.readInt();
        this.subTitle = in.readString();
        this.level = in.readString();
    }

    public static final Parcelable.Creator<TwoLevelSelectItem> CREATOR = new Parcelable.Creator<TwoLevelSelectItem>() {
        @Override
        public TwoLevelSelectItem createFromParcel(Parcel source) {
            return new TwoLevelSelectItem(source);
        }

        @Override
        public TwoLevelSelectItem[] newArray(int size) {
            return new TwoLevelSelectItem[size];
        }
    };
}
