/*
 * Holds a coupon's id, nominal amount, validity dates, status, scope and int segment code in final
 * fields. Equality compares all seven fields, hashing folds them with multiplier 31, and the text
 * form wraps id, nominal and scope in labelled value wrappers.
 */
package ru.rustore.sdk.pay.internal.coupon.domain.model;

import androidx.constraintlayout.solver.i;
import io.flutter.embedding.engine.systemchannels.EnumIntCodes;
import java.util.Date;
import unnamed.FragmentHelper;

public final class Coupon {
    public final String id;
    public final long nominal;
    public final Date couponStartDate;
    public final Date couponEndDate;
    public final CouponStatus status;
    public final String scope;
    public final int segment;

    public Coupon(String id, long nominal, Date couponStartDate, Date couponEndDate, CouponStatus status, String scope, int segment) {
        // Only segment is passed to EnumIntCodes.h with its field name; the other arguments are
        // stored as given.
        EnumIntCodes.h(segment, "segment");
        this.id = id;
        this.nominal = nominal;
        this.couponStartDate = couponStartDate;
        this.couponEndDate = couponEndDate;
        this.status = status;
        this.scope = scope;
        this.segment = segment;
    }

    public final boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof Coupon)) return false;
        
        Coupon coupon = (Coupon) o;
        
        String idString = this.id;
        // Fields are compared in declaration order, and the first mismatch returns false; id, both
        // dates, status and scope are dereferenced on this side, so they must be non-null.
        if(!idString.equals(coupon.id)) return false;
        if(this.nominal != coupon.nominal) return false;
        if(!this.couponStartDate.equals(coupon.couponStartDate)) return false;
        if(!this.couponEndDate.equals(coupon.couponEndDate)) return false;
        if(!this.status.equals(coupon.status)) return false;
        if(!this.scope.equals(coupon.scope)) return false;
        return this.segment == coupon.segment;
    }

    public final int hashCode() {
        // The id hash is scaled by 31 and combined with nominal; each date and status hash is then
        // added after scaling the running total by 31, scope is combined last, and segment's term
        // is added unscaled.
        return i.c(this.segment) + FragmentHelper.hashStringCombine((this.status.hashCode() + ((this.couponEndDate.hashCode() + ((this.couponStartDate.hashCode() + FragmentHelper.hashLongCombine(this.id.hashCode() * 31, 31, this.nominal)) * 31)) * 31)) * 31, 31, this.scope);
    }

    public final String toString() {
        String idString = "CouponId(value=" + this.id + ")";
        String nominalString = "Nominal(value=" + this.nominal + ")";
        String scopeString = "CouponScope(value=" + this.scope + ")";
        return "Coupon(id=" + idString + ", nominal=" + nominalString + ", couponStartDate=" + this.couponStartDate + ", couponEndDate=" + this.couponEndDate + ", status=" + this.status + ", scope=" + scopeString + ", segment=" + EnumIntCodes.i(this.segment) + ")";
    }
}
