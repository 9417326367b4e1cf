package androidx.appcompat.app;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import javax.net.ssl.HttpsURLConnection;

import io.flutter.embedding.engine.systemchannels.o;
import kotlin.collections.builders.f;

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult;
import ru.rustore.sdk.pay.internal.network.ssl.CertificatePinVerifier;
import ru.rustore.sdk.reactive.observable.Observable;
import ru.rustore.sdk.reactive.observable.ObservableMerge;

/**
 * Helpers; t is asObservable, e reads a payments API reply, h reads the SDK config, f shows a
 * message. Also the base of the tracer's drop styles, which pass their kind.
 */
public class a {
    public a(int kind) {
    }

    /** A plain Observable over a state holder: subscribers reach it, its other members stay hidden. */
    public static <T> Observable<T> t(Observable<T> holder) {
        return new Observable<T>() {
            @Override
            public void subscribe(ObservableMerge observer) {
                holder.subscribe(observer);
            }
        };
    }

    /** The SDK config of the settings map, held in an o: the SDK type is its "type" entry. */
    public static o h(f settings) {
        return new o(21, new ru.rustore.sdk.core.config.SdkTypeConfig(String.valueOf(settings.get("type"))));
    }

    /** The reply of [connection] once the server's chain passes [pinVerifier]; the error stream's text for codes of 400 and up. */
    public static NetworkRequestResult e(HttpsURLConnection connection, CertificatePinVerifier pinVerifier) throws IOException {
        int code = connection.getResponseCode();
        pinVerifier.verify(connection);
        String body = "";
        try (InputStream stream = code >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
            if (stream != null) body = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
        return new NetworkRequestResult(connection.getURL(), code, body);
    }

    /** Shows [message] briefly at the bottom of the screen [view] is on. */
    public static void f(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }
}
