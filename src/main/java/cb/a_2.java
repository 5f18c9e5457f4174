package cb;

import Pa.g_2;

import bb.c_2;
import bb.f_2;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one shared set of three g_2 values. Each is taken from f_2.c().f(), or from a fallback
 * when that returns null.
 */
public final class a_2 {
    private final g_2 a;
    private final g_2 b;
    private final g_2 c;
    private static final AtomicReference<a_2> d = new AtomicReference<a_2>();

    private a_2() {
        super();
        bb.g_2 dispatchers = f_2.c().f();
        g_2 cpu = dispatchers.g();
        // When the dispatchers return null, a default is used instead. The same rule applies to b
        // and c below.
        if (cpu != null) {
            a = cpu;
        } else {
            a = bb.g_2.a();
        }
        g_2 io = dispatchers.i();
        if (io != null) {
            b = io;
        } else {
            b = bb.g_2.c();
        }
        g_2 serial = dispatchers.j();
        if (serial != null) {
            c = serial;
        } else {
            c = bb.g_2.e();
        }
    }
    
    public static g_2 a() {
        return c_2.e(b().a);
    }
    
    public static g_2 c() {
        return c_2.j(b().b);
    }
    
    public static g_2 d() {
        return c_2.k(b().c);
    }
    
    /**
     * Only values that are Wa.f_2 are shut down; the others are left untouched.
     */
    synchronized void e() {
        g_2 cpu = a;
        if (cpu instanceof Wa.f_2) {
            ((Wa.f_2)cpu).shutdown();
        }
        g_2 io = b;
        if (io instanceof Wa.f_2) {
            ((Wa.f_2)io).shutdown();
        }
        g_2 serial = c;
        if (serial instanceof Wa.f_2) {
            ((Wa.f_2)serial).shutdown();
        }
    }
    
    // Lazily creates the shared instance; an instance that loses the race is shut down.
    private static a_2 b() {
        while (true) {
            a_2 current = d.get();
            if (current != null) {
                return current;
            }
            a_2 created = new a_2();
            // A losing instance is never returned. The next pass of the loop returns whatever
            // another thread stored.
            if (d.compareAndSet(null, created)) {
                return created;
            }
            created.e();
        }
    }
}
