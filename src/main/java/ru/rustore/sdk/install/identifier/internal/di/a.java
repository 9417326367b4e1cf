package ru.rustore.sdk.install.identifier.internal.di;

import android.widget.ImageView;
import java.util.concurrent.Executor;
import ru.rustore.sdk.reactive.single.Single;

/** Helpers; x is Single.observeOn, a and b are ImageLoader.load and loadImage. */
public final class a {
    public static Single x(Single single, Executor scheduler) {
        return single.observeOn(scheduler);
    }

    public static void a(ImageView imageView, String url, int fallback, float cornerRadius) {
        ImageLoader.load(imageView, url, fallback, cornerRadius);
    }

    /** mask: the compiler's default-argument mask; every argument is given, so it is not read. */
    public static void b(ImageView imageView, String url, Integer placeholder, int mask) {
        ImageLoader.loadImage(imageView, url, placeholder);
    }
}
