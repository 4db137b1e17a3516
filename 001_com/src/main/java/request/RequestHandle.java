package request;

/**
 * A running request; once cancelled its callback is not told.
 */
public class RequestHandle {

    private volatile boolean cancelled = false;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
