package okio;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * okio's AsyncTimeout queue as its watchdog c reads it: from a sentinel head, timeouts linked by a
 * in order of their deadline b (System.nanoTime()), all under one lock; a subclass acts in timedOut.
 */
public class f {
    static final ReentrantLock lock = new ReentrantLock();
    static final Condition condition = lock.newCondition();
    private static f head;
    f a;
    long b;

    public static ReentrantLock access$getLock$cp() {
        return lock;
    }

    public static f access$getHead$cp() {
        return head;
    }

    public static void access$setHead$cp(f value) {
        head = value;
    }

    /** Called by the watchdog, outside the lock, once the deadline has passed. */
    protected void timedOut() {
    }
}
