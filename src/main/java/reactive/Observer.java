/*
 * Callbacks a reactive source calls with its subscription, items, error or completion.
 */
package reactive;

import reactive.disposables.Disposable;

public interface Observer<T> {

    void onError(Throwable e);

    void onSubscribe(Disposable d);

    void onComplete();

    void onNext(T t);
}
