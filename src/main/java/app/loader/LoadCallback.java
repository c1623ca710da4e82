package app.loader;

/**
 * What an ad reports to the one who loaded it.
 */
public interface LoadCallback {
    /**
     * Receives the item that finished loading.
     */
    void onLoaded(AdItem adItem);

    void onFailed(int code);

    void onClosed();

    void onPaused();

    void onStopped();
}
