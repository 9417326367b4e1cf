package androidx.emoji2.text;

import android.content.Context;

/** Holds the context the store checks and binds run with. */
public final class AppContextHolder {
    public final Context a_4;

    public AppContextHolder(Context context, boolean unused) {
        a_4 = context;
    }
}
