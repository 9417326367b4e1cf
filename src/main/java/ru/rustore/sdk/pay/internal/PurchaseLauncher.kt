/*
 * Starts a product purchase and returns an R0 through which its outcome is delivered. Leftover
 * state from the previous operation is cleared first. The active purchase, email and theme are
 * then stored in shared repositories, and PayActivity is launched in a new task. Only after that
 * does the code subscribe to the purchase result stream. Results are observed on the io scheduler
 * and turned by PurchaseResultMapper into a ProductPurchaseResult or a thrown payment exception.
 * They then pass three scoring steps and go to one forwarder wrapped around the returned R0. The
 * repositories are written before the activity starts, so they already hold this purchase's values
 * when it launches.
 */
package ru.rustore.sdk.pay.internal

import android.content.Intent
import com.google.android.gms.internal.play_billing.R0
import ru.rustore.sdk.pay.internal.utils.DisposableTask
import io.flutter.embedding.engine.systemchannels.o
import ru.rustore.sdk.pay.internal.payment.operationid.domain.ClearPaymentOperationIdUseCase
import ru.rustore.sdk.pay.internal.presentation.analytics.PayAnalytics
import ru.rustore.sdk.pay.internal.presentation.navigation.NavigationHost
import ru.rustore.sdk.pay.internal.presentation.ui.PayActivity
import ru.rustore.sdk.pay.internal.presentation.ui.card.CardLambda
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchase
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseInteractor
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseListener
import ru.rustore.sdk.pay.internal.purchase.domain.GetPurchaseUseCase
import ru.rustore.sdk.pay.internal.purchase.domain.GetPurchasesListUseCase
import ru.rustore.sdk.pay.internal.purchase.domain.IsPurchasesAvailableUseCase
import ru.rustore.sdk.pay.internal.purchase.product.domain.CancelTwoStepProductPurchaseUseCase
import ru.rustore.sdk.pay.internal.purchase.product.domain.ConfirmTwoStepProductPurchaseUseCase
import ru.rustore.sdk.pay.internal.purchase.result.domain.ObservePurchaseResultUseCase
import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.security.data.DeviceScoringRepository
import ru.rustore.sdk.pay.internal.theme.SdkThemeRepository
import ru.rustore.sdk.pay.internal.user.data.AppUserEmailRepository
import ru.rustore.sdk.pay.internal.utils.CybertonicaResumeHandler
import ru.rustore.sdk.pay.internal.utils.ResultForwarder
import ru.rustore.sdk.pay.model.ProductPurchaseParams
import ru.rustore.sdk.pay.model.SdkTheme
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.DerivedObservable
import ru.rustore.sdk.reactive.observable.Observable
import ru.rustore.sdk.reactive.observable.OperatorObservable

internal class PurchaseLauncher(
    val getPurchaseUseCase: GetPurchaseUseCase,
    val getPurchasesListUseCase: GetPurchasesListUseCase,
    val isPurchasesAvailableUseCase: IsPurchasesAvailableUseCase,
    val confirmTwoStepProductPurchaseUseCase: ConfirmTwoStepProductPurchaseUseCase,
    val cancelTwoStepProductPurchaseUseCase: CancelTwoStepProductPurchaseUseCase,
    val setActivePurchaseUseCase: ActivePurchaseInteractor,
    val observePurchaseResultUseCase: ObservePurchaseResultUseCase,
    val clearPaymentOperationIdUseCase: ClearPaymentOperationIdUseCase,
    val appUserEmailRepository: AppUserEmailRepository,
    val deviceScoringRepository: DeviceScoringRepository,
    val sdkThemeRepository: SdkThemeRepository,
    val payActivityNavigator: NavigationHost,
    val analytics: PayAnalytics,
    val logger: Logger,
) {

    /**
     * Takes no lock across the whole call. A second call made before the first completes
     * overwrites the single active purchase, email and theme slots with its own values.
     */
    fun startPurchase(
        params: ProductPurchaseParams,
        updateListener: ActivePurchaseListener,
        theme: SdkTheme,
    ): R0 {
        // Resets the operation id under the state's own lock before anything else, so the new
        // purchase does not start with the previous operation's value.
        val state = clearPaymentOperationIdUseCase.store.state
        synchronized(state) {
            // Null means the new purchase begins with no known operation id.
            state.operationId = null
        }
        val activePurchase = ActivePurchase(params, updateListener)
        // The data source keeps one active purchase, and this assignment replaces any earlier one
        // together with its listener.
        setActivePurchaseUseCase.repository.dataSource.activePurchase = activePurchase
        val email = params.appUserEmail
        // A null email leaves the previously stored email in place instead of clearing it.
        if (email != null) appUserEmailRepository.email = email
        sdkThemeRepository.store.current.set(theme)

        val intent = Intent(payActivityNavigator.context, PayActivity::class.java).apply {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, which is why the flag is set here.
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The theme is kept both in the repository and in the intent extra under the
            // SDK_THEME_TAG key.
            putExtra("SDK_THEME_TAG", theme)
        }
        // The activity is started before the result subscription is built, so the code that
        // follows only wires up how results are received.
        payActivityNavigator.context.startActivity(intent)

        // Purchase results are mapped, passed through the device scoring steps
        // and delivered to the returned object.
        val scheduledResults = Observable.subscribeOn(
            androidx.appcompat.app.a.t(observePurchaseResultUseCase.repository.dataSource.results),
            Schedulers.io(),
        )
        val derivedResults = DerivedObservable(scheduledResults, 1)
        // The mapper is given this launcher only for its logger. Cancelled, failed and
        // unrecognised results are thrown from the mapper rather than returned as values.
        val mappedResults = OperatorObservable(derivedResults, PurchaseResultMapper(this))
        val scoringRepository = deviceScoringRepository
        // The scoring steps run in order: resume handler 3, then handler 1 on the result, then
        // resume handler 4. All three share one scoring repository.
        val firstScoringStep =
            OperatorObservable(mappedResults, CybertonicaResumeHandler(scoringRepository, 3), 3)
        // Each step wraps the previous one, so results reach the steps strictly in the order given
        // here.
        val secondScoringStep =
            OperatorObservable(firstScoringStep, CybertonicaResumeHandler(scoringRepository, 1), 1)
        val thirdScoringStep =
            OperatorObservable(secondScoringStep, CybertonicaResumeHandler(scoringRepository, 4), 2)
        val result = R0()
        val forwarder = o(16, result)
        // All three callbacks wrap the same forwarder, so every outcome of the stream ends up at
        // the one R0 created just above.
        val subscription = Observable.subscribe(
            thirdScoringStep,
            ResultForwarder(forwarder, 2),
            CardLambda(13, forwarder),
            ResultForwarder(forwarder, 3),
        )
        // The subscription is wrapped in a DisposableTask and handed to the result before the
        // result is returned.
        result.b(DisposableTask(subscription, 25))
        // Returns at once, before any purchase result exists; outcomes arrive later through the
        // io-scheduled stream.
        return result
    }
}
