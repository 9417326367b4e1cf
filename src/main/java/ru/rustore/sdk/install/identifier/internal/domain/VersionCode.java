/*
 * Value type wrapping a long version code; equality, hashing and text all depend on that one
 * number.
 */
package ru.rustore.sdk.install.identifier.internal.domain;

import unnamed.FragmentHelper;

public final class VersionCode {
    public final long value;

    public VersionCode(long value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VersionCode)) {
            return false;
        }
        return this.value == ((VersionCode) obj).value;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode XORs the upper and lower 32 bits, so values that equals treats as equal
        // also hash equally.
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return FragmentHelper.appendLongChar(new StringBuilder("VersionCode(value="), this.value, ')');
    }
}
