/*
 * Turns an activity result code into a LaunchResult and settles the callback's result emitter with
 * it. Codes -1, 0, 2, 9901 and 9902 map to OK, CANCELED, ERROR, ERROR_9901 and ERROR_9902, and any
 * other code becomes an UnexpectedResult. Error outcomes and unknown codes emit a start exception,
 * while OK and CANCELED complete with Unit.
 */
package ru.rustore.sdk.activitylauncher;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.my.target.ReviewLaunch;

import kotlin.Unit;

import ru.rustore.sdk.review.errors.RuStoreReviewStartException;

public final class LauncherResultReceiver extends ResultReceiver {
    public final ReviewLaunch callback;

    public LauncherResultReceiver(ReviewLaunch callback) {
        // A null handler means onReceiveResult runs on whatever thread sends the result, not on a
        // looper.
        super(null);
        this.callback = callback;
    }

    @Override // android.os.ResultReceiver
    public final void onReceiveResult(int resultCode, Bundle bundle) {
        _COROUTINE.a result;
        super.onReceiveResult(resultCode, bundle);
        LaunchResult ok = LaunchResult.OK;
        LaunchResult canceled = LaunchResult.CANCELED;
        LaunchResult error = LaunchResult.ERROR;
        LaunchResult error9901 = LaunchResult.ERROR_9901;
        LaunchResult error9902 = LaunchResult.ERROR_9902;
        if (resultCode != -1) {
            if (resultCode != 0) {
                if (resultCode != 2) {
                    if (resultCode != 9901) {
                        result = resultCode == 9902 ? error9902 : new UnexpectedResult();
                    } else {
                        result = error9901;
                    }
                } else {
                    result = error;
                }
            } else {
                result = canceled;
            }
        } else {
            result = ok;
        }
        ReviewLaunch delegate = this.callback;
        delegate.getClass();
        boolean succeeded = true;
        // The error test runs first and returns, so a code never reaches both paths. For example,
        // resultCode 7 becomes UnexpectedResult and emits the exception.
        if ((result instanceof UnexpectedResult ? true : result.equals(error9901)) || (result.equals(error9902) || result.equals(error))) {
            delegate.resultEmitter.onError(new RuStoreReviewStartException());
            return;
        }
        // A cancelled launch completes the flow just like a successful one.
        if (!result.equals(canceled) ? result.equals(ok) : succeeded) {
            delegate.resultEmitter.onSuccess(Unit.INSTANCE);
        }
    }
}
