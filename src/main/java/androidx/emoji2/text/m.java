package androidx.emoji2.text;

import android.content.Context;

/** Holds the context the store checks and binds run with. */
public final class m {
    public final Context a_4;

    public m(Context context, boolean unused) {
        a_4 = context;
    }
}
