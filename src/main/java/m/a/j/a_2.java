package m.a.j;

import java.util.concurrent.Callable;

import k.c.b.b.c.n.p_2;

import m.a.i.g.l_2;
import m.a.i.g.m_2;

public final class a_2 {

    public static final m.a.d_2 a;

    static {
        // Each Callable is checked for null before being passed to p_2.g. Only the result for b_2
        // is kept in a; the results of the other three calls are discarded.
        h_2 firstCallable = new h_2();
        m.a.i.b.b_2.a(firstCallable, "Scheduler Callable can't be null");
        p_2.g(firstCallable);
        b_2 secondCallable = new b_2();
        m.a.i.b.b_2.a(secondCallable, "Scheduler Callable can't be null");
        a = p_2.g(secondCallable);
        c_2 thirdCallable = new c_2();
        m.a.i.b.b_2.a(thirdCallable, "Scheduler Callable can't be null");
        p_2.g(thirdCallable);
        // touching the field makes sure its class is initialised
        m_2 scheduler = m_2.b;
        f_2 fourthCallable = new f_2();
        m.a.i.b.b_2.a(fourthCallable, "Scheduler Callable can't be null");
        p_2.g(fourthCallable);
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
        public static final m.a.d_2 a = new m.a.i.g.e_2();
    }

    public static final class d_2 {
        public static final m.a.d_2 a = new m.a.i.g.d_2();
    }

    public static final class a_3 {
        public static final m.a.d_2 a = new m.a.i.g.b_2();
    }

    public static final class g_2 {
        public static final m.a.d_2 a = new l_2();
    }

}
