/*
 * Reads typed extras by fixed keys: the Bundle getters return a Serializable checked against the
 * given class, and the Intent getters return a PendingIntent or ResultReceiver as Object. They
 * call the class-typed overloads of Bundle.getSerializable and Intent.getParcelableExtra, which
 * only newer Android releases have, so callers must check the platform level first. A missing key,
 * or a value of another class, gives null.
 */
package ru.ok.tracer.base.compat;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.Serializable;

import ru.rustore.sdk.pay.internal.payment.type.domain.PaymentType;
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResult;
import ru.rustore.sdk.pay.model.PurchaseId;
import ru.rustore.sdk.pay.model.SdkTheme;
import ru.rustore.sdk.pay.model.Url;

public abstract class BundleExtras {
    public static Serializable getAuthUrl(Bundle bundle) {
        return bundle.getSerializable("authUrl", Url.class);
    }

    /**
     * Serializable.class accepts any serializable value here; the key is the same one PayPlugin
     * reads from the manifest meta-data.
     */
    public static Serializable getConsoleAppId(Bundle bundle) {
        return bundle.getSerializable("console_app_id_value", Serializable.class);
    }

    public static Object getConfirmationPendingIntent(Intent intent) {
        return intent.getParcelableExtra("CONFIRMATION_PENDING_INTENT", PendingIntent.class);
    }

    public static Object getResultReceiver(Intent intent) {
        return intent.getParcelableExtra("RESULT_RECEIVER", ResultReceiver.class);
    }

    public static Serializable getSdkTheme(Bundle bundle) {
        return bundle.getSerializable("SDK_THEME_TAG", SdkTheme.class);
    }

    public static Serializable getPaymentType(Bundle bundle) {
        return bundle.getSerializable("PAYMENT_TYPE_TAG", PaymentType.class);
    }

    public static Serializable getPurchaseId(Bundle bundle) {
        return bundle.getSerializable("purchaseId", PurchaseId.class);
    }

    public static Serializable getPurchaseResult(Bundle bundle) {
        return bundle.getSerializable("purchaseResult", PurchaseResult.class);
    }
}
