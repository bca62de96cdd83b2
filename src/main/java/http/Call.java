/*
 * Cancelable HTTP request handle, run synchronously or through enqueue; Factory creates one per
 * Request.
 */
package http;

public interface Call extends Cloneable {
    boolean isCanceled();

    void cancel();

    Request request();

    Response execute();

    void enqueue(Callback callback);

    interface Factory {
        Call newCall(Request request);
    }
}
