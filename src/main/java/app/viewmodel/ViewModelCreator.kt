package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

internal object ViewModelCreator {
    // Falls back to the Class-based create overloads for factories that don't implement the newer ones
    fun <VM : ViewModel> create(
        factory: ViewModelProvider.Factory,
        modelClass: KClass<VM>,
        extras: CreationExtras,
    ): VM =
        try {
            factory.create(modelClass, extras)
        } catch (e: AbstractMethodError) {
            // Only AbstractMethodError is caught at each level; any other factory exception
            // reaches the caller.
            try {
                factory.create(modelClass.java, extras)
            } catch (e2: AbstractMethodError) {
                // Last resort: this overload receives no extras, so the key set above is lost.
                factory.create(modelClass.java)
            }
        }
}
