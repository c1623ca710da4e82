package app.loader;

/**
 * An ad held in one of the queues; display shows it.
 */
public abstract class AdItem {
    public abstract void setListener(LoadCallback listener);

    public abstract void destroy();

    /**
     * The same failure codes can also reach LoadCallback.onFailed.
     */
    public abstract void onFailed(int code);

    public abstract void display();

    public abstract void dismiss();
}
