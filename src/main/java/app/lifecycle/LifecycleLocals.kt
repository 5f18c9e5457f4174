/*
 * Supplies one CompositionLocal for the LifecycleOwner, reusing Compose UI's own local when
 * reflection can reach it, so values provided through either name are read by both.
 */
package app.lifecycle

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

object LifecycleLocals {
    /**
     * When reflection yields nothing, a new static local is made whose default throws, so reading
     * it with no provider above fails at once.
     */
    val localLifecycleOwner: ProvidableCompositionLocal<LifecycleOwner> =
        reflectLocalLifecycleOwner()
            ?: staticCompositionLocalOf { throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present") }

    // Reuses the local provided by Compose UI when it is present and not annotated with @Deprecated.
    private fun reflectLocalLifecycleOwner(): ProvidableCompositionLocal<LifecycleOwner>? {
        // Any failure, such as the class or getter being absent, becomes null and so selects the
        // fallback.
        return runCatching {
            @Suppress("UNCHECKED_CAST")
            LifecycleOwner::class.java
                .classLoader!!
                .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
                .getMethod("getLocalLifecycleOwner")
                .takeUnless { method -> method.annotations.any { it is Deprecated } }
                ?.invoke(null) as? ProvidableCompositionLocal<LifecycleOwner>
        }.getOrNull()
    }
}
