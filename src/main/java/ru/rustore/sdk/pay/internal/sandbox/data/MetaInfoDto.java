/*
 * Data holder for a single sandbox flag; two instances are equal when both are MetaInfoDto with
 * matching flags, and the hash is Boolean.hashCode of the flag, 1231 for true and 1237 for false.
 */
package ru.rustore.sdk.pay.internal.sandbox.data;

public final class MetaInfoDto {

    public final boolean sandbox;

    public MetaInfoDto(boolean sandbox) {
        this.sandbox = sandbox;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!((other instanceof MetaInfoDto))) {
            return false;
        } else {
            MetaInfoDto it = (MetaInfoDto) other;

            return this.sandbox == it.sandbox;
        }
    }

    @Override
    public final int hashCode() {
        MetaInfoDto self = this;
        int result = Boolean.hashCode(self.sandbox);
        return result;
    }

    @Override
    public final String toString() {
        return "MetaInfoDto(sandbox=" + this.sandbox + ')';
    }
}
