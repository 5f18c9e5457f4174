/*
 * Kotlin suspend contract: it takes a purchase-info map and delivers PaymentSheetData through the
 * Continuation, returning the result or a suspension marker.
 */
package com.obranor.core.managers;

import com.obranor.core.models.payment.PaymentSheetData;

import java.util.Map;

import kotlin.coroutines.Continuation;

public abstract interface IPaymentManager {
    
    public abstract Object getPaymentSheetDataCoroutine(
    Map<String, ? extends Object> purchaseInfo, 
    Continuation<? super PaymentSheetData> $completion);
}
