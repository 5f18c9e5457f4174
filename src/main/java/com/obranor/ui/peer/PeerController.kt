/*
 * Drives a screen that compares a measured body-composition value with peer values for a chosen
 * age range, using three spinners (factor, body part, age range) and a chart with unit tabs.
 * onCreateView reads the arguments, builds a PeerGraphBuilder and a factor list, then calls
 * setupSpinners, so director and factors must be set before any spinner callback runs. Spinner
 * changes call refreshChart, which loads a peer graph in the background and hands it on the main
 * thread to onHistoryLoaded; that draws the chart and writes the comparison text. The last loaded
 * graph stays in history, so switching unit tabs redraws without loading again.
 */
package com.obranor.ui.peer

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.report2.OptionsAdapter
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import base.BaseFragment
import com.github.mikephil.charting.data.LineData as ChartData
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.obranor.core.models.view.BodyPart
import com.obranor.core.models.view.Factor
import com.google.android.material.tabs.TabLayout
import app.ui.binding.ChartScreenBinding
import java.util.Date
import kotlin.math.abs
import app.resources2.ArrayRes
import app.resources2.ResourceIds2
import app.chart.DialogHelper
import app.chart.formatDecimal

class PeerController @JvmOverloads constructor(bundle: Bundle? = null) :
    BaseFragment(bundle),
    AdapterView.OnItemSelectedListener {

    /**
     * Assigned in onCreateView and read with !! everywhere else, so these methods assume the view
     * has been created.
     */
    private var binding: ChartScreenBinding? = null
    private lateinit var director: PeerGraphBuilder
    private var isClient = false
    /**
     * Related factors for the starting factor; spinnerOne's positions index straight into this
     * list.
     */
    private lateinit var factors: List<Factor>
    /**
     * The pending graph load; refreshChart disposes it before starting another, so an older result
     * can't overwrite a newer selection.
     */
    private var disposable: Disposable? = null

    /**
     * Last handled positions of spinnerOne and spinnerTwo, used by onItemSelected to ignore a
     * reselection of the same item.
     */
    private var factorIndex = 0
    private var bodyPartIndex = 0

    /**
     * Last loaded graph pair; the tab listener picks the data set and peer set at the tab's
     * position from it.
     */
    private var history: PeerGraphBuilder.GraphPair? = null
    /**
     * Clears and hides the result text, then shows it again only when a peer point exists and the
     * fragment is attached.
     */
    private fun updateResultText() {
        val factorIndex = binding!!.spinnerOne.selectedItemId.toInt()
        val bodyPartIndex = binding!!.spinnerTwo.selectedItemId.toInt()
        val ageIndex = binding!!.spinnerThree.selectedItem as String
        binding!!.textOne.text = ""
        binding!!.textOne.visibility = View.GONE

        val factor = factors[factorIndex]
        val point = director.resolveFactorPart(factor, bodyPartIndex)
        val peerPoint = director.getPeerPoint(ageIndex, point.first, point.second)
        // A missing peer point leaves the text hidden.
        if (peerPoint == null) return

        val context = activity ?: return
        // VISCERAL shows no decimals and its localized unit; every other factor shows one decimal
        // and a percent sign.
        val round = factor == Factor.VISCERAL
        val units = if (factor == Factor.VISCERAL) " " + DialogHelper.getLocalizedString(
            context,
            factor.unit
        ) else "%"
        val peerLimit = if (factor == Factor.VISCERAL) {
            DialogHelper.toMetric(peerPoint.second, peerPoint.second.toDouble())
        } else {
            peerPoint.second.toDouble()
        }
        // difference from the peer value in percent
        val pct = (peerPoint.first.toDouble() * 100 / peerPoint.second.toDouble()).toInt() - 100

        val strPeerLimit = peerLimit.formatDecimal(if (round) 0 else 1) + units


        binding!!.textOne.visibility = View.VISIBLE
        // Any pct of zero or below takes the lower string, but zero is then replaced by the equal
        // format below.
        val closeStrId = if (pct > 0) ResourceIds2.peerHigher else ResourceIds2.peerLower
        val closeStr = context.getString(closeStrId)

        val closeValue = "${abs(pct)}% $closeStr"
        val strResult = if (pct == 0) context.getString(
            ResourceIds2.peerEqualFormat,
            strPeerLimit
        ) else context.getString(
            ResourceIds2.peerCompareFormat,
            closeValue,
            strPeerLimit
        )

        binding!!.textOne.text = strResult
    }

    /**
     * Stores the pair even when it is null and draws only the first data set and the first peer
     * set, which match tab 0.
     */
    private fun showHistoryChart(b: PeerGraphBuilder.GraphPair?) {
        history = b
        if (b == null) return
        val vChart = binding!!.chart
        val points = ArrayList<ILineDataSet>()

        if (b.data.isNotEmpty()) points.add(b.data.first())
        if (b.peers.isNotEmpty()) points.add(b.peers.first())

        vChart.setChartData(
            ChartData(points.toList())
        )
    }

    /**
     * Reads the current spinner positions, updates the unit tabs for the resolved factor and
     * starts a new load.
     */
    private fun refreshChart() {
        disposable?.dispose()

        val factorIndex = binding!!.spinnerOne.selectedItemId.toInt()
        val bodyPartIndex = binding!!.spinnerTwo!!.selectedItemId.toInt()
        val ageIndex = binding!!.spinnerThree.selectedItem as String
        val factor = factors[factorIndex]
        val point = director.resolveFactorPart(factor, bodyPartIndex)
        // Only these factors show the unit tabs.
        val unitFactors = listOf(
            Factor.LEAN_MASS, Factor.FAT_MASS,
            Factor.ALMI, Factor.FFMI
        )

        binding!!.chart.vTabUnits.visibility = if (point.first in unitFactors) View.VISIBLE else View.GONE
        val vTabUnits = binding!!.chart.vTabUnits
        // FFMI and ALMI relabel the two existing tabs; any other factor rebuilds the tabs through
        // addUnitTabs.
        if (point.first == Factor.FFMI || point.first == Factor.ALMI) {
            vTabUnits.getTabAt(0)?.text = activity?.getString(ResourceIds2.primaryUnitTab)
            vTabUnits.getTabAt(1)?.text = activity?.getString(ResourceIds2.secondaryUnitTab)
        } else {
            vTabUnits.removeAllTabs()
            binding!!.chart.addUnitTabs()
        }

        // The progress bar is hidden again either in onHistoryLoaded or in the error handler.
        binding!!.progress.visibility = View.VISIBLE
        // Results are observed on the main thread because the handlers touch views; on error only
        // the progress bar is hidden.
        disposable = director.loadPeerGraph(
            ageIndex, point.first, point.second
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(::onHistoryLoaded) {
            binding?.progress?.visibility = View.GONE
        }
    }

    /**
     * Draws the chart before filling the result text.
     */
    private fun onHistoryLoaded(b: PeerGraphBuilder.GraphPair?) {
        binding!!.progress.visibility = View.GONE
        showHistoryChart(b)
        updateResultText()
    }

    private fun setupSpinners(
        activity: Activity, currentFactor: Factor,
        currentBodyPart: String
    ) {
        val keys = factors.map { it.peerKey() }
        val categories =
            activity.resources.getStringArray(ArrayRes.ageRanges)
        // the age ranges in the resources use an en dash instead of a hyphen
        val ageIndex = categories.indexOf(director.getAgeRange().replace("-", "\u2013"))
        binding!!.spinnerThree.adapter =
            OptionsAdapter(categories.toList(), activity)
        binding!!.spinnerOne.adapter = OptionsAdapter(keys, activity)
        // Index 0 is already the default selection, so only a positive index is applied.
        if (ageIndex > 0) binding!!.spinnerThree.setSelection(ageIndex)

        val selectedFactorIndex =
            keys.indexOf(currentFactor.peerKey())
        if (selectedFactorIndex > 0) {
            factorIndex = selectedFactorIndex
            binding!!.spinnerOne.setSelection(selectedFactorIndex)
        }
        val peerOptions = director.getPeerOptions(currentFactor)
        val part = BodyPart.valueOf(currentBodyPart)
        binding!!.spinnerTwo.adapter =
            OptionsAdapter(peerOptions, activity)
        if (peerOptions.isNotEmpty()) {
            // AG_RATIO starts at body part position 1; a match further down the list can still
            // override it.
            if (currentFactor == Factor.AG_RATIO) {
                bodyPartIndex = 1
                binding!!.spinnerTwo.setSelection(1)
            }

            val selectedBodyPartIndex = peerOptions.indexOf(part.peerOption)
            if (selectedBodyPartIndex > 0) {
                bodyPartIndex = selectedBodyPartIndex
                binding!!.spinnerTwo.setSelection(selectedBodyPartIndex)
            }
        }

        // Hides the body-part card and its label when the factor has no body-part options.
        binding!!.cardTwo.visibility = if (peerOptions.isEmpty()) View.GONE else View.VISIBLE
        binding!!.textFour.visibility = if (peerOptions.isEmpty()) View.GONE else View.VISIBLE

        // Listeners are attached only after the initial selections and stored indices are set.
        binding!!.spinnerOne.onItemSelectedListener = this
        binding!!.spinnerTwo.onItemSelectedListener = this
        binding!!.spinnerThree.onItemSelectedListener = this

        binding!!.chart.addUnitTabs()
        binding!!.chart.vTabUnits.visibility = View.GONE
        binding!!.chart.vTabUnits.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val data = history
                        ?: return
                    // A null tab counts as position 0; a position past either list's end leaves
                    // that set out of the chart.
                    val position = tab?.position ?: 0
                    val points = ArrayList<ILineDataSet>()
                    if (position < data.data.size) points.add(data.data[position])
                    if (position < data.peers.size) points.add(data.peers[position])
                    binding!!.chart.setChartData(
                        ChartData(points.toList())
                    )
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup
    ): View {
        // Missing factor or bodyPart arguments fall back to UNKNOWN and TOTAL; a missing date
        // reads as 0 epoch milliseconds.
        binding = ChartScreenBinding.inflate(inflater, container, false)
        // Without an activity the bare layout is returned with no builder, spinners or listeners
        // set up.
        val activity = activity
            ?: return binding!!.root

        isClient = args.getBoolean("is_client")
        val factor = args.getString("factor") ?: Factor.UNKNOWN.toString()
        val part = args.getString("bodyPart") ?: BodyPart.TOTAL.toString()
        val timestamp = args.getLong("date")

        val date = Date()
        date.time = timestamp
        val f = Factor.valueOf(factor)

        director = PeerGraphBuilder(activity, date, isClient)
        factors = director.getRelatedFactors(f)
        binding!!.textSix.text = DialogHelper.formatDate(date, "MMM dd, yyyy")

        setupSpinners(activity, f, part)

        binding!!.chart.chart.xAxis.setDrawLabels(false)
        return binding!!.root
    }

    /**
     * Tells the spinners apart by comparing the selected view's parent with each spinner.
     */
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        val activity = activity ?: return
        if (view?.parent == binding!!.spinnerOne) {
            // On a new factor the body-part adapter is replaced and bodyPartIndex is reset to 0
            // first, so the resulting spinnerTwo callback at position 0 is ignored as a
            // reselection.
            if (position != factorIndex) {
                val factor = factors[position]
                val options = director.getPeerOptions(factor)
                if (options.isNotEmpty()) {
                    binding!!.spinnerTwo.adapter =
                        OptionsAdapter(options, activity)
                    bodyPartIndex = 0
                    binding!!.spinnerTwo.setSelection(0)
                }

                refreshChart()
            }

            // Stored even when unchanged, and spinnerOne never falls through to the refresh at the
            // end.
            factorIndex = position
            return
        }


        // A new body part or any age-range selection falls through to refreshChart.
        if (view?.parent == binding!!.spinnerTwo) {
            if (position == bodyPartIndex) return
            bodyPartIndex = position
        }

        refreshChart()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * Releases the builder's resources whenever the fragment attaches.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        director.release()
    }
}
