package base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

/**
 * View model base: work launched in defaultContext() runs on ioDispatcher, and any exception it
 * throws is mapped to a (title, message) pair of string ids and posted to messageLiveData.
 */
open class BaseViewModel(protected val ioDispatcher: CoroutineDispatcher) : ViewModel() {

    private val errors = MutableLiveData<Pair<Int, Int>>()

    /** Error dialogs to show: first the title id, second the message id. */
    val messageLiveData: LiveData<Pair<Int, Int>> get() = errors

    private val errorHandler = CoroutineExceptionHandler { _, throwable ->
        errors.postValue(mapError(throwable))
    }

    fun defaultContext(): CoroutineContext = ioDispatcher + errorHandler

    fun errorEvents(): MutableLiveData<Pair<Int, Int>> = errors

    open fun mapError(throwable: Throwable): Pair<Int, Int> =
        Pair(R.string.error_title, R.string.error_unknown)

    /** The dispatcher the work of this view model runs on (ioDispatcher under another name). */
    val dispatcher: CoroutineDispatcher get() = ioDispatcher

    /** True while the view model works on something the screen waits for. */
    val loadingLiveData = MutableLiveData<Boolean>()

    /** Dialogs to show: first the title id, second the message id (the error messages). */
    val dialogLiveData: LiveData<Pair<Int, Int>> get() = errors

    /** Where a view model posts a (title, message) pair to show as an error. */
    val errorState: MutableLiveData<Pair<Int, Int>> get() = errors

    /** True while a save is under way. */
    val savingStateSource = MutableLiveData<Boolean>()
}
