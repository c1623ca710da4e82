package reactive.disposables;

/**
 * A scheduled piece of work that can be cancelled.
 */
public interface Disposable {
    /**
     * Every implementation shown here does nothing harmful when called again.
     */
    void dispose();
}
