/*
 * Robolectric tests of UserDataManager against the local backend filled from
 * backend/userdata.json, with a user signed in through openBackendSession. Each test goes through
 * loaded: one manager runs loadUserData, is released, and a second manager answers every
 * assertion. This way the tests read what the load wrote to storage, not what the first manager
 * held. The tests check the stored scans of each kind, the score list merged by date and scored
 * through NativeManager, the RMR prediction from scan metadata, and the statistics that the load
 * fills in where the file has none.
 */
package com.obranor.core.managers

import android.content.Context
import app.auth.CognitoUserManager
import app.network.ApiClient
import backend.BackendServer
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession
import com.amazonaws.mobileconnectors.cognitoidentityprovider.UserPoolStore
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler
import com.amazonaws.services.cognitoidentityprovider.model.SignUpResult
import com.obranor.core.models.StykuData
import com.obranor.core.models.UserModel
import com.obranor.core.models.calculateRMRPrediction
import com.obranor.core.models.responses.GRAMS_PER_POUND
import com.obranor.core.models.view.Factor
import com.obranor.core.models.view.getStatKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The user's data fetched from the backend stand-in into storage, and the score pipeline on it. */
@RunWith(RobolectricTestRunner::class)
class UserDataManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer
    /**
     * The gender and date of birth set here decide the age and sex that the expected scores are
     * computed with. The same object is passed to login, so the stored user and the expectations
     * agree.
     */
    private val user = UserModel("ana@example.org").apply {
        gender = UserModel.Gender.FEMALE
        dateOfBirth = "03/15/1980"
    }

    @Before
    fun start() {
        System.setProperty("aws.standin.dir", Files.createTempDirectory("aws").toString())
        // The file is resolved from the test classpath. The !! fails the setup at once if the
        // resource is not there.
        val data = Path.of(javaClass.getResource("/backend/userdata.json")!!.toURI())
        backend = BackendServer.start(0, data)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.url())
        // The user is signed up anew for every test. This works because the pool folder set just
        // above is new each time.
        openBackendSession(context, user.emailAddress, "secret-pass-1", user)
    }

    @After
    fun stop() {
        // Stops the server and clears both properties, in the same way as stopStandIns.
        backend.stop()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        System.clearProperty("aws.standin.dir")
    }

    private fun loaded(): UserDataManager {
        val loader = UserDataManager(context)
        // The load's Single must emit true. blockingGet rethrows any load error inside the test.
        assertTrue(loader.loadUserData().blockingGet())
        loader.release()
        // A fresh manager serves only what the load left in storage.
        return UserDataManager(context)
    }

    @Test
    fun loadStoresTheBackendDataThatAFreshManagerServes() {
        val data = loaded()
        // The keys are sorted before comparing, so the check does not depend on the map's
        // iteration order. The file holds three DXA dates.
        assertEquals(listOf("2023-01-10", "2023-06-01", "2024-01-10"), data.getDexaData().keys.sorted())
        // The order is checked as well: the three total-region fat fractions must come in the same
        // order as the sorted dates.
        assertEquals(listOf(0.34, 0.31, 0.27), data.getBodyData("total", null).map { it.regionFat })
        assertEquals(listOf("2023-06-01"), data.getRMRData().map { it.date })
        // single fails unless exactly one RMR entry matches the date. The 1e-9 delta only absorbs
        // floating-point rounding.
        assertEquals(1450.0, data.getRMRData("2023-06-01").single().reeMean!!, 1e-9)
        assertEquals(38.5, data.getCardioData("vo2").single().vo2Max!!, 1e-9)
        assertEquals(listOf("http://127.0.0.1/images/composition.png"), data.getImageData("2024-01-10", null).map { it.url })
        // Only the result with a version and no error is kept, and only the entitled one counts.
        assertEquals(setOf("2024-01-10"), data.getAllCads().keys)
        assertEquals(12.5, data.getCadRisk().getValue("2024-01-10").score0, 1e-9)
        // With the argument 1, the last date is the newest of the three scan dates and the
        // previous date is the second newest.
        assertEquals("2024-01-10", data.getLastDate(1))
        assertEquals("2023-06-01", data.getPreviousDate(1))
        assertEquals(listOf("s1"), data.stykuDataDates.map { it.id })
        // Values are compared as doubles, so the numeric type that StykuData stores does not
        // matter.
        assertEquals(
            mapOf(StykuData.ITEM.CHEST to 96.5, StykuData.ITEM.WAIST to 81.0),
            data.getStykuData("s1").associate { it.item to it.value?.toDouble() }
        )
        // The segment's statistics are kept for the score pipeline.
        assertEquals(0.32, data.getStats(true).getValue("pfat").average, 1e-9)

        // After deleteAll, a new manager finds no DXA data, so the data is removed from storage
        // and not just from this instance.
        data.deleteAll()
        assertTrue(UserDataManager(context).getDexaData().isEmpty())
    }

    @Test
    fun scorePipelineMergesByDateAndScoresOnTheNativeStandIn() {
        val data = loaded()
        val scores = data.getScoreData(true)
        // Three dated entries (the VO2 and RMR date is also a DXA date) and the latest of each kind.
        assertEquals(listOf("2023-01-10", "2023-06-01", "2024-01-10", null), scores.map { it.bodyDate })
        // The first and third entries are the oldest and newest dated ones. The fourth entry,
        // which has no body date, is not checked further.
        val first = scores[0]
        val last = scores[2]
        // The VO2 and RMR results belong to the middle date, yet the newest entry carries them, so
        // results move forward to later dates. The oldest entry comes before them and has none.
        assertNull(first.vo2)
        assertEquals(38.5, last.vo2!!.vo2Max!!, 1e-9)
        assertEquals("2023-06-01", last.rmrData!!.date)
        // T2D is scored only where a CAD result applies.
        assertNull(first.t2d)
        assertNotNull(last.t2d)
        // The expected longevity comes from calling NativeManager directly with the entry's own
        // fat fraction, masses and visceral value and the VO2 max of 38.5. The test therefore
        // checks which arguments the pipeline passes, not a fixed score.
        val native = NativeManager()
        assertEquals(
            native.getLongevityScoreForGender(1, user.age, last.regionFat!!, last.leanMass!!, last.totalMass!!, 62.0, 38.5, last.visceral!!, "other"),
            last.longevity!!, 1e-6
        )
        // Different body scores for the oldest and newest entries show that each entry is scored
        // on its own scan values.
        assertNotEquals(first.bodyScore, last.bodyScore)
        assertNotNull(last.r360Score)
    }

    @Test
    fun rmrPredictionTakesTheWeightOfTheScanMetadata() {
        val data = loaded()
        // The expected value is computed with the same RMR entry, the stored user, a weight of
        // 70.0 and the metadata height converted from meters to centimeters.
        val rmr = data.getRMRData("2023-06-01").single()
        val meta = data.getUserMeta("2023-06-01")!!
        val height = meta.sizeInMeters!! * 100.0
        val expected = rmr.calculateRMRPrediction(data.getUser()!!, 70.0, height)
        // The user's age moves on between the two calls; 1e-6 covers it.
        assertEquals(expected!!, data.getRMRPrediction("2023-06-01")!!, 1e-6)
        // A date with no RMR entry gives null, not a prediction of zero.
        assertNull(data.getRMRPrediction("2022-01-01"))
    }

    @Test
    fun missingStatsAreGeneratedForTheUser() {
        // Asking for the statistics after the load gives the filled-in factors as well as the ones
        // stored from the segment.
        val stats = loaded().getStats(true)
        // Female FFMI: the population median and its gap to the 16th value.
        assertEquals(15.962, stats.getValue(Factor.FFMI.getStatKey()).average, 1e-9)
        assertEquals(1.221, stats.getValue(Factor.FFMI.getStatKey()).stdDev, 1e-9)
        // ALMI of a woman in her forties.
        assertEquals(6.88, stats.getValue(Factor.ALMI.getStatKey()).average, 1e-9)
        val native = NativeManager()
        val age = user.age
        // The statistics' masses come in grams and reach the scores in pounds, as the scans' do.
        val lb = GRAMS_PER_POUND
        // Two scores are computed at the user's age. One uses the statistics' average values, and
        // one uses a lower fat fraction, more lean mass and less visceral mass. The expected
        // average is the first score, and the expected spread is the gap between the two scores.
        val longevity = native.getLongevityScoreForGender(1, age, 0.32, 44000 / lb, 70000 / lb, -1.0, -1.0, 650 / lb, "other")
        val stepped = native.getLongevityScoreForGender(1, age, 0.26, 49000 / lb, 70000 / lb, -1.0, -1.0, 450 / lb, "other")
        assertEquals(longevity, stats.getValue(Factor.LONGEVITY.getStatKey()).average, 1e-6)
        assertEquals(Math.abs(stepped - longevity), stats.getValue(Factor.LONGEVITY.getStatKey()).stdDev, 1e-6)
        // CMS and R360 are only checked for presence, not for a value.
        assertTrue(stats.containsKey(Factor.CMS.getStatKey()))
        assertTrue(stats.containsKey(Factor.R360.getStatKey()))
    }
}
