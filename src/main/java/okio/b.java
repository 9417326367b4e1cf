package okio;

import java.util.concurrent.TimeUnit;

/** okio's AsyncTimeout.awaitTimeout, called by the watchdog c while it holds f's lock. */
final class b {
    private static final long IDLE_MILLIS = 60_000;

    /**
     * Unlinks and returns the first timeout once its deadline has passed; null when woken before;
     * the head itself when the queue stayed empty for the idle minute (the watchdog then stops).
     */
    static f a() throws InterruptedException {
        f head = f.access$getHead$cp();
        f node = head.a;
        if (node == null) {
            long start = System.nanoTime();
            f.condition.await(IDLE_MILLIS, TimeUnit.MILLISECONDS);
            return head.a == null && System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(IDLE_MILLIS) ? head : null;
        }
        long waitNanos = node.b - System.nanoTime();
        if (waitNanos > 0) {
            f.condition.await(waitNanos, TimeUnit.NANOSECONDS);
            return null;
        }
        head.a = node.a;
        node.a = null;
        return node;
    }
}
