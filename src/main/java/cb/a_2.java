/*
 * Keeps one shared set of three RxJava schedulers: computation, IO and new-thread. The constructor
 * takes each scheduler from the plugin schedulers hook and falls back to the hook class's default
 * factory when the hook returns null. The static accessors get the lazily built instance through
 * b() and pass its scheduler through RxJavaHooks. b() publishes the instance with compareAndSet,
 * and e() shuts down an instance that loses that race.
 */
package cb;

import rx.Scheduler;

import rx.plugins.RxJavaHooks;
import rx.plugins.RxJavaPlugins;
import rx.plugins.RxJavaSchedulersHook;
import rx.internal.schedulers.SchedulerLifecycle;

import java.util.concurrent.atomic.AtomicReference;

public final class a_2 {
    private final Scheduler a;
    private final Scheduler b;
    private final Scheduler c;
    /**
     * Holds the one published instance. It is null until the first b() call and is set once, by
     * compareAndSet from null.
     */
    private static final AtomicReference<a_2> d = new AtomicReference<a_2>();

    private a_2() {
        super();
        RxJavaSchedulersHook dispatchers = RxJavaPlugins.getInstance().getSchedulersHook();
        Scheduler cpu = dispatchers.getComputationScheduler();
        // A null from the hook means no override, so the default factory builds a new scheduler
        // instead.
        if (cpu != null) {
            a = cpu;
        } else {
            a = RxJavaSchedulersHook.createComputationScheduler();
        }
        Scheduler io = dispatchers.getIOScheduler();
        if (io != null) {
            b = io;
        } else {
            b = RxJavaSchedulersHook.createIoScheduler();
        }
        Scheduler serial = dispatchers.getNewThreadScheduler();
        if (serial != null) {
            c = serial;
        } else {
            c = RxJavaSchedulersHook.createNewThreadScheduler();
        }
    }
    
    public static Scheduler a() {
        // RxJavaHooks can replace the stored scheduler on every call, so the value returned may
        // differ from field a.
        return RxJavaHooks.onComputationScheduler(b().a);
    }
    
    public static Scheduler c() {
        return RxJavaHooks.onIOScheduler(b().b);
    }
    
    public static Scheduler d() {
        return RxJavaHooks.onNewThreadScheduler(b().c);
    }
    
    /**
     * Only schedulers that implement SchedulerLifecycle are shut down; any other scheduler is left
     * as it is.
     */
    synchronized void e() {
        Scheduler cpu = a;
        if (cpu instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle)cpu).shutdown();
        }
        Scheduler io = b;
        if (io instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle)io).shutdown();
        }
        Scheduler serial = c;
        if (serial instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle)serial).shutdown();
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
            // If another thread stored an instance first, the next pass of the loop reads that
            // winner from d, so every caller ends up with the same instance.
            if (d.compareAndSet(null, created)) {
                return created;
            }
            created.e();
        }
    }
}
