/*
 * Plain JUnit tests of model rules that run without Robolectric or the network. They cover how
 * ChallengeModel derives its period, start and test window from stored start and end seconds, and
 * how EngagementModelResponse maps status strings and fills the keys Gson left null. They also
 * cover the map a lab result becomes when it is synced.
 */
package com.obranor.core.models

import app.resources2.ResourceIds2
import com.google.gson.Gson
import com.obranor.core.models.labs.LabResultModel
import com.obranor.core.models.labs.LabResultRange
import com.obranor.core.models.labs.TestLabModel
import com.obranor.core.models.labs.toMap
import com.obranor.core.models.responses.EngagementModelResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

class ModelRulesTest {

    /**
     * Builds a model the way stored data arrives, with start and end in epoch seconds and a
     * two-week window. fillMissingData then derives the period, the start date and the window from
     * them.
     */
    private fun challenge(start: Long, end: Long) = ChallengeModel().apply {
        challengeStart = start
        challengeEnd = end
        testWindowInWeeks = 2
        fillMissingData()
    }

    // The period read back from the stored start and end is the one LeaderboardRepository turns
    // into an end date again.
    @Test
    fun challengePeriodComesFromTheStoredDuration() {
        // Durations are counted in whole days of 86_400 seconds. Lengths of 56, 90, 182 and 365
        // days each map to a different period resource.
        val day = 86_400L
        val start = 1_700_000_000L
        assertEquals(ResourceIds2.m5, challenge(start, start + 56 * day).period)
        assertEquals(ResourceIds2.k5, challenge(start, start + 90 * day).period)
        assertEquals(ResourceIds2.l5, challenge(start, start + 182 * day).period)
        assertEquals(ResourceIds2.n5, challenge(start, start + 365 * day).period)
        // An end of 0 makes an open challenge with its own period. Its start turns from seconds
        // into milliseconds, so 1_700_000_000 becomes 1_700_000_000_000. It still passes
        // validateTime, and its test window is reset to 0.
        val open = challenge(start, 0)
        assertEquals(ResourceIds2.L7, open.period)
        assertEquals(start * 1000, open.start!!.time)
        assertTrue(open.validateTime())
        assertEquals(0, open.testWindowInWeeks)
        // A model with no start or end set fails validateTime.
        assertFalse(ChallengeModel().validateTime())
    }

    // The status the wellness screens show, and Gson's nulls for missing keys made safe.
    @Test
    fun engagementStatusAndMissingKeys() {
        // The first argument is the engagement status and the second the quote status. While
        // payment is pending, the quote status decides between QUOTE and PRICE, and empty strings
        // give UNKNOWN.
        fun status(s: String, q: String) = EngagementModelResponse.parseStatus(s, q)
        assertEquals(WellnessProStatus.QUOTE, status("PAYMENT_PENDING", "REQUESTED"))
        assertEquals(WellnessProStatus.PRICE, status("PAYMENT_PENDING", "QUOTED"))
        assertEquals(WellnessProStatus.PAID, status("ACTIVE", "REQUESTED"))
        assertEquals(WellnessProStatus.REFUND_REQUEST, status("REFUND_REQUESTED", ""))
        assertEquals(WellnessProStatus.UNKNOWN, status("", ""))

        // The JSON has only id and status, so Gson leaves the other fields null. convert turns the
        // missing strings into empty ones and the missing flag into false.
        val model = Gson().fromJson("""{"id":"e1","status":"ACTIVE"}""", EngagementModelResponse::class.java).convert()
        assertEquals("e1", model.id)
        assertEquals("", model.title)
        assertEquals("", model.clientUserId)
        assertFalse(model.shareResults)
        assertEquals(WellnessProStatus.PAID, model.status)
    }

    // The row a lab result is synced as.
    @Test
    fun labResultSyncRow() {
        // clear() before set zeroes the seconds and milliseconds, so the date is fixed at 10:30
        // local time whatever the current clock says.
        val date = Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, 5, 10, 30) }.time
        // The description has leading spaces, a newline and a trailing space. The synced name must
        // collapse each run of whitespace into one space and trim both ends.
        val cat = TestLabModel("vitd", "Vitamin D", "ng/mL", null, emptyList(), null, null, "  Vitamin D,\n   25-hydroxy ")
        val row = LabResultModel("vitd", date, 31.5, "31.5", cat, LabResultRange.IN_RANGE).toMap()
        // The key is the test id after a "Lab." prefix, and the timestamp keeps only the day in
        // year-month-day form.
        assertEquals("Lab.vitd", row["key"])
        assertEquals("2024-03-05", row["timestamp"])
        @Suppress("UNCHECKED_CAST")
        val value = row["value"] as Map<String, Any>
        assertEquals("Vitamin D, 25-hydroxy", value["name"])
        assertEquals(31.5, value["value"])
        assertEquals("31.5", value["value_str"])
        assertEquals("ng/mL", value["unit"])

        // With no description, the name falls back to the catalog name. With a null value, the
        // value is sent as the integer 0.
        val plain = LabResultModel("vitd", date, null, null, cat.copy(biomarkerDesc = null), LabResultRange.UNKNOWN).toMap()
        assertEquals("Vitamin D", (plain["value"] as Map<*, *>)["name"])
        assertEquals(0, (plain["value"] as Map<*, *>)["value"])
    }
}
