package webclient;

/**
 * Hands a value back to the web core, such as the files picked for a file input.
 */
public interface ValueCallbackResult<T> {
    void onReceiveValue(T value);
}
