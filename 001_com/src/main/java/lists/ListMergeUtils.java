package lists;

import java.util.List;
import java.util.Set;

import collection.KeyGetter;
import collection.ListDedup;

/**
 * Merges pages of items, keeping each key once.
 */
public final class ListMergeUtils {
    private ListMergeUtils() {
    }

    /** The keys of items; a null list gives an empty set. */
    public static <K, T> Set<K> createIdSet(List<T> items, KeyGetter<K, T> getter) {
        return ListDedup.collectKeys(items, getter);
    }

    /**
     * Leaves in newItems only items whose key is not yet in existingIds, and adds their keys to
     * existingIds.
     */
    public static <K, T> void mergeNewItems(List<T> newItems, Set<K> existingIds, KeyGetter<K, T> getter) {
        ListDedup.removeDuplicates(newItems, existingIds, getter);
    }
}
