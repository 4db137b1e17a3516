package collection;

/**
 * Extracts the key of an item, such as its id.
 */
public interface KeyGetter<K, T> {
    K getKey(T item);
}
