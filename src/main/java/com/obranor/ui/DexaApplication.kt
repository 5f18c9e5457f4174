package com.obranor.ui

import android.app.Application
import androidx.health.connect.client.testing.HealthConnectStandIn
import com.obranor.core.managers.HealthConnectManager

/**
 * The app's Application: it holds the one HealthConnectManager of the process, created on first
 * use. Screens read it as healthManager or as healthConnectManager; both are the same instance.
 * With the system property [HEALTH_CONNECT_STAND_IN_PROPERTY] set to true it asks the stand-in
 * provider of this machine (HealthConnectStandIn); without it, the installed provider.
 */
class DexaApplication : Application() {

    val healthConnectManager: HealthConnectManager by lazy {
        if (java.lang.Boolean.getBoolean(HEALTH_CONNECT_STAND_IN_PROPERTY)) HealthConnectManager(this) { HealthConnectStandIn.client }
        else HealthConnectManager(this)
    }

    val healthManager: HealthConnectManager
        get() = healthConnectManager

    companion object {
        const val HEALTH_CONNECT_STAND_IN_PROPERTY = "obranor.healthconnect.standin"
    }
}
