package com.netease.loginapi;

import android.text.TextUtils;

import com.netease.cbgbase.advertise.Advertise;

import java.util.List;

/**
 * List comparison: isChanged(old, new) is true when the two lists differ in size or in any
 * element. Two advertises count as the same when id, title, icon and url are equal.
 */
public final class ListDiffUtil {

    private ListDiffUtil() {
    }

    public static <T> boolean isChanged(List<T> oldList, List<T> newList) {
        if (oldList == newList) {
            return false;
        }
        if (oldList == null || newList == null || oldList.size() != newList.size()) {
            return true;
        }
        for (int i = 0; i < oldList.size(); i++) {
            if (!same(oldList.get(i), newList.get(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean same(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a instanceof Advertise && b instanceof Advertise) {
            Advertise x = (Advertise) a;
            Advertise y = (Advertise) b;
            return TextUtils.equals(x.id, y.id) && TextUtils.equals(x.title, y.title)
                    && TextUtils.equals(x.icon, y.icon) && TextUtils.equals(x.url, y.url);
        }
        return a != null && a.equals(b);
    }
}
