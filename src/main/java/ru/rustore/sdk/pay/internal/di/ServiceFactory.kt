/*
 * Builds one dependency object per call, with a fixed integer index choosing which one, so one
 * class can act as the creation function for many slots of a DependencyContainer. Each branch
 * reads the objects it needs from the container's properties through `.value`, so building one
 * object can also touch the container entries it depends on. The factory holds only the container
 * reference and its index. Most branches construct a new object on every invoke call, so any reuse
 * of results has to be handled by whoever keeps the factory.
 */
package ru.rustore.sdk.pay.internal.di

import android.content.Context
import androidx.emoji2.text.AppContextHolder
import io.flutter.embedding.engine.systemchannels.o
import ru.rustore.sdk.metrics.internal.MetricsComponent
import ru.rustore.sdk.metrics.internal.PaymentServiceBinder
import ru.rustore.sdk.pay.PayClient2
import ru.rustore.sdk.pay.internal.PurchaseLauncher
import ru.rustore.sdk.pay.internal.bank.data.BankChannelHolder
import ru.rustore.sdk.pay.internal.network.deviceid.DeviceIdProvider
import ru.rustore.sdk.pay.internal.network.publickey.data.CachedPublicKeyDataSource
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyHostProvider
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyHttpClient
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyRepository
import ru.rustore.sdk.pay.internal.network.session.anonymous.SessionDependencies
import ru.rustore.sdk.pay.internal.network.signature.PublicKeyProvider
import ru.rustore.sdk.pay.internal.network.signature.SignatureProvider
import ru.rustore.sdk.pay.internal.payment.method.card.domain.CardPaymentInteractor
import ru.rustore.sdk.pay.internal.payment.method.sberpay.domain.SberPayInteractor
import ru.rustore.sdk.pay.internal.payment.method.sbp.domain.SbpPaymentInteractor
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsBuilder
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsSender
import ru.rustore.sdk.pay.internal.presentation.analytics.GeneralParametersFactory
import ru.rustore.sdk.pay.internal.presentation.analytics.MethodAnalyticsDependencies
import ru.rustore.sdk.pay.internal.presentation.navigation.router.CouponRouter
import ru.rustore.sdk.pay.internal.presentation.navigation.router.ReceiptRouter
import ru.rustore.sdk.pay.internal.presentation.navigation.router.SupportRouter
import ru.rustore.sdk.pay.internal.purchase.domain.IsPurchasesAvailableUseCase
import ru.rustore.sdk.pay.internal.purchase.product.domain.CancelTwoStepProductPurchaseUseCase
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResultInteractor
import ru.rustore.sdk.pay.internal.security.data.DeviceScoringRepository
import ru.rustore.sdk.pay.internal.user.data.UserDataSource
import ru.rustore.sdk.pay.internal.user.domain.UserInteractor

/**
 * The function type returns Any, so whoever calls it has to know which concrete type the chosen
 * index yields; nothing here checks that the index matches the expected type.
 */
class ContainerFactories(
    val components: DependencyContainer,
    val index: Int,
) : () -> Any {
    /**
     * Indexes 0 to 28 select specific objects. Any other value, including negative numbers, falls
     * through to the else branch and yields a SupportRouter, so an out-of-range index is not
     * reported as an error.
     */
    override fun invoke() = when (index) {
        // Indexes 0, 1, 10 and 17 all build from the same sessionManager entry, differing only in
        // the class wrapped around it.
        0 -> IsPurchasesAvailableUseCase(components.sessionManager.value)
        1 -> PublicKeyHostProvider(components.sessionManager.value)
        2 -> CardPaymentInteractor(
            components.logger.value,
            components.paymentRepository.value,
            components.savedCardRepository.value,
            components.cardRepository.value,
            components.activePurchaseRepository.value,
            components.themeRepository.value
        )
        // MODE_PRIVATE restricts this preferences file to the calling app. The same name returns
        // the same stored file on every call.
        3 -> {
            components.context.getSharedPreferences(
                "PublicCertificatePrefs",
                Context.MODE_PRIVATE
            )
        }
        4 -> PayClient2(components.authStatusHolder.value)
        5 -> CachedPublicKeyDataSource(components.sharedPreferences.value)
        6 -> DeviceIdProvider(components.context)
        7 -> PublicKeyHttpClient(components.connectionParams.value, components.publicKeyHostProvider.value)
        8 -> ReceiptRouter(components.navigationController.value)
        9 -> PublicKeyProvider(components.publicKeyUseCase.value, components.publicKeyParser.value)
        10 -> UserDataSource(components.sessionManager.value)
        11 -> {
            // The context is passed twice: once wrapped in an AppContextHolder created with false
            // as its second argument, and once directly.
            AnalyticsSender(
                AppContextHolder(components.context, false),
                components.metricsTracker.value,
                components.context,
            )
        }
        12 -> DeviceScoringRepository(components.scoringManager.value)
        // Indexes 13 and 27 take the same analyticsConfig and analyticsSender pair and differ only
        // in the object built from them.
        13 -> MethodAnalyticsDependencies(components.analyticsConfig.value, components.analyticsSender.value)
        14 -> SberPayInteractor(
            components.paymentRepository.value,
            components.urlProvider.value,
            components.activePurchaseRepository.value,
            components.logger.value
        )
        15 -> AnalyticsBuilder(
            components.sandboxInteractor.value,
            components.appVersionDataSource.value,
            components.sdkInfoDataSource.value,
            components.operationIdProvider.value,
            components.analyticsSender.value,
            components.userDataSource.value,
            components.context
        )
        // A new PaymentServiceBinder is created inline rather than taken from the container, so
        // each SessionDependencies built here gets its own binder instance.
        16 -> SessionDependencies(
            components.connectionParams.value,
            PaymentServiceBinder(),
            components.scoringManager.value,
            components.anonymousSessionStore.value,
            components.exceptionMapper.value,
            components.context
        )
        17 -> UserInteractor(components.sessionManager.value)
        // Combines a network key source, a cached key source of the kind index 5 builds, and a
        // mapper; this branch only wires them together.
        18 -> PublicKeyRepository(
            components.networkPublicKeyDataSource.value,
            components.cachedPublicKeyDataSource.value,
            components.publicKeyMapper.value
        )
        19 -> SbpPaymentInteractor(
            components.paymentRepository.value,
            components.urlProvider.value,
            components.activePurchaseRepository.value,
            components.logger.value
        )
        20 -> SignatureProvider(components.publicKeyProvider.value, components.signatureStore.value, components.logger.value)
        21 -> {
            // The result of o is computed again each time this branch runs and is handed straight
            // to BankChannelHolder as its bank names list.
            val bankNamesList = o(components.context)
            BankChannelHolder(bankNamesList)
        }
        22 -> CancelTwoStepProductPurchaseUseCase(
            components.productPurchaseRepository.value,
            components.logger.value
        )
        23 -> PurchaseResultInteractor(components.purchaseResultRepository.value)
        // Unlike most branches, this calls no constructor. It returns the metrics property of
        // whatever instance getInstance on the default MetricsComponent factory returns for this
        // context.
        24 -> MetricsComponent.defaultFactory.getInstance(components.context).metrics
        25 -> CouponRouter(components.navigationController.value)
        // This is the widest branch: building it reads `.value` on fourteen container entries,
        // including isPurchasesAvailableUseCase and cancelTwoStepProductPurchaseUseCase, which
        // indexes 0 and 22 can also build.
        26 -> PurchaseLauncher(
            components.getPurchaseUseCase.value,
            components.getPurchasesListUseCase.value,
            components.isPurchasesAvailableUseCase.value,
            components.confirmTwoStepProductPurchaseUseCase.value,
            components.cancelTwoStepProductPurchaseUseCase.value,
            components.activePurchaseInteractor.value,
            components.observePurchaseResultUseCase.value,
            components.clearPaymentOperationIdUseCase.value,
            components.appUserEmailRepository.value,
            components.deviceScoringRepository.value,
            components.themeRepository.value,
            components.navigationHost.value,
            components.payAnalytics.value,
            components.logger.value
        )
        27 -> GeneralParametersFactory(components.analyticsConfig.value, components.analyticsSender.value)
        28 -> {
            // Each raw resource is opened and read fully, and use closes the reader even if
            // reading throws. A missing resource or an I/O error propagates out of invoke. The
            // result is a List of strings in the listed order; for example, seven resources with
            // one empty file give six strings.
            val context = components.context
            // Bundled trusted certificates, read as text; empty ones are skipped
            listOf(
                ru.n3studio.words.R.raw.ministry_of_digital_root,
                ru.n3studio.words.R.raw.ministry_of_digital_sub,
                ru.n3studio.words.R.raw.harica_dv_tls_rsa,
                ru.n3studio.words.R.raw.harica_tls_rsa_root,
                ru.n3studio.words.R.raw.mail_ru_infrastructure_root,
                ru.n3studio.words.R.raw.vk_ca,
                ru.n3studio.words.R.raw.vk_mail_ca,
            ).map { resId ->
                context.resources.openRawResource(resId).bufferedReader().use { it.readText() }
            }.filter { it.isNotEmpty() }
        }
        else -> SupportRouter(components.navigationController.value)
    }
}
