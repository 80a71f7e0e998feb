package app.ui.dialog.callback;

public interface ResultCallback {
    /**
     * The result is untyped, so the receiver decides how to interpret it.
     */
    void onResult(Object result);
}
