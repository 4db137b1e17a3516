package collection;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Drops repeated items from paged lists by key.
 */
public final class ListDedup {
    private ListDedup() {
    }

    /** The keys of list's items; a null list gives an empty set. */
    public static <K, T> Set<K> collectKeys(List<T> list, KeyGetter<K, T> getter) {
        Set<K> keys = new HashSet<>();
        if (list == null || getter == null) {
            return keys;
        }
        for (T item : list) {
            if (item != null) {
                keys.add(getter.getKey(item));
            }
        }
        return keys;
    }

    /**
     * Removes from list the null items and those whose key is in existingKeys or repeats an
     * earlier item, then adds the kept keys to existingKeys.
     */
    public static <K, T> void removeDuplicates(List<T> list, Set<K> existingKeys, KeyGetter<K, T> getter) {
        if (list == null || existingKeys == null || getter == null) {
            return;
        }
        Iterator<T> it = list.iterator();
        while (it.hasNext()) {
            T item = it.next();
            if (item == null || !existingKeys.add(getter.getKey(item))) {
                it.remove();
            }
        }
    }
}
