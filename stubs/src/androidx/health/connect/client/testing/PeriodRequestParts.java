// Part of the stand-in for Health Connect's testing fake (androidx.health.connect:connect-client-testing,
// not served by the registry): reads the parts of a grouped aggregation request, which the client
// library keeps module-internal for Kotlin callers.
package androidx.health.connect.client.testing;

import androidx.health.connect.client.aggregate.AggregateMetric;
import androidx.health.connect.client.request.AggregateGroupByPeriodRequest;
import androidx.health.connect.client.time.TimeRangeFilter;

import java.time.Period;
import java.util.Set;

final class PeriodRequestParts {
    private PeriodRequestParts() { }

    static Set<AggregateMetric<?>> metrics(AggregateGroupByPeriodRequest request) {
        return request.getMetrics$connect_client_release();
    }

    static TimeRangeFilter range(AggregateGroupByPeriodRequest request) {
        return request.getTimeRangeFilter$connect_client_release();
    }

    static Period period(AggregateGroupByPeriodRequest request) {
        return request.getTimeRangeSlicer$connect_client_release();
    }
}
