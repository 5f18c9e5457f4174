/*
 * Shows one wellness item, sends each user action as a request on a repository subject and redraws
 * from the results. The item arrives as Gson JSON. All four result streams are observed on the
 * main thread and held in one CompositeDisposable, which is released in onDestroy. Results of
 * create, update and refund replace data and call show(), while a successful delete closes the
 * screen. show() alone maps data to the views, so a local change either calls it or waits for a
 * result that does.
 */
package com.obranor.ui.wellness

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.obranor.R
import com.obranor.core.models.DFResult
import com.obranor.core.models.WellnessProStatus
import com.obranor.core.models.view.WellnessProData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import logging.ErrorLogger
import wellness.RefundListener
import wellness.WellnessProRepository
import wellness.getStatusTextRes

/**
 * A pro's service or the user's engagement with it, passed as JSON under "detail_key": favourite,
 * engage (create), cancel (delete), request or withdraw a refund and share results (update).
 */
class WellnessProActivity : AppCompatActivity(), RefundListener {

    private lateinit var repository: WellnessProRepository
    private lateinit var data: WellnessProData
    /**
     * Holds every subscription made in onCreate. Disposing it in onDestroy stops results from
     * reaching a destroyed activity.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wellness_pro_detail)
        setSupportActionBar(findViewById<Toolbar>(R.id.pro_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Without the extra the JSON is null and Gson returns null, so an empty item is shown.
        data = Gson().fromJson(intent.getStringExtra("detail_key"), WellnessProData::class.java)
            ?: WellnessProData()
        repository = WellnessProRepository(this)
        // The favourite flag comes from the repository by id and overrides any flag carried in the
        // JSON.
        data.isFavorite = repository.isMarketplaceFavorite(data.id)

        observe(repository.createEngagement)
        observe(repository.updateEngagement)
        observe(repository.requestRefund)
        // Delete has its own subscriber because on success it finishes the activity instead of
        // redrawing.
        disposables.add(
            repository.deleteEngagement
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result is DFResult.Failure<*>) ErrorLogger.log(result.throwable) else finish()
                }, { ErrorLogger.log(it) })
        )

        findViewById<ImageView>(R.id.iv_pro_favorite).setOnClickListener { toggleFavorite() }
        findViewById<Button>(R.id.btn_pro_action).setOnClickListener { onAction() }
        findViewById<Button>(R.id.btn_pro_refund).setOnClickListener {
            // A missing price is passed to the refund dialog as "-".
            RefundDialogFragment.newInstance(data.price ?: "-").show(supportFragmentManager, "refund")
        }
        findViewById<SwitchCompat>(R.id.sw_pro_share).setOnCheckedChangeListener { _, checked ->
            if (checked != data.allowsData) {
                data.allowsData = checked
                repository.updateEngagementRequests.onNext(data)
            }
        }
        show()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up acts like Back, and the call still goes on to super.
        if (item.itemId == android.R.id.home) onBackPressedDispatcher.onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /** The reason goes to the backend as the engagement's refund; the sheet's toggle is not sent. */
    override fun onRefundSubmitted(reason: String, toggle: Boolean) {
        // The reason is stored on the current item before sending. If the request fails, the
        // reason stays on the local item.
        data.refund = reason
        repository.requestRefundRequests.onNext(data)
    }

    /** Engagement results replace the shown data; failures are logged and the old data stays. */
    private fun observe(stream: io.reactivex.Observable<Any>) {
        disposables.add(
            stream.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    when (result) {
                        is DFResult.Success<*> -> (result.data as? WellnessProData)?.let {
                            // The favourite flag is copied from the old item so that a result does
                            // not reset it. Results whose data is not a WellnessProData are
                            // ignored.
                            it.isFavorite = data.isFavorite
                            data = it
                            show()
                        }
                        is DFResult.Failure<*> -> ErrorLogger.log(result.throwable)
                    }
                }, { ErrorLogger.log(it) })
        )
    }

    private fun toggleFavorite() {
        // The flag is saved locally right away, and no request is sent.
        data.isFavorite = !data.isFavorite
        repository.setMarketplaceFavorite(data.id, data.isFavorite)
        show()
    }

    /**
     * Not engaged: engage. A refund request pending: withdraw it. A paid engagement has nothing
     * to cancel; any other engagement is deleted.
     */
    private fun onAction() {
        when {
            !data.engagement -> repository.createEngagementRequests.onNext(data)
            data.status == WellnessProStatus.REFUND_REQUEST -> {
                // The status is set to REFUND_CANCELLED in place before sending, but the screen
                // changes only when the update result arrives.
                data.status = WellnessProStatus.REFUND_CANCELLED
                repository.updateEngagementRequests.onNext(data)
            }
            // For a PAID engagement no branch matches and a click does nothing. show() hides the
            // button in that case.
            data.status != WellnessProStatus.PAID -> repository.deleteEngagementRequests.onNext(data)
        }
    }

    private fun show() {
        // An empty title falls back to the name.
        title = data.title.ifEmpty { data.name }
        findViewById<TextView>(R.id.tv_pro_detail_name).text = data.name
        findViewById<TextView>(R.id.tv_pro_detail_desc).text = data.description.orEmpty()
        findViewById<TextView>(R.id.tv_pro_detail_full).text = data.fullDescription.orEmpty()
        // The stored price text gets a dollar prefix, so "25" shows as $25 and a missing price as
        // $0.0.
        findViewById<TextView>(R.id.tv_pro_detail_price).text = "$" + (data.price ?: "0.0")
        findViewById<TextView>(R.id.tv_pro_detail_status).run {
            visibility = if (data.engagement) View.VISIBLE else View.GONE
            setText(data.status.getStatusTextRes())
        }
        findViewById<ImageView>(R.id.iv_pro_favorite).setImageResource(
            if (data.isFavorite) R.drawable.ic_favorite_selected else R.drawable.ic_favorite_unselected)
        findViewById<Button>(R.id.btn_pro_action).run {
            // These three checks of a PAID engagement never show the action button together with
            // the refund button or the share switch. A paid engagement offers refund and sharing,
            // and anything else offers the action.
            visibility = if (data.engagement && data.status == WellnessProStatus.PAID) View.GONE else View.VISIBLE
            setText(when {
                !data.engagement -> R.string.wellness_engage
                data.status == WellnessProStatus.REFUND_REQUEST -> R.string.wellness_cancel_refund
                else -> R.string.wellness_cancel_engagement
            })
        }
        findViewById<Button>(R.id.btn_pro_refund).visibility =
            if (data.engagement && data.status == WellnessProStatus.PAID) View.VISIBLE else View.GONE
        findViewById<SwitchCompat>(R.id.sw_pro_share).run {
            visibility = if (data.engagement && data.status == WellnessProStatus.PAID) View.VISIBLE else View.GONE
            isChecked = data.allowsData
        }
        data.imageUrl?.let {
            // DiskCacheStrategy.NONE keeps the image off Glide's disk cache, while its memory
            // cache still applies. The load repeats each time show() runs.
            Glide.with(this).load(it).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop()
                .into(findViewById<ImageView>(R.id.iv_pro_detail))
        }
    }
}
