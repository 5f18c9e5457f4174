/*
 * Builds chart line data that sets the user's own body, cardio and heart-rate measurements against
 * peer averages for an age range. The constructor picks a client or user data manager, caches the
 * stored stats for the user's own age range and sets up a score calculator for the chosen date.
 * loadPeerGraph normalizes the age range and uses cached stats, or refreshes the session token and
 * fetches that stats segment into the cache. It then sends the factor to a builder that returns
 * the user's series plus flat peer lines across the same time span. getPeerPoint returns one
 * value/average pair for the chosen date, and release frees the data manager when the caller is
 * done.
 */
package com.obranor.ui.peer

import android.content.Context
import androidx.core.content.ContextCompat
import app.chart.ChartConfigurator
import app.chart.DialogHelper
import app.chart.roundTo
import app.body.score.BodyTargetCalculator
import app.resources2.ColorRes
import app.resources2.ResourceIds2
import com.obranor.core.managers.ClientDataManager
import com.obranor.core.managers.ObraNorDataManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.managers.UserDataManager
import com.obranor.core.models.BodyCompositionModel
import com.obranor.core.models.StatisticModel
import com.obranor.core.models.UserModel
import com.obranor.core.models.getGenderInt
import com.obranor.core.models.graphs.GEntry
import com.obranor.core.models.view.BodyPart
import com.obranor.core.models.view.Factor
import com.obranor.core.models.view.ScoreData
import com.obranor.core.models.view.getStatKey
import com.github.mikephil.charting.data.LineDataSet
import io.reactivex.rxjava3.core.Single
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import java.util.Date

/**
 * The date is formatted once into dateString, which picks the reference record in the mass graph
 * and the single point in getPeerPoint. isClient decides which data manager answers every query
 * made here.
 */
class PeerGraphBuilder(private val context: Context,
                       date: Date,
                       isClient: Boolean) {

    /**
     * data holds the user's own series and peers holds the horizontal peer reference lines. peers
     * is empty whenever no peer average exists or the user has no data points to span.
     */
    @Suppress("RedundantModalityModifier")
    final class GraphPair(val data: List<LineDataSet>,
                          val peers: List<LineDataSet>) {
    }

    private val sessionManager = SessionManager(context)
    /**
     * Every data query and the stats fetch go through this one manager, so the isClient choice
     * holds for the builder's whole lifetime.
     */
    private val dataManager: ObraNorDataManager = if (isClient) {
        ClientDataManager(context)
    } else {
        UserDataManager(context)
    }

    private val accentColor = ContextCompat.getColor(context, ColorRes.accent)
    /**
     * Cache of stats maps keyed by hyphen-normalized age range. It is filled in init for the
     * user's own range and by loadPeerGraph after a fetch. getPeerAverage reads it and treats a
     * missing range as an empty map.
     */
    private val statsByAgeRange = HashMap<String, Map<String, StatisticModel>>()
    private val dateString = DialogHelper.formatDate(date, "yyyy-MM-dd")
    private val heightFactor: Double
    private val scoreCalculator: BodyTargetCalculator

    companion object {
        const val SPAN = 8
    }

    init {
        // The stats are seeded only for a non-empty age range, so a request for the user's own
        // range can be served from the cache without a network call.
        val ageRange = dataManager.getUser()?.ageRange ?: ""
        if (ageRange.isNotEmpty()) {
            statsByAgeRange[ageRange] = dataManager.getStats(true)
        }

        val user = dataManager.getUser()
        val height = user?.height
        // With no user, gender falls back to 0 and age to 18. The calculator is bound to
        // dateString, so its percentiles and z-scores relate to the chosen date.
        val gender = user.getGenderInt() ?: 0
        val age = user?.age?.toInt() ?: 18
        heightFactor = DialogHelper.toMeters(height, gender)
        scoreCalculator = BodyTargetCalculator(context, gender, age, ScoreData().apply { bodyDate = dateString })
    }

    private fun getGenderName(): String {
        // Lowercased gender name, or "male" when there is no user or gender. loadPeerGraph uses it
        // as the leading part of the stats segment key.
        val gender = dataManager.getUser()?.gender?.toString()?.lowercase() ?: "male"
        return gender
    }

    /**
     * Factors without a dedicated builder, such as FAT_PERCENT or TOTAL, give an empty GraphPair
     * rather than an error.
     */
    private fun buildGraph(ageRange: String, factor: Factor, part: BodyPart): GraphPair {
        return when (factor) {
            Factor.RHR -> buildRhrGraph(ageRange)
            Factor.VO2MAX -> buildVo2Graph(ageRange)
            Factor.LEAN_MASS, Factor.FAT_MASS -> buildMassGraph(ageRange, factor, part)
            Factor.VISCERAL -> buildVisceralGraph(ageRange)
            Factor.AG_RATIO -> buildAgRatioGraph(ageRange)
            Factor.ALMI -> buildAlmiGraph(ageRange)
            Factor.FFMI -> buildFfmiGraph(ageRange)
            else -> GraphPair(listOf(), listOf())
        }
    }

    /**
     * Returns null when the needed stat key is missing, except for FFMI and ALMI. Those two treat
     * missing stats as 0.0, so an empty map still yields 0.0 rather than null.
     */
    private fun getPeerAverage(ageRange: String, factor: Factor, part: BodyPart?): Double? {
        val stats = statsByAgeRange[ageRange] ?: mapOf()
        return when (factor) {
            Factor.LEAN_MASS, Factor.FAT_MASS -> {
                var key = factor.getStatKey()
                var totalKey = Factor.TOTAL.getStatKey()
                // Any part other than TOTAL, including null, gets a prefix. For example a part key
                // "arms" turns key K into "arms_K", and a null part gives "_K".
                if (part != BodyPart.TOTAL) {
                    key = "${part?.key ?: ""}_$key"
                    totalKey = "${part?.key ?: ""}_$totalKey"
                }
                // Lean mass becomes a percentage of the part's total average. For example 50 over
                // 80 gives 62.5. If the total stat is missing it divides by 1.0.
                if (factor == Factor.LEAN_MASS) {
                    val stat = stats[key] ?: return null
                    (stat.average / (stats[totalKey]?.average
                        ?: 1.0)) * 100.0
                } else {
                    // The fat average is scaled by 100, so it is treated as a fraction. For
                    // example 0.25 becomes 25.0.
                    val stat = stats[key] ?: return null
                    stat.average * 100.0
                }
            }
            // A missing android stat gives null. A missing gynoid stat divides by 1.0, so the
            // android average is returned unchanged. For example 30 / 40 gives 0.75.
            Factor.AG_RATIO -> {
                val androidFatPercent =
                    stats["android_pfat"] ?: return null
                val gynoidFatPercent = stats["gynoid_pfat"]
                androidFatPercent.average / (gynoidFatPercent?.average ?: 1.0)
            }
            // Uses a fixed reference height instead of the user's own height: 1.75 m for gender 0
            // and 1.65 m otherwise. For example total 80 and fat 20 give 60·c / 3.0625 ≈ 19.6·c,
            // where c is mass factor [2].
            Factor.FFMI -> {
                val totalMass = stats["total_mass"]?.average ?: 0.0
                val fatMass = stats["fat_mass"]?.average ?: 0.0
                // Reference height in meters, depending on the gender
                val height = if (scoreCalculator.getGender() == 0) 1.75f else 1.65f
                val constants = DialogHelper.getMassFactors()
                ((totalMass - fatMass) * constants[2]) / (height * height)
            }
            // Adds arm and leg lean averages and divides by the same gender-based reference height
            // squared as FFMI. Missing stats count as 0.0.
            Factor.ALMI -> {
                val leanArm = stats["arms_lean_mass"]?.average ?: 0.0
                val leanLeg = stats["legs_lean_mass"]?.average ?: 0.0
                // Reference height in meters, depending on the gender
                val height = if (scoreCalculator.getGender() == 0) 1.75f else 1.65f
                (leanArm + leanLeg) * DialogHelper.getMassFactors()[2] / (height * height)
            }
            else -> {
                // Any other factor is a direct lookup by its stat key, giving null when the key is
                // absent.
                val stat = stats[factor.getStatKey()]
                stat?.average
            }
        }
    }

    private fun buildRhrGraph(ageRange: String): GraphPair {
        val styles = ChartConfigurator

        val healthData = dataManager.getRMRData()
        // Records without a mean heart rate are dropped. The x axis is the record time in
        // milliseconds.
        val values = healthData.filter { it.meanHr != null }.map { GEntry(it.parsedDate.time, it.meanHr) }
        val rhrData = mutableListOf(styles.createLineDataSet(context, values, "", drawCircles = true))

        val peerAverage = getPeerAverage(ageRange, Factor.RHR, null)
        // The isNotEmpty check keeps first() and last() from throwing. The two-point peer line
        // runs flat between the first and last user entries, in the order getRMRData returns them.
        if (peerAverage != null && values.isNotEmpty()) {
            val peerValues = listOf(
                GEntry(values.first().x, peerAverage),
                GEntry(values.last().x, peerAverage)
            )
            val rhrPeer = mutableListOf(
                styles.createLineDataSet(context, peerValues, "",
                    accentColor, accentColor, false)
            )
            return GraphPair(rhrData, rhrPeer)
        }
        return GraphPair(rhrData, listOf())
    }

    private fun buildVo2Graph(ageRange: String): GraphPair {
        val styles = ChartConfigurator


        // Same pattern as the heart-rate graph: drop records without VO2 max, then draw a flat
        // peer line over the user's span.
        val healthData = dataManager.getCardioData("vo2")
        val values = healthData.filter { it.vo2Max != null }.map { GEntry(it.parsedDate.time, it.vo2Max ?: 1.0f) }
        val vo2Data = mutableListOf(styles.createLineDataSet(context, values, "", drawCircles = true))

        val peerAverage = getPeerAverage(ageRange, Factor.VO2MAX, null)
        if (peerAverage != null && values.isNotEmpty()) {
            val values = listOf(
                GEntry(values.first().x, peerAverage),
                GEntry(values.last().x, peerAverage)
            )
            val vo2Peer = mutableListOf(
                styles.createLineDataSet(context, values, "",
                    accentColor, accentColor, false)
            )
            return GraphPair(vo2Data, vo2Peer)
        }
        return GraphPair(vo2Data, listOf())
    }

    private fun buildMassGraph(ageRange: String, factor: Factor, part: BodyPart): GraphPair {
        val styles = ChartConfigurator

        // Sorting with DateComparator makes first() and last() the earliest and latest records,
        // which sets the peer lines' span.
        val healthData = dataManager.getBodyData(part.key, null).sortedWith(DateComparator())
        val clientValues =
            healthData.map { it.getGraphData(factor) }
                .map { GEntry(it.first, it.second) }
        // The second series comes from the same records with getGraphData's flag set to true.
        val userValues = healthData.map { it.getGraphData(factor, true) }
            .map { GEntry(it.first, it.second) }

        val massData = mutableListOf(
            styles.createLineDataSet(context, clientValues, "", drawCircles = true),
            styles.createLineDataSet(context, userValues, "", drawCircles = true),
        )

        val peerAverage = getPeerAverage(ageRange, factor, part)
        if (peerAverage != null && healthData.isNotEmpty()) {
            // The reference record is the one on the chosen date, or the latest record if none
            // matches.
            val referenceDataPoint = healthData.firstOrNull { it.date == dateString }
                ?: healthData.last()
            val totalMass = (referenceDataPoint.totalMass ?: 1.0)
            // Turns the peer percentage into mass using the reference record's total mass. For
            // example 25% of 80 gives 20.0. A missing totalMass gives 1.0, so the result is
            // peerAverage / 100.
            val predictedPeerAverage = (peerAverage * totalMass) / 100.0
            val predictedPeerValues = listOf(
                GEntry(healthData.first().graphTime(), predictedPeerAverage),
                GEntry(healthData.last().graphTime(), predictedPeerAverage)
            )
            val peerValues = listOf(
                GEntry(healthData.first().graphTime(), peerAverage),
                GEntry(healthData.last().graphTime(), peerAverage)
            )
            // Two peer lines are drawn: the peer value converted to mass, then the raw peer
            // average.
            val massPeer = mutableListOf(
                styles.createLineDataSet(context, predictedPeerValues, "",
                    accentColor, accentColor, false),
                styles.createLineDataSet(context, peerValues, "",
                    accentColor, accentColor, false)
            )

            return GraphPair(massData, massPeer)
        }
        return GraphPair(massData, listOf())
    }

    private fun buildVisceralGraph(ageRange: String): GraphPair {
        val styles = ChartConfigurator


        val healthData = dataManager.getVisceral()
        // A missing estimatedAdipose is plotted as 0 rather than dropped, so every visceral record
        // gives a point.
        val values = healthData.map { GEntry(it.parsedDate.time, it.estimatedAdipose ?: 0.0f) }
        val visceralData = mutableListOf(styles.createLineDataSet(context, values, "", drawCircles = true))

        val peerAverage = getPeerAverage(ageRange, Factor.VISCERAL, null)
        if (peerAverage != null && values.isNotEmpty()) {
            val values = listOf(
                GEntry(values.first().x, peerAverage),
                GEntry(values.last().x, peerAverage)
            )
            val visceralPeer = mutableListOf(
                styles.createLineDataSet(context, values, "",
                    accentColor, accentColor, false)
            )
            return GraphPair(visceralData, visceralPeer)
        }
        return GraphPair(visceralData, listOf())
    }

    /**
     * Returns 0.0 without a user. Only FEMALE maps to gender 1. Height comes from that date's user
     * meta if present, otherwise from the profile. A missing total record gives total mass 1.0 and
     * fat mass 0.0.
     */
    private fun fatFreeMassIndex(date: Date): Double {
        val user = dataManager.getUser() ?: return 0.0
        val gender = if (user.gender == UserModel.Gender.FEMALE) 1 else 0

        val dateString = DialogHelper.formatDate(date, "yyyy-MM-dd")
        val totalDataSet = dataManager
            .getBodyData("total", null, dateString).firstOrNull()
        val userMeta = dataManager.getUserMeta(dateString)
        val height = userMeta?.sizeInMeters ?: user.height

        val totalMass = totalDataSet?.totalMass ?: 1.0
        val fatMass = totalDataSet?.fatMass ?: 0.0
        val heightFactor = DialogHelper.toMeters(height, gender)
        val constants = DialogHelper.getMassFactors()
        return ((totalMass - fatMass) * constants[2]) / (heightFactor * heightFactor)
    }

    private fun fatFreeMassScore(date: Date): Double {
        // Percentile of the index from the date-bound calculator, or 0.0 when it gives none.
        return scoreCalculator.percentileOf(fatFreeMassIndex(date)) ?: 0.0
    }

    private fun buildFfmiGraph(ageRange: String): GraphPair {
        val styles = ChartConfigurator
        val totalDataSet = dataManager.getBodyData(BodyPart.TOTAL.key, null)
        // Dates come from the total-body records with duplicates removed. Each date then runs its
        // own per-date queries inside fatFreeMassIndex, once for the index series and again for
        // the score series.
        val dates = totalDataSet.map { it.parsedDate }.distinct()

        val fatFreeMassSet = dates.map { GEntry(it.time, fatFreeMassIndex(it)) }
        val fatFreeMassScoreSet = dates.map { GEntry(it.time, fatFreeMassScore(it)) }

        val data = mutableListOf(
            styles.createLineDataSet(context, fatFreeMassSet, "", drawCircles = true),
            styles.createLineDataSet(context, fatFreeMassScoreSet, "", drawCircles = true),
        )

        val peerAverage = getPeerAverage(ageRange, Factor.FFMI, null)
        if (peerAverage != null && fatFreeMassSet.isNotEmpty()) {
            val scoreColor = ContextCompat.getColor(context, ColorRes.accent)
            val values = listOf(
                GEntry(fatFreeMassSet.first().x, peerAverage),
                GEntry(fatFreeMassSet.last().x, peerAverage)
            )
            val peer = mutableListOf(
                styles.createLineDataSet(context, values, "",
                    scoreColor, scoreColor, false)
            )
            // The peer average is also mapped through the same percentile function, so the score
            // series has a matching peer line. It is added only when a percentile exists.
            val percent = scoreCalculator.percentileOf(peerAverage)
            if (percent != null) {
                val percentileValues = listOf(
                    GEntry(fatFreeMassSet.first().x, percent),
                    GEntry(fatFreeMassSet.last().x, percent)
                )
                peer.add(
                    styles.createLineDataSet(context, percentileValues, "",
                        scoreColor, scoreColor, false)
                )
                return GraphPair(data, peer)
            }
            return GraphPair(data, peer)
        }
        return GraphPair(data, listOf())
    }

    /**
     * Works like fatFreeMassIndex but sums the lean mass of the arm and leg records for that date.
     * A missing record counts as 0.0.
     */
    private fun appendicularLeanMassIndex(date: Date): Double {
        val user = dataManager.getUser() ?: return 0.0
        val gender = if (user.gender == UserModel.Gender.FEMALE) 1 else 0

        val dateString = DialogHelper.formatDate(date, "yyyy-MM-dd")
        val leanArm =
            dataManager.getBodyData("arms", null, dateString).firstOrNull()
        val leanLeg =
            dataManager.getBodyData("legs", null, dateString).firstOrNull()
        val userMeta = dataManager.getUserMeta(dateString)
        val height = userMeta?.sizeInMeters ?: user.height

        val sumLeanArm = leanArm?.leanMass ?: 0.0
        val sumLeanLeg = leanLeg?.leanMass ?: 0.0
        val heightFactor = DialogHelper.toMeters(height, gender)
        val constants = DialogHelper.getMassFactors()
        return ((sumLeanArm + sumLeanLeg) * constants[2]) / (heightFactor * heightFactor)
    }

    private fun appendicularScore(date: Date): Double {
        // Z-score of the index, or 0.0 when the calculator gives none.
        return scoreCalculator.toZScore(appendicularLeanMassIndex(date)) ?: 0.0
    }

    private fun buildAlmiGraph(ageRange: String): GraphPair {
        val styles = ChartConfigurator
        val totalDataSet = dataManager.getBodyData(BodyPart.TOTAL.key, null)
        // Same date set as the FFMI graph, taken from the distinct total-body record dates.
        val dates = totalDataSet.map { it.parsedDate }.distinct()

        val lmiSet = dates.map { GEntry(it.time, appendicularLeanMassIndex(it)) }
        val zSet = dates.map { GEntry(it.time, appendicularScore(it)) }

        val data = mutableListOf(
            styles.createLineDataSet(context, lmiSet, "", drawCircles = true),
            styles.createLineDataSet(context, zSet, "", drawCircles = true),
        )

        val peerAverage = getPeerAverage(ageRange, Factor.ALMI, null)
        if (peerAverage != null && lmiSet.isNotEmpty()) {
            val scoreColor = ContextCompat.getColor(context, ColorRes.accent)
            val values = listOf(
                GEntry(lmiSet.first().x, peerAverage),
                GEntry(lmiSet.last().x, peerAverage)
            )
            val peer = mutableListOf(
                styles.createLineDataSet(context, values, "", scoreColor, scoreColor, false)
            )
            // The peer z line is added only when the calculator can score the peer average.
            val zValue = scoreCalculator.toZScore(peerAverage)
            if (zValue != null) {
                val zValues = listOf(
                    GEntry(lmiSet.first().x, zValue),
                    GEntry(lmiSet.last().x, zValue)
                )
                peer.add(
                    styles.createLineDataSet(context, zValues, "",
                        scoreColor, scoreColor, false)
                )
                return GraphPair(data, peer)
            }
            return GraphPair(data, peer)
        }
        return GraphPair(data, listOf())
    }

    private fun buildAgRatioGraph(ageRange: String): GraphPair {
        val styles = ChartConfigurator

        val bodyAndroid =
            dataManager.getBodyData(BodyPart.ANDROID.key, null)
        val bodyGynoid =
            dataManager.getBodyData(BodyPart.GYNOID.key, null)

        // Records are paired by position, so the longer list is cut to the shorter one's length.
        // The x value comes from the android record. A missing gynoid regionFat divides by 1.0 and
        // a missing android one gives 0.
        val values = bodyAndroid.zip(bodyGynoid).map {
            val x = it.first.parsedDate.time
            val y = (it.first.regionFat ?: 0.0) / (it.second.regionFat ?: 1.0)
            GEntry(x, y)
        }

        val data = mutableListOf(styles.createLineDataSet(context, values, "", drawCircles = true))
        val peerAverage = getPeerAverage(ageRange, Factor.AG_RATIO, null)
        if (peerAverage != null && values.isNotEmpty()) {
            val values = listOf(
                GEntry(values.first().x, peerAverage),
                GEntry(values.last().x, peerAverage)
            )
            val vo2Peer = mutableListOf(
                styles.createLineDataSet(context, values, "",
                    accentColor, accentColor, false)
            )
            return GraphPair(data, vo2Peer)
        }
        return GraphPair(data, listOf())
    }

    /**
     * En dashes become hyphens so cache keys and segment keys match. For example "30–39" for a
     * female user fetches "female:30-39". A range without a hyphen uses the gender name alone. A
     * cache hit builds synchronously inside Single.just.
     */
    fun loadPeerGraph(ageRange: String, factor: Factor, part: BodyPart): Single<GraphPair> {
        val range = ageRange.replace("–", "-")

        if (statsByAgeRange.containsKey(range)) {
            return Single.just(buildGraph(range, factor, part))
        }
        val genderName = getGenderName()
        val api = if (range.contains("-")) "$genderName:$range" else genderName
        return RxJavaBridge.toV3Single(sessionManager.refreshToken().flatMap {
            dataManager.loadStatsSegment(api)
        }.doOnSuccess {
            statsByAgeRange[range] = it
        }.map {
            buildGraph(range, factor, part)
        })
    }

    fun release() {
        dataManager.release()
    }

    fun getAgeRange(): String {
        return dataManager.getUser()?.ageRange ?: ""
    }

    /**
     * Returns the user's value rounded to one decimal, paired with the unrounded peer average. It
     * gives null when there is no peer average or when the value is exactly 0.0. Because 0.0 is
     * also the fallback for missing data, absent data yields null too.
     */
    fun getPeerPoint(range: String, factor: Factor, part: BodyPart?): Pair<Double, Double>? {
        val ageRange = range.replace("–", "-")
        val peerAverage = getPeerAverage(ageRange, factor, part) ?: return null

        val value = when (factor) {
            Factor.LEAN_MASS, Factor.FAT_MASS -> {
                val bodyData = dataManager.getBodyData(part?.key ?: "", null)
                // Takes the last record on the chosen date, read with getGraphData's flag set to
                // true.
                val dataModel = bodyData.lastOrNull { it.date == dateString }
                dataModel?.getGraphData(factor, true)?.second ?: 0.0
            }
            Factor.VO2MAX -> {
                val cardioData = dataManager.getCardioData("vo2", dateString)
                cardioData.firstOrNull()?.vo2Max ?: 0.0
            }
            Factor.RHR -> {
                val healthData = dataManager.getRMRData(dateString)
                healthData.firstOrNull()?.meanHr ?: 0.0
            }
            Factor.VISCERAL -> {
                val healthData = dataManager.getVisceral(dateString)
                healthData.firstOrNull()?.estimatedAdipose ?: 0.0
            }
            // The android value is read as FAT_MASS and the gynoid value as FAT_PERCENT from the
            // chosen date's records. A missing gynoid value gives 1.0.
            Factor.AG_RATIO -> {
                val bodyAndroid = dataManager.getBodyData(BodyPart.ANDROID.key, null)
                val fatAndroid = bodyAndroid.lastOrNull { it.date == dateString }
                    ?.getGraphData(Factor.FAT_MASS, true)?.second ?: 0.0
                val bodyGynoid = dataManager.getBodyData(BodyPart.GYNOID.key, null)
                val fatGynoid = bodyGynoid.lastOrNull { it.date == dateString }
                    ?.getGraphData(Factor.FAT_PERCENT, true)?.second ?: 1.0
                fatAndroid / fatGynoid
            }
            // dateString is parsed back into a Date so the index functions can run their own
            // per-date queries.
            Factor.ALMI -> appendicularLeanMassIndex(DialogHelper.parseDate(dateString, "yyyy-MM-dd"))
            Factor.FFMI -> fatFreeMassIndex(DialogHelper.parseDate(dateString, "yyyy-MM-dd"))
            else -> 0.0
        }
        if (value == 0.0) {
            return null
        }

        return Pair(
            value.roundTo(1),
            peerAverage
        )
    }

    /**
     * RHR and VO2MAX relate only to themselves. Every other factor maps to fat mass, lean mass and
     * visceral.
     */
    fun getRelatedFactors(factor: Factor): List<Factor> {
        return when (factor) {
            Factor.RHR -> listOf(factor)

            Factor.VO2MAX -> listOf(factor)

            else -> listOf(
                Factor.FAT_MASS, Factor.LEAN_MASS, Factor.VISCERAL
            )
        }
    }

    /**
     * The position indexes the same six-part order as the LEAN_MASS options in getPeerOptions, and
     * an out-of-range position falls back to TOTAL.
     */
    fun resolveFactorPart(factor: Factor, position: Int): Pair<Factor, BodyPart> {
        val parts = arrayOf(
            BodyPart.TOTAL, BodyPart.TRUNK, BodyPart.ARMS,
            BodyPart.LEGS, BodyPart.ALMI, BodyPart.FFMI
        )
        val part = parts.toList().getOrElse(position) { BodyPart.TOTAL }


        var resolvedFactor = factor
        // Positions 4 and 5 replace the factor with ALMI or FFMI.
        if (part == BodyPart.FFMI) {
            resolvedFactor = Factor.FFMI
        }
        if (part == BodyPart.ALMI){
            resolvedFactor = Factor.ALMI
        }

        // The visceral options list has two entries, so position 1 means AG_RATIO. For example
        // (VISCERAL, 1) gives (AG_RATIO, TRUNK), because the part still comes from the six-part
        // array.
        if (resolvedFactor == Factor.VISCERAL && position == 1) {
            resolvedFactor = Factor.AG_RATIO
        }

        return Pair(resolvedFactor, part)
    }

    /**
     * The list order must match resolveFactorPart's array, because the selected position is passed
     * back there. Fat options stop at LEGS, so positions 4 and 5 never come from them.
     */
    fun getPeerOptions(factor: Factor): List<String> {
        return when (factor) {
            Factor.LEAN_MASS -> {
                listOf(
                    BodyPart.TOTAL, BodyPart.TRUNK, BodyPart.ARMS,
                    BodyPart.LEGS, BodyPart.ALMI, BodyPart.FFMI
                ).map { it.peerOption }
            }
            Factor.FAT_MASS, Factor.FAT_PERCENT -> {
                listOf(
                    BodyPart.TOTAL, BodyPart.TRUNK, BodyPart.ARMS,
                    BodyPart.LEGS
                ).map { it.peerOption }
            }
            Factor.VISCERAL, Factor.AG_RATIO -> {
                listOf(
                    ResourceIds2.visceralLabel,
                    ResourceIds2.agRatioLabel
                ).map { context.getString(it) }
            }
            else -> {
                listOf()
            }
        }
    }

    /**
     * Sorts oldest first by parsedDate. A null element throws because of the non-null assertions.
     */
    class DateComparator : java.util.Comparator<BodyCompositionModel> {
        override fun compare(left: BodyCompositionModel?, right: BodyCompositionModel?): Int {
            return compareValues(left!!.parsedDate, right!!.parsedDate)
        }
    }
}
