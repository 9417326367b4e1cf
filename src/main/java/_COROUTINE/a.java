package _COROUTINE;

import android.util.Log;

import com.google.android.gms.internal.play_billing.R0;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ru.rustore.sdk.reactive.observable.ObservableMerge;
import ru.rustore.sdk.reactive.single.Single;
import ru.rustore.sdk.reactive.single.SingleOperator;

/** Single and task helpers of the plugins; also the base class of the activity launch results. */
public class a {
    /** subscribeOn. */
    public static Single A(Single single, Executor scheduler) {
        return single.subscribeOn(scheduler);
    }

    /** Runs the single and returns a task that ends with its outcome; cancelling the task disposes the run. */
    public static R0 b(Single single) {
        R0 task = new R0();
        ObservableMerge run = single.subscribe(
                (Function1<Throwable, Unit>) error -> {
                    task.setError(error);
                    return Unit.INSTANCE;
                },
                value -> {
                    task.setResult(value);
                    return Unit.INSTANCE;
                });
        task.b(run::dispose);
        return task;
    }

    /** doOnError: [onError] sees the error before it passes on. */
    public static Single c(Single single, Function1 onError) {
        return new SingleOperator(single, onError, 3);
    }

    /** The Pigeon error reply: [class name, message, details]. */
    public static List<Object> e(Throwable error) {
        return Arrays.asList(error.getClass().getSimpleName(), error.toString(),
                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
    }
}
