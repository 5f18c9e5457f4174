// Stand-in for Stripe's PaymentSessionConfig (billing service not rebuilt; this stand-in answers unpaid): what a payment session asks the user for.
package com.stripe.android

import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.ShippingInformation
import com.stripe.android.view.ShippingInfoWidget

/**
 * Builds a config that holds the builder's choices unchecked: any allowed shipping country code is
 * kept, whereas Stripe's PaymentSessionConfig rejects a code that is not an ISO country code with
 * an IllegalArgumentException.
 */
class PaymentSessionConfig private constructor(
    val paymentMethodTypes: List<PaymentMethod.Type>,
    val isShippingInfoRequired: Boolean,
    val isShippingMethodRequired: Boolean,
    val prepopulatedShippingInfo: ShippingInformation?,
    val allowedShippingCountryCodes: Set<String>,
    val optionalShippingInfoFields: List<ShippingInfoWidget.CustomizableShippingField>,
    val shippingInformationValidator: ShippingInformationValidator?
) {
    interface ShippingInformationValidator {
        fun isValid(shippingInformation: ShippingInformation): Boolean

        fun getErrorMessage(shippingInformation: ShippingInformation): String
    }

    class Builder {
        private var paymentMethodTypes: List<PaymentMethod.Type> = listOf(PaymentMethod.Type.Card)
        private var shippingInfoRequired = true
        private var shippingMethodsRequired = true
        private var prepopulatedShippingInfo: ShippingInformation? = null
        private var allowedShippingCountryCodes: Set<String> = emptySet()
        private var optionalShippingInfoFields: List<ShippingInfoWidget.CustomizableShippingField> = emptyList()
        private var validator: ShippingInformationValidator? = null

        fun setPaymentMethodTypes(types: List<PaymentMethod.Type>) = apply { paymentMethodTypes = types }

        fun setShippingInfoRequired(required: Boolean) = apply { shippingInfoRequired = required }

        fun setShippingMethodsRequired(required: Boolean) = apply { shippingMethodsRequired = required }

        fun setPrepopulatedShippingInfo(info: ShippingInformation?) = apply { prepopulatedShippingInfo = info }

        fun setAllowedShippingCountryCodes(codes: Set<String>) = apply { allowedShippingCountryCodes = codes }

        fun setOptionalShippingInfoFields(vararg fields: ShippingInfoWidget.CustomizableShippingField) =
            apply { optionalShippingInfoFields = fields.toList() }

        fun setShippingInformationValidator(validator: ShippingInformationValidator?) =
            apply { this.validator = validator }

        fun build() = PaymentSessionConfig(
            paymentMethodTypes,
            shippingInfoRequired,
            shippingMethodsRequired,
            prepopulatedShippingInfo,
            allowedShippingCountryCodes,
            optionalShippingInfoFields,
            validator
        )
    }
}
