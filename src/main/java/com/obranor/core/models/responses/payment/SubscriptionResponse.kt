/*
 * Wraps a list of subscription models read from the "subscriptions" key.
 */
package com.obranor.core.models.responses.payment

import com.obranor.core.models.payment.SubscriptionModel

class SubscriptionResponse (
    val subscriptions: List<SubscriptionModel>
)
