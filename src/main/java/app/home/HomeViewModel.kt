package app.home

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.CyclingPedalingCadenceRecord
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.FloorsClimbedRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.WheelchairPushesRecord
import androidx.lifecycle.ViewModel
import app.auth.CognitoUserManager
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GetDetailsHandler
import com.obranor.core.managers.PaymentManager
import com.obranor.core.managers.PhysicianManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.managers.UserDataManager
import com.obranor.core.managers.WellnessManager
import com.obranor.core.models.UserModel
import com.obranor.core.models.payment.SubscriptionModel
import logging.ErrorLogger
import rx.Observable
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import zendesk.core.Zendesk
import zendesk.support.Support
import java.io.File

/**
 * MainActivity's view model: the signed-in session (Cognito user, backend session, user data),
 * the subscription and pro flags of the drawer, Health Connect's permission names, support,
 * rating, sharing and the report files the drawer opens.
 */
class HomeViewModel(activity: Context) : ViewModel() {
    private val context: Context = activity.applicationContext ?: activity
    private val sessionManager = SessionManager(context)
    private val userManager = CognitoUserManager(context)
    private val dataManager by lazy { UserDataManager(context) }

    /** Health Connect's permission request: the names asked for in, the names granted out. */
    val permissionContract: ActivityResultContract<Set<String>, Set<String>> =
        PermissionController.createRequestPermissionResultContract()

    /** Whether Health Connect's activity permissions are granted (the home screen's sync tile). */
    val dispatcher: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /** True while the rating prompt is due: the user has not rated the app yet. */
    var isExitPending: Boolean = false
        private set

    private var pendingSession: Observable<UserModel?>? = null

    fun initZendesk() {
        Zendesk.INSTANCE.init(
            context,
            System.getProperty(ZENDESK_URL_PROPERTY, "http://localhost/support"),
            System.getProperty(ZENDESK_APP_PROPERTY, "obranor-android"),
            System.getProperty(ZENDESK_CLIENT_PROPERTY, "obranor-android")
        )
        Support.INSTANCE.init(Zendesk.INSTANCE)
    }

    /**
     * The backend session of the signed-in Cognito user: the user's attributes are read from the
     * pool and sent with the pool's access token (SessionManager.login). Opened once per view
     * model; later subscribers get the same result.
     */
    fun createPendingSession(): Observable<UserModel?> {
        pendingSession?.let { return it }
        val session = Observable.unsafeCreate<CognitoUserDetails?> { subscriber ->
            val user = userManager.getUserPool()?.currentUser
            if (user == null) {
                subscriber.onNext(null)
                subscriber.onCompleted()
            } else {
                user.getDetails(object : GetDetailsHandler {
                    override fun onSuccess(cognitoUserDetails: CognitoUserDetails?) {
                        subscriber.onNext(cognitoUserDetails)
                        subscriber.onCompleted()
                    }

                    override fun onFailure(exception: Exception?) {
                        subscriber.onError(userManager.extractErrorMessage(exception))
                    }
                })
            }
        }.flatMap { details ->
            val user = userManager.buildUserModel(details) ?: sessionManager.getUser()
            if (user == null) Observable.just<UserModel?>(null) else single(sessionManager.login(user))
        }.doOnError { pendingSession = null }.subscribeOn(Schedulers.io()).cache()
        pendingSession = session
        return session
    }

    /**
     * Opens the backend session if needed, asks the user's physician identity (the drawer's
     * physician rows; none when it fails) whether or not the data loads, loads the user's data and
     * emits the user.
     */
    fun loadUserFlow(): Observable<UserModel?> =
        createPendingSession().flatMap { user ->
            if (user == null) Observable.just(null)
            else PhysicianManager(context).getIdentity(user.emailAddress).map { user }.onErrorReturn { user }
                .flatMap { single(dataManager.loadUserData()).map { dataManager.getUser() } }
        }.subscribeOn(Schedulers.io())

    fun logout() {
        userManager.getUserPool()?.currentUser?.signOut()
        dataManager.deleteAll()
        sessionManager.logout()
        PhysicianManager(context).logout()
        pendingSession = null
    }

    fun releaseManagers() {
        dataManager.release()
    }

    /** Reads the stored scans again, so the dashboard shows what was last loaded. */
    fun loadDashboard() {
        dataManager.loadDexaData()
    }

    /**
     * Loads the general lists (locations, leader boards, metrics) the screens check against and
     * the user's challenge boards, once the backend session is open.
     */
    fun loadChecklist() {
        createPendingSession().flatMap { dataManager.loadLocations() }.flatMap { dataManager.reloadBoards() }
            .subscribe({}, { ErrorLogger.log(it) })
    }

    fun loadStats() {
        dataManager.getStats(true)
    }

    /** Refreshes the backend session's token when it has expired. */
    fun reloadSessions() {
        sessionManager.refreshToken().subscribe({}, { ErrorLogger.log(it) })
    }

    fun shouldPromptRating() {
        isExitPending = !sessionManager.getRate()
    }

    fun markRated() {
        sessionManager.setRate()
        isExitPending = false
    }

    fun needsPrivacyConsent(): Boolean = sessionManager.getPrivacyVersion() < 2

    fun hasProAccess(): Boolean = sessionManager.isProUser()

    /** The premium badge: the user has a coronary risk (CAD) result. */
    fun hasCadRiskBefore(): Boolean = dataManager.getAllCads().isNotEmpty()

    /**
     * Which metric groups have data: [0] the default group (metabolism), [1] the primary group
     * (VO2 max), [2] the secondary group (body composition).
     */
    fun getFactorGenerator(): List<Any?> = listOf(
        dataManager.getRMRData().isNotEmpty(),
        dataManager.getCardioData("vo2").isNotEmpty(),
        dataManager.getDexaData().isNotEmpty()
    )

    /** The data sources that can be shared: 1 body composition, 2 VO2 max, 3 metabolism. */
    fun getVisibleTabs(): Collection<Int> {
        val tabs = ArrayList<Int>()
        if (dataManager.getDexaData().isNotEmpty()) tabs.add(1)
        if (dataManager.getCardioData("vo2").isNotEmpty()) tabs.add(2)
        if (dataManager.getRMRData().isNotEmpty()) tabs.add(3)
        return tabs
    }

    /** A share chooser for the picked sources (",1,3"): the latest value of each as text. */
    fun buildShareIntent(tags: String): Intent {
        val picked = tags.split(",").mapNotNull { it.trim().toIntOrNull() }.toSet()
        val lines = ArrayList<String>()
        if (1 in picked) {
            dataManager.getDexaData().entries.maxByOrNull { it.key }?.let { lines.add("Body composition: ${it.key}") }
        }
        if (2 in picked) {
            dataManager.getCardioData("vo2").lastOrNull()?.let { lines.add("VO2 max: ${it.vo2Max}") }
        }
        if (3 in picked) {
            dataManager.getRMRData().lastOrNull()?.let { lines.add("Resting metabolic rate: ${it.reeMean}") }
        }
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, lines.joinToString("\n"))
        }
        return Intent.createChooser(send, null)
    }

    /** Health Connect's package, for its store page and its app. */
    fun getHealthConnectPackage(): String = "com.google.android.apps.healthdata"

    /** The read permissions of the records the lifestyle sync reads. */
    fun getRequestedClassNames(): Set<String> = setOf(
        HealthPermission.getReadPermission(StepsRecord::class),
        HealthPermission.getReadPermission(DistanceRecord::class),
        HealthPermission.getReadPermission(FloorsClimbedRecord::class),
        HealthPermission.getReadPermission(WheelchairPushesRecord::class),
        HealthPermission.getReadPermission(CyclingPedalingCadenceRecord::class),
        HealthPermission.getReadPermission(HeartRateRecord::class),
        HealthPermission.getReadPermission(TotalCaloriesBurnedRecord::class)
    )

    /** Whether the user holds an active subscription; the premium flag is stored with it. */
    fun checkSubscription(): Observable<Boolean?> =
        single(PaymentManager(context).getSubscriptions())
            .map { list -> list.orEmpty().any { it.status == SubscriptionModel.SubscriptionStatus.ACTIVE || it.status == SubscriptionModel.SubscriptionStatus.TRIALING } }
            .doOnNext { sessionManager.updateIsPremium(it) }
            .map<Boolean?> { it }
            .subscribeOn(Schedulers.io())

    /** The premium (or trial) flag, read again from the subscriptions; the stored flag on failure. */
    fun observeProStatus(): Observable<Boolean?> =
        createPendingSession().flatMap { checkSubscription() }.onErrorReturn { sessionManager.isPremium() }

    /** Reloads the premium flag in the background, once the backend session is open. */
    fun refreshFlags() {
        createPendingSession().flatMap { checkSubscription() }.subscribe({}, { ErrorLogger.log(it) })
    }

    /** Whether the user has a pro profile (the pro rows of the drawer); stored with it. */
    fun observeProAccess(): Observable<Boolean> =
        WellnessManager(context).getProProfile()
            .map { true }
            .onErrorReturn { false }
            .doOnNext { sessionManager.updateIsProUser(it) }
            .subscribeOn(Schedulers.io())

    /** The newest external report (a PDF kept under files/ScanVault), or null. */
    fun loadImage(): String? = newestPdf(File(context.filesDir, "ScanVault"))

    /** The newest report the app wrote (files/ObraNor), attached to an appointment request. */
    fun getReportFilePath(): String? = newestPdf(File(context.filesDir, "ObraNor"))

    private fun newestPdf(dir: File): String? =
        dir.listFiles { f -> f.isFile && f.name.endsWith(".pdf", ignoreCase = true) }
            ?.maxByOrNull { it.lastModified() }?.path

    /** An RxJava 2 Single (the managers' calls) as an RxJava 1 Observable of its one value. */
    private fun <T> single(source: io.reactivex.Single<T>): Observable<T> =
        Observable.unsafeCreate { subscriber ->
            source.subscribe({ subscriber.onNext(it); subscriber.onCompleted() }, { subscriber.onError(it) })
        }

    companion object {
        const val ZENDESK_URL_PROPERTY = "obranor.zendesk.url"
        const val ZENDESK_APP_PROPERTY = "obranor.zendesk.appId"
        const val ZENDESK_CLIENT_PROPERTY = "obranor.zendesk.clientId"
    }
}
