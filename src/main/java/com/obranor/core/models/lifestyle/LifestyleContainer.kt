/*
 * Mutable container pairing an email address with per-day lifestyle records keyed by string; its
 * inner workout and activity classes need an outer instance to be created.
 */
package com.obranor.core.models.lifestyle

class LifestyleContainer {
    var emailAddress: String? = null
    var lifestyleDays: HashMap<String, LifestyleContainerDay> = HashMap()

    inner class LCWorkout {
        var startTime: Long? = null
        var endTime: Long? = null
        var type: String? = null
        var heartRates: List<Float>? = null
    }

    inner class LCActivity {
        var quantity: Double? = null
        var type: String? = null
    }
}
