/*
 * Returns the view model stored under a string key, or builds and stores a new one. A match is
 * reused after notifying a factory that supports requery. Otherwise the extras are copied, tagged
 * with the key and handed to ViewModelCreator.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.keys.ViewModelKeys
import kotlin.reflect.KClass

internal class ViewModelProviderImpl(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: CreationExtras,
) {
    fun <VM : ViewModel> getViewModel(
        modelClass: KClass<VM>,
        key: String = ViewModelKeys.defaultKey(modelClass),
    ): VM {
        val existingViewModel = store[key]
        // A null entry, or an object of another class under the same key, fails this check and is
        // overwritten by store.put.
        if (modelClass.isInstance(existingViewModel)) {
            (factory as? ViewModelProvider.OnRequeryFactory)?.onRequery(existingViewModel!!)

            return existingViewModel as VM
        } else {
            val newExtras = MutableCreationExtras(extras)
            newExtras[ViewModelKeys.ViewModelKey] = key

            val viewModel = ViewModelCreator.create<VM>(factory, modelClass, newExtras)
            store.put(key, viewModel)
            return viewModel
        }
    }
}
