package reactive.internal.disposables;

import reactive.disposables.Disposable;

/**
 * Returned for work that was refused, so there is nothing to cancel.
 */
public enum EmptyDisposable implements Disposable {
    /**
     * One shared instance, so callers can compare by identity.
     */
    INSTANCE;

    @Override
    public void dispose() {
        // nothing to cancel
    }
}
