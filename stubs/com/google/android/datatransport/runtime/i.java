// Stand-in for Google data transport's TransportContext (backend name, priority, extras) and its builder, under the short name the app's files use.
package com.google.android.datatransport.runtime;

import com.google.android.datatransport.runtime.util.a;

public final class i {
    public final String backendName;
    public final a.Priority priority;
    public final byte[] extras;

    private i(String backendName, a.Priority priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private String backendName;
        public a.Priority e_3;
        public byte[] d_2;

        public Builder X(String backendName) {
            this.backendName = backendName;
            return this;
        }

        public i s() {
            return new i(backendName, e_3, d_2);
        }
    }
}
