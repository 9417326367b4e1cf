// Stand-in for Play services' TaskCompletionSource, under the short name the app's files use: `a` is the task it completes.
package com.google.android.gms.tasks;

public class f {
    public final Completion a = new Completion();

    public static final class Completion {
        public Object result;
        public Exception exception;

        public void g(Object value) {
            result = value;
        }

        public void f(Exception error) {
            exception = error;
        }
    }
}
