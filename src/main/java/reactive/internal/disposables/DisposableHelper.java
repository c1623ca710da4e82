package reactive.internal.disposables;

import reactive.disposables.Disposable;

/**
 * DISPOSED marks a holder whose work was cancelled for good.
 */
public enum DisposableHelper implements Disposable {
    /**
     * One shared instance that holders compare by identity.
     */
    DISPOSED;

    @Override
    public void dispose() {
        // already disposed
    }
}
