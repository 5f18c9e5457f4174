package com.obranor.ui

import android.app.Application
import com.obranor.core.managers.HealthConnectManager

/**
 * The app's Application: it holds the one HealthConnectManager of the process, created on first
 * use. Screens read it as healthManager or as healthConnectManager; both are the same instance.
 */
class DexaApplication : Application() {

    val healthConnectManager: HealthConnectManager by lazy { HealthConnectManager(this) }

    val healthManager: HealthConnectManager
        get() = healthConnectManager
}
