/*
 * Models a closed coupon status carrying an int resolution code, with value equality on that code.
 * Its text form maps code 1 to USED, 2 to EXPIRED, 3 to CANCELLED, and any other code to null.
 */
package ru.rustore.sdk.pay.internal.coupon.domain.model;

import androidx.constraintlayout.solver.i;
import io.flutter.embedding.engine.systemchannels.EnumIntCodes;

public final class Closed implements CouponStatus {
    public final int resolution;

    public Closed(int resolution) {
        EnumIntCodes.h(resolution, "resolution");
        this.resolution = resolution;
    }

    public final boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof Closed)) return false;
        
        Closed closed = (Closed) o;
        // Equality rests only on the resolution code, so two instances built with 2 are equal.
        return this.resolution == closed.resolution;
    }

    public final int hashCode() {
        return i.c(this.resolution);
    }

    public final String toString() {
        String resolutionString = this.resolution == 1 ? "USED" : this.resolution == 2 ? "EXPIRED" : this.resolution == 3 ? "CANCELLED" : "null";
        return "Closed(resolution=" + resolutionString + ")";
    }
}
