/*
 * Supplies view-model keys: the provider's constant, and a default built from a class's qualified
 * name, which local and anonymous classes lack.
 */
package app.keys

import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

// The keys ViewModelProviderImpl stores view models under.
object ViewModelKeys {
    val ViewModelKey = ViewModelProvider.VIEW_MODEL_KEY

    fun defaultKey(modelClass: KClass<*>): String {
        val name = requireNotNull(modelClass.qualifiedName) { "Local and anonymous classes can not be ViewModels" }
        return "androidx.lifecycle.ViewModelProvider.DefaultKey:$name"
    }
}
