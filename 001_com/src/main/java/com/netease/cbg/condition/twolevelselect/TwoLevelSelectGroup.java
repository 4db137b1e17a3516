/*
 * A named group of TwoLevelSelectItem that can travel through a Parcel. writeToParcel writes the
 * name and then the typed item list, and the Parcel constructor reads them back in the same order,
 * so the two must change together. mergeDuplicateItem collapses items that share a display name
 * into one entry.
 */
package com.netease.cbg.condition.twolevelselect;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.loginapi.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TwoLevelSelectGroup implements Parcelable {
    public String name;
    public List<TwoLevelSelectItem> selectItems;

    public TwoLevelSelectGroup() {
    }

    // 列表中待选的项目可能有重名项目
    // 这个方法将重名项目合并到第一个同名项目中，其 value 排序后用 | 连接
    public void mergeDuplicateItem() {
        // valuesMap maps each name to the first item kept for it. namesMap maps that name to every
        // value seen for it.
        Map<String, TwoLevelSelectItem> valuesMap = new HashMap<>();
        Map<String, List<String>> namesMap = new HashMap<>();
        List<TwoLevelSelectItem> newItems = new ArrayList<>();
        // A null selectItems is left null and nothing is merged.
        if (selectItems != null) {
            for (TwoLevelSelectItem newItem : selectItems) {
                // Example: items A/"1", B/"2", A/"3" become A with value "1|3", followed by B, in
                // order of first appearance. Values sort as strings, so "10" comes before "9".
                if (valuesMap.containsKey(newItem.name)) {
                    TwoLevelSelectItem oldValueItem = valuesMap.get(newItem.name);
                    List<String> names = namesMap.get(oldValueItem.name);
                    names.add(newItem.value);
                    Collections.sort(names);
                    // The first item with this name is changed in place, so any other list holding
                    // that object sees the merged value.
                    oldValueItem.value = StringUtil.join(names, "|");
                } else {
                    List<String> mList = new ArrayList<>();
                    valuesMap.put(newItem.name, newItem);
                    mList.add(newItem.value);
                    namesMap.put(newItem.name, mList);
                    newItems.add(newItem);
                }
            }
            // The list is replaced, not edited. The old list keeps its extra items but shares the
            // changed first items.
            selectItems = newItems;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeTypedList(this.selectItems);
    }

    protected TwoLevelSelectGroup(Parcel in) {
        this.name = in.readString();
        this.selectItems = in.createTypedArrayList(TwoLevelSelectItem.CREATOR);
    }

    public static final Parcelable.Creator<TwoLevelSelectGroup> CREATOR = new Parcelable.Creator<TwoLevelSelectGroup>() {
        @Override
        public TwoLevelSelectGroup createFromParcel(Parcel source) {
            return new TwoLevelSelectGroup(source);
        }

        @Override
        public TwoLevelSelectGroup[] newArray(int size) {
            return new TwoLevelSelectGroup[size];
        }
    };
}
