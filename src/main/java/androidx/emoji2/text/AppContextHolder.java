package androidx.emoji2.text;

import android.content.Context;

/** Holds the context the store checks and binds run with. */
public final class AppContextHolder {
    public final Context heldContext;

    public AppContextHolder(Context context, boolean unused) {
        heldContext = context;
    }
}
