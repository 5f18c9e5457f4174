package com.obranor.core.managers

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Runs in the Robolectric sandbox like every test that builds a UserDataManager: a JVM loads the
// native library into one class loader only, and the sandbox's is the one the other tests share.
@RunWith(RobolectricTestRunner::class)
class NativeManagerTest {
    // With nothing measured the native library answers the chronological age; NativeManager then
    // scales it by the exercise level (-6: x2) and the BMI against the gender's reference (9.25 of
    // 18.5: x2).
    @Test
    fun biologicalAgeIsTheNativeAgeScaledByExerciseAndBmi() {
        val native = NativeManager()
        assertEquals(40.0, native.getBioAge(0, 40.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0, null, null, ""), 1e-9)
        assertEquals(160.0, native.getBioAge(0, 40.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0, -6.0, 9.25, ""), 1e-9)
    }
}
