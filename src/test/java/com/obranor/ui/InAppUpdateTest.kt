/*
 * Checks that MainActivity starts Play's immediate update flow only when the available update has
 * been stale for enough days, using Play Core's FakeAppUpdateManager. A Robolectric shadow
 * replaces AppUpdateManagerFactory.create, so the activity receives the fake that the test has
 * just set up. The update package is listed as instrumented so that the shadow applies to it. Each
 * test signs a user in first, then builds MainActivity and runs the main looper before it reads
 * the fake's state.
 */
package com.obranor.ui

import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import android.content.Context
import android.os.Looper
import backend.BackendServer
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.obranor.core.managers.openBackendSession
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The in-app update (J17) as MainActivity starts it, on Play's own FakeAppUpdateManager. Kept apart
 * from MainScreenJobsTest: the factory's shadow needs a sandbox of its own, and the native stand-in
 * binds to one sandbox per JVM.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [InAppUpdateTest.ShadowAppUpdateManagerFactory::class],
    instrumentedPackages = ["com.google.android.play.core.appupdate"])
class InAppUpdateTest {
    private lateinit var backend: BackendServer
    private val app: Context get() = RuntimeEnvironment.getApplication()

    /**
     * create ignores its context and returns the fake held in the companion. The !! makes an
     * activity that asks before a fake is set fail at once.
     */
    @Implements(AppUpdateManagerFactory::class)
    class ShadowAppUpdateManagerFactory {
        companion object {
            /**
             * A static shared by the whole class. startWith replaces it before building each
             * activity, so each activity gets the fake made for it.
             */
            var fake: FakeAppUpdateManager? = null
            @JvmStatic @Implementation
            fun create(context: Context): AppUpdateManager = fake!!
        }
    }

    @Before
    fun start() {
        backend = startStandIns(null)
        openBackendSession(app, "ann@example.com", "Secret1")
    }

    @After
    fun stop() = stopStandIns(backend)

    private fun startWith(stalenessDays: Int): FakeAppUpdateManager {
        val fake = FakeAppUpdateManager(app).apply {
            // Version code 2 is offered as an IMMEDIATE update. Only the staleness differs between
            // the two runs.
            setUpdateAvailable(2, AppUpdateType.IMMEDIATE)
            setClientVersionStalenessDays(stalenessDays)
        }
        ShadowAppUpdateManagerFactory.fake = fake
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Running the main looper lets the activity's update check complete, so the flow state is
        // settled when the fake is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return fake
    }

    @Test
    fun anUpdateStaleForFifteenDaysIsStartedImmediatelyAYoungerOneIsNot() {
        // Fourteen days must not start the flow and fifteen must, which puts the threshold at
        // fifteen days.
        assertFalse(startWith(14).isImmediateFlowVisible)
        assertTrue(startWith(15).isImmediateFlowVisible)
    }
}
