/*
 * Sets up RxJava's default schedulers once, when the class is first loaded. Each of the single,
 * computation, io and new-thread schedulers is handed to RxJavaPlugins as a Callable that returns
 * a holder's singleton. Only the computation scheduler is exposed, through COMPUTATION.
 */
package m.a.j;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

public final class Schedulers {

    /**
     * Set from RxJavaPlugins.initComputationScheduler in the static block below and never changed
     * afterwards.
     */
    public static final Scheduler COMPUTATION;

    static {
        // Each Callable is checked for null before being passed to RxJavaPlugins. Only the result
        // for ComputationTask is kept in COMPUTATION; the results of the other three calls are
        // discarded.
        SingleTask firstCallable = new SingleTask();
        ObjectHelper.requireNonNull(firstCallable, "Scheduler Callable can't be null");
        RxJavaPlugins.initSingleScheduler(firstCallable);
        ComputationTask secondCallable = new ComputationTask();
        ObjectHelper.requireNonNull(secondCallable, "Scheduler Callable can't be null");
        // As a static final field, COMPUTATION must be assigned exactly once in this block, here
        // between the single and io setup.
        COMPUTATION = RxJavaPlugins.initComputationScheduler(secondCallable);
        IoTask thirdCallable = new IoTask();
        ObjectHelper.requireNonNull(thirdCallable, "Scheduler Callable can't be null");
        RxJavaPlugins.initIoScheduler(thirdCallable);
        // touching the field makes sure its class is initialised
        TrampolineScheduler.instance();
        NewThreadTask fourthCallable = new NewThreadTask();
        ObjectHelper.requireNonNull(fourthCallable, "Scheduler Callable can't be null");
        RxJavaPlugins.initNewThreadScheduler(fourthCallable);
    }

    /**
     * Each Task class only returns its holder's DEFAULT. The scheduler inside is therefore built
     * on the first call() and the same instance is returned on every later call.
     */
    public static final class ComputationTask implements Callable {
        @Override
        public Object call() {
            return ComputationHolder.DEFAULT;
        }
    }

    public static final class SingleTask implements Callable {
        @Override
        public Object call() {
            return SingleHolder.DEFAULT;
        }
    }

    public static final class NewThreadTask implements Callable {
        @Override
        public Object call() {
            return NewThreadHolder.DEFAULT;
        }
    }

    public static final class IoTask implements Callable {
        @Override
        public Object call() {
            return IoHolder.DEFAULT;
        }
    }

    /**
     * Each holder is its own class, so its scheduler is created only when its DEFAULT is first
     * read, not when Schedulers itself loads.
     */
    public static final class NewThreadHolder {
        public static final Scheduler DEFAULT = new NewThreadScheduler();
    }

    public static final class IoHolder {
        public static final Scheduler DEFAULT = new IoScheduler();
    }

    public static final class ComputationHolder {
        public static final Scheduler DEFAULT = new ComputationScheduler();
    }

    public static final class SingleHolder {
        public static final Scheduler DEFAULT = new SingleScheduler();
    }

}
