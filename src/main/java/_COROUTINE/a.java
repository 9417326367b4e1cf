package _COROUTINE;

import android.util.Log;

import com.google.android.gms.internal.play_billing.R0;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import io.flutter.embedding.engine.systemchannels.o;
import ru.rustore.sdk.pay.internal.security.data.DeviceScoringRepository;
import ru.rustore.sdk.pay.internal.utils.CybertonicaResumeHandler;
import ru.rustore.sdk.pay.internal.utils.ResultForwarder;
import ru.rustore.sdk.reactive.observable.ObservableMerge;
import ru.rustore.sdk.reactive.single.Single;
import ru.rustore.sdk.reactive.single.SingleOperator;

/** Single and task helpers of the plugins; also the base class of the activity launch results. */
public class a {
    /** subscribeOn. */
    public static Single A(Single single, Executor scheduler) {
        return single.subscribeOn(scheduler);
    }

    /** Runs the single and returns a task that ends with its outcome (ResultForwarder 0 / 1); cancelling the task disposes the run. */
    public static R0 b(Single single) {
        R0 task = new R0();
        o forwarder = new o(16, task);
        ObservableMerge run = single.subscribe(new ResultForwarder(forwarder, 0), new ResultForwarder(forwarder, 1));
        task.b(run::dispose);
        return task;
    }

    /** doOnError: the error pauses the device scoring (CybertonicaResumeHandler 2) before it passes on. */
    public static Single c(Single single, DeviceScoringRepository repository) {
        return new SingleOperator(single, new CybertonicaResumeHandler(repository, 2), 3);
    }

    /** The Pigeon error reply: [class name, message, details]. */
    public static List<Object> e(Throwable error) {
        return Arrays.asList(error.getClass().getSimpleName(), error.toString(),
                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
    }
}
