package reactive.internal.disposables;

import java.util.concurrent.atomic.AtomicReference;

import reactive.disposables.Disposable;

/**
 * Holds the current piece of work in a sequence; replace swaps in the next one, and dispose
 * cancels whichever is current and refuses any later one.
 */
public final class SequentialDisposable extends AtomicReference<Disposable> implements Disposable {

    public SequentialDisposable() {
    }

    public SequentialDisposable(Disposable initial) {
        // The holder is not yet shared while its constructor runs, so an ordered write without a
        // full fence is enough.
        lazySet(initial);
    }

    /**
     * Does not dispose the previous one; once disposed, the new one is disposed at once.
     */
    public boolean replace(Disposable next) {
        while (true) {
            Disposable current = get();
            if (current == DisposableHelper.DISPOSED) {
                if (next != null) {
                    next.dispose();
                }
                return false;
            }
            // Fails and loops if another thread, such as a racing dispose, changed the slot after
            // the get.
            if (compareAndSet(current, next)) {
                return true;
            }
        }
    }

    @Override
    public void dispose() {
        // getAndSet hands the old value to only one caller, so the current work is cancelled once.
        Disposable current = getAndSet(DisposableHelper.DISPOSED);
        if (current != null && current != DisposableHelper.DISPOSED) {
            current.dispose();
        }
    }
}
