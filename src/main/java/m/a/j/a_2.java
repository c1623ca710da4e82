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

public final class a_2 {

    public static final Scheduler a;

    static {
        // Each Callable is checked for null before being passed to p_2.g. Only the result for b_2
        // is kept in a; the results of the other three calls are discarded.
        h_2 firstCallable = new h_2();
        ObjectHelper.requireNonNull(firstCallable, "Scheduler Callable can't be null");
        RxJavaPlugins.initSingleScheduler(firstCallable);
        b_2 secondCallable = new b_2();
        ObjectHelper.requireNonNull(secondCallable, "Scheduler Callable can't be null");
        a = RxJavaPlugins.initComputationScheduler(secondCallable);
        c_2 thirdCallable = new c_2();
        ObjectHelper.requireNonNull(thirdCallable, "Scheduler Callable can't be null");
        RxJavaPlugins.initIoScheduler(thirdCallable);
        // touching the field makes sure its class is initialised
        TrampolineScheduler scheduler = TrampolineScheduler.instance();
        f_2 fourthCallable = new f_2();
        ObjectHelper.requireNonNull(fourthCallable, "Scheduler Callable can't be null");
        RxJavaPlugins.initNewThreadScheduler(fourthCallable);
    }

    public static final class b_2 implements Callable {
        @Override
        public Object call() {
            // Each holder class builds its instance when it is first initialised, which happens no
            // earlier than the first read here.
            return a_3.a;
        }
    }

    public static final class h_2 implements Callable {
        @Override
        public Object call() {
            return g_2.a;
        }
    }

    public static final class f_2 implements Callable {
        @Override
        public Object call() {
            return e_2.a;
        }
    }

    public static final class c_2 implements Callable {
        @Override
        public Object call() {
            return d_2.a;
        }
    }

    /**
     * Holder classes: each instance is created once, when its class is first initialised.
     */
    public static final class e_2 {
        public static final Scheduler a = new NewThreadScheduler();
    }

    public static final class d_2 {
        public static final Scheduler a = new IoScheduler();
    }

    public static final class a_3 {
        public static final Scheduler a = new ComputationScheduler();
    }

    public static final class g_2 {
        public static final Scheduler a = new SingleScheduler();
    }

}
