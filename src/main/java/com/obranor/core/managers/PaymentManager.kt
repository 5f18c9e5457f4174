/*
 * Wraps a payment service for Stripe-based checkout. It supplies ephemeral keys to the Stripe SDK,
 * combines a customer key and a payment intent into PaymentSheetData, builds a
 * PaymentSessionConfig and manages subscriptions. Most calls return Rx Singles that do nothing
 * until subscribed, and getPaymentSheetDataCoroutine is the suspend form of the sheet-data call.
 * The only mutable state is the subscription for the latest ephemeral key request.
 */
package com.obranor.core.managers

import android.content.Context
import logging.ErrorLogger
import app.network.ApiClient
import payment.PaymentService
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.obranor.core.models.payment.PaymentSheetData
import com.obranor.core.models.payment.SubscriptionModel
import com.obranor.core.models.responses.payment.CustomerKeyModelResponse
import com.stripe.android.EphemeralKeyProvider
import com.stripe.android.EphemeralKeyUpdateListener
import com.stripe.android.PaymentSessionConfig
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.ShippingInformation
import com.stripe.android.view.ShippingInfoWidget
import mappers.PaymentSheetMapper
import java.util.Locale

/**
 * The defaults build an ApiClient from the context and derive the payment service from it; the
 * client itself is not kept as a property.
 */
class PaymentManager(
    context: Context,
    module: ApiClient = ApiClient(context),
    private val paymentSheetDataMapper: PaymentSheetMapper = PaymentSheetMapper(),
    private val paymentService: PaymentService =
        module.createPaymentService()
) : IPaymentManager, EphemeralKeyProvider {

    /**
     * Holds the pending ephemeral key request so that a new request can dispose of the previous
     * one.
     */
    var subscription: Disposable? = null

    override fun createEphemeralKey(apiVersion: String, keyUpdateListener: EphemeralKeyUpdateListener) {
        // Disposing first means only the latest request reaches its listener; a listener whose
        // request is cancelled gets neither callback.
        subscription?.dispose()
        subscription = paymentService.getEphemeralKey(apiVersion)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ responseBody ->
                keyUpdateListener.onKeyUpdate(responseBody.string())
            }, { throwable ->
                ErrorLogger.logError(throwable)
                // The throwable's hash code is passed as the error code, and a null message
                // becomes "Error".
                keyUpdateListener.onKeyUpdateFailure(throwable.hashCode(), throwable.message ?: "Error")
            })
    }

    fun getPaymentSheetData(data: Map<String, Any>): Single<PaymentSheetData> {
        // zipWith subscribes to both requests and emits only when both succeed; a failure in
        // either fails the whole Single.
        return paymentService.getCustomerKey().zipWith(paymentService.getPaymentIntent(data)) { customerKey, paymentIntent ->
            paymentSheetDataMapper.toPaymentSheetData(customerKey, paymentIntent)
        }
    }

    override suspend fun getPaymentSheetDataCoroutine(data: Map<String, Any>): PaymentSheetData {
        // Unlike the Rx version, these two calls run one after the other, and an exception from
        // either propagates to the caller.
        val customerKey = paymentService.getCustomerKeySuspend()
        val paymentIntent = paymentService.getPaymentIntentSuspend(data)
        return paymentSheetDataMapper.toPaymentSheetData(customerKey, paymentIntent)
    }

    fun getCustomerKey(): Single<CustomerKeyModelResponse> {
        return paymentService.getCustomerKey()
    }

    fun getPaymentIntent(data: Map<String, Any>): Single<String> {
        return paymentService.getPaymentIntent(data).map { it.clientSecret }
    }

    fun createPaymentSessionConfig(
        prepopulatedShippingInfo: ShippingInformation? = null
    ): PaymentSessionConfig {
        val paymentSessionConfigBuilder = PaymentSessionConfig.Builder()
            .setPaymentMethodTypes(
                listOf(PaymentMethod.Type.Card)
            )
            .setShippingMethodsRequired(false)

        // With prepopulated info, shipping becomes required. US and CA are the allowed country
        // codes, but the validator also requires the country to equal Locale.US.country.
        return if (prepopulatedShippingInfo != null) {
            paymentSessionConfigBuilder
                .setPrepopulatedShippingInfo(prepopulatedShippingInfo)
                .setShippingInfoRequired(true)
                .setAllowedShippingCountryCodes(setOf("US", "CA"))
                .setOptionalShippingInfoFields(ShippingInfoWidget.CustomizableShippingField.Line2)
                .setShippingInformationValidator(AppShippingInformationValidator())
                .build()
        } else {
            paymentSessionConfigBuilder
                .setShippingInfoRequired(false)
                .build()
        }
    }

    fun getSubscriptions(): Single<List<SubscriptionModel>?> {
        // Only subscriptions whose visible() returns true are emitted.
        return paymentService.getSubscriptions().map {
            it.subscriptions.filter {subscription ->
                subscription.visible()
            }
        }
    }

    fun getSubscriptionIntent(data: Map<String, Any>): Single<String> {
        return paymentService.getSubscriptionIntent(data).map { it.clientSecret }
    }

    fun updateSubscription(id: String, data: Map<String, Any>): Single<String> {
        return paymentService.updateSubscription(id, data)
            .map { id }
    }

    fun cancelSubscription(id: String, data: Map<String, Any>): Single<String> {
        return paymentService.cancelSubscription(id, data)
            .map { id }
    }

    private class AppShippingInformationValidator : PaymentSessionConfig.ShippingInformationValidator {
        override fun isValid(shippingInformation: ShippingInformation): Boolean {
            // A null address gives a null country, which fails this comparison.
            return shippingInformation.address?.country == Locale.US.country
        }

        override fun getErrorMessage(shippingInformation: ShippingInformation): String {
            return "A US address is required"
        }
    }
}
