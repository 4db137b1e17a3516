package webclient;

/**
 * A load error of one resource: the core's error code and its description.
 */
public class WebEventListener {
    private final int errorCode;
    private final CharSequence description;

    public WebEventListener(int errorCode, CharSequence description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    public int errorCode() {
        return errorCode;
    }

    public CharSequence description() {
        return description;
    }
}
