/*
 * Value object wrapping whether sandbox mode is on; equals compares class and flag, and the hash
 * follows Boolean.hashCode, so true gives 1231 and false gives 1237.
 */
package ru.rustore.sdk.pay.internal.sandbox.domain;

public final class SandboxMode {

    public final boolean enabled;

    public SandboxMode(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!((other instanceof SandboxMode))) {
            return false;
        } else {
            SandboxMode it = (SandboxMode) other;

            return this.enabled == it.enabled;
        }
    }

    @Override
    public final int hashCode() {
        SandboxMode self = this;
        int result = Boolean.hashCode(self.enabled);
        return result;
    }

    @Override
    public final String toString() {
        return "SandboxMode(enabled=" + this.enabled + ')';
    }
}
