/*
 * Holds one page of orders decoded by Gson plus the next_page_start token; orders starts as an
 * empty list, so a reply without that key still gives a non-null list.
 */
package com.obranor.core.models.physician;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class POModelResponse {
    public static final int $stable = 8;
    @SerializedName("next_page_start")
    private String nextPage;
    private final List<POModel> orders = CollectionsKt.emptyList();

    public final String getNextPage() {
        return this.nextPage;
    }

    public final List<POModel> getOrders() {
        return this.orders;
    }
}
