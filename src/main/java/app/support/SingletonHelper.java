/*
 * Lazily created process-wide instance built with double-checked locking on a volatile field; the
 * constructor does not store the context. checkDisabled throws NullPointerException once disabled
 * is set.
 */
package app.support;

import android.content.Context;

public class SingletonHelper {
    public static volatile SingletonHelper instance = null;

    public boolean disabled = false;

    public void checkDisabled() {
        if (disabled) {
            throw new NullPointerException();
        }
    }

    public SingletonHelper(Context context) {
    }

    public static SingletonHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SingletonHelper.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new SingletonHelper(context);
                }
            }
        }
        return instance;
    }

}
