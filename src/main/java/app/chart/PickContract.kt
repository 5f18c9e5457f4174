package app.chart

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Starts the given intent and hands back its result together with the request code it was
 * launched with, in the shape of the old onActivityResult(requestCode, resultCode, data).
 */
class PickContract : ActivityResultContract<Pair<Intent, Int>, PickContract.PickResult>() {

    /** The request code of the launch whose result is pending. */
    private var requestCode = 0

    data class PickResult(val requestCode: Int, val resultCode: Int, val data: Intent?)

    override fun createIntent(context: Context, input: Pair<Intent, Int>): Intent {
        requestCode = input.second
        return input.first
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PickResult =
        PickResult(requestCode, resultCode, intent)
}
