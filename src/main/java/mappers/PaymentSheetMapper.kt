/*
 * Builds PaymentSheetData from a customer-key response and a payment intent. The customer id comes
 * from the first associated object of type "customer", the ephemeral key from the key's secret,
 * and the client secret from the intent. Each value goes through requireNotEmpty with its own
 * message.
 */
package mappers

import app.data.requireNotEmpty
import com.obranor.core.models.payment.PaymentSheetData
import com.obranor.core.models.responses.payment.CustomerKeyModelResponse
import com.obranor.core.models.responses.payment.PaymentIntentModelResponse

class PaymentSheetMapper {

    fun toPaymentSheetData(customerKey: CustomerKeyModelResponse, paymentIntent: PaymentIntentModelResponse): PaymentSheetData {
        val customer = customerKey.associated_objects.find { it.type == "customer" }
        // When no "customer" object exists, a null id reaches requireNotEmpty.
        val customerId = customer?.id.requireNotEmpty { "Invalid customerId" }
        val ephemeralKey = customerKey.secret.requireNotEmpty { "Invalid ephemeral key " }
        val clientSecret = paymentIntent.clientSecret.requireNotEmpty { "Invalid payment intent client secret" }

        // The constructor order is customerId, clientSecret, ephemeralKey, which differs from the
        // order the values were read.
        return PaymentSheetData(customerId, clientSecret, ephemeralKey )
    }
}
