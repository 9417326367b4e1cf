/*
 * Loops until told to stop: under the lock from f it takes one value from b.a(), clears f's head
 * and ends the thread when the two match, and otherwise calls timedOut() on a non-null value; an
 * InterruptedException just restarts the loop.
 */
package okio;

import java.util.concurrent.locks.Lock;

public final class c extends Thread {
    public c(String name) {
        super(name);
    }

    @Override
    public final void run() {
        while (true) {
            try {
                Lock lock = f.access$getLock$cp();
                lock.lock();
                f timeout;
                try {
                    timeout = b.a();
                    f head = f.access$getHead$cp();
                    // The queue stayed empty, so the watchdog stops.
                    if (timeout == head) {
                        f.access$setHead$cp(null);
                        return;
                    }
                } finally {
                    lock.unlock();
                }
                // This runs after the unlock, so a slow timedOut() never holds up others waiting
                // on the lock.
                if (timeout != null) {
                    timeout.timedOut();
                }
            } catch (InterruptedException ignored) {
            }
        }
    }
}
