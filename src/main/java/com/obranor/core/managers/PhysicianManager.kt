/*
 * Manages a physician session against the backend: it signs in with a stored token, loads the
 * physician profile, and pages through orders and pre-tests. getIdentity or changePhysician must
 * run first, because they fill the shared companion session and physician that every later request
 * reads. Each order, pre-test, edit and journal call first passes through refreshToken, then sends
 * the session header token. Page cursors are kept per instance, while session, physician, allowed
 * emails and form live in the companion object and are shared by all instances.
 */
package com.obranor.core.managers

import app.chart.ConfigStrings
import app.network.ApiClient
import app.services.FormApi
import app.services.PhysicianService
import rx.Observable
import android.content.Context
import com.obranor.core.models.SessionModel
import com.obranor.core.models.physician.IdentityResponse
import com.obranor.core.models.physician.POModel
import com.obranor.core.models.physician.POModelResponse
import com.obranor.core.models.physician.PhysicianModel
import com.obranor.core.models.physician.PretTestResponses
import com.obranor.core.models.typeform.TypeForm
import com.obranor.core.models.typeform.TypeFormAnswers
import java.util.Date

class PhysicianManager(private var context: Context) {
    /***
     * Module to handle API clients.
     */

    private val module: ApiClient = ApiClient(context)

    /***
     * GET: Physician, Order & Form
     */
    private var physicianService: PhysicianService = module.createPhysicianService()
    private var typeFormService: FormApi = module.createTypeFormService()

    /**
     * Page querries
     */
    private var ordersNextPage: String? = null
    /**
     * Cursors returned by the last page fetch; null means start from the first page.
     */
    private var pretestNextPage: String? = null

    /***
     * Logout
     */
    fun logout() {
        // Clears the shared companion state, so every instance loses its session; form stays
        // cached.
        allowedMails.clear()
        sessionPhy = null
        currentPhysician = null
    }


    /***
     * Access me, session and physician models
     */
    fun getIdentity(userEmail: String): Observable<PhysicianModel> {
        val sharedPref = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        // With no stored token the header becomes just "Bearer " with an empty token.
        val awsToken = sharedPref?.getString("aws_token", null) ?: ""
        val header = "Bearer $awsToken"
        return physicianService.fetchIdentity(header).map { identity: IdentityResponse ->
            val allowedLogins = identity.allowedLogins
            if (identity.isPhysician) {
                // Puts the caller's own email at the front so the firstOrNull below signs in as
                // them.
                allowedLogins.add(0, userEmail)
            }
            // The shared list and the list passed downstream are the same object, not separate
            // copies.
            allowedMails = allowedLogins
            allowedLogins
        }.flatMap { allowedLoginsMap: List<String> ->
            val email = allowedLoginsMap.firstOrNull() ?: ""
            // With no allowed logins this signs in with an empty email.
            physicianService.loginAs(header, email)
        }.flatMap { session: SessionModel ->
            sessionPhy = session
            physicianService.fetchPhysician(session.headerToken)
        }.doOnNext { physician ->
            currentPhysician = physician
        }
    }

    /**
     * Same chain as getIdentity minus the identity step, used to switch to another allowed email.
     */
    fun changePhysician(email: String): Observable<PhysicianModel> {
        val sharedPref = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        val awsToken = sharedPref?.getString("aws_token", null) ?: ""
        val header = "Bearer $awsToken"
        return physicianService.loginAs(header, email).flatMap { session: SessionModel ->
            sessionPhy = session
            physicianService.fetchPhysician(session.headerToken)
        }.doOnNext { physician ->
            currentPhysician = physician
        }
    }

    fun refreshToken(): Observable<Boolean> {
        // Without a session the expiry counts as 0, so a refresh is attempted
        val refreshTokenExpired = (sessionPhy?.accessTokenExpiry ?: 0L) < Date().time + 3000
        // Times are in milliseconds, so refresh happens when expiry is under 3 seconds away;
        // expiry at now+2000 refreshes, now+5000 does not.
        if (refreshTokenExpired) {
            val accessTToken = sessionPhy?.refreshToken ?: ""
            val header = "Bearer $accessTToken"
            // Only the access token and its expiry are updated on the existing session; a failed
            // refresh emits false instead of an error.
            return physicianService.refreshSession(header).doOnNext { response: SessionModel ->
                sessionPhy?.accessToken = response.accessToken
                sessionPhy?.accessTokenExpiry = response.accessTokenExpiry
            }.map {
                true
            }.onErrorReturn { false }
        }
        return Observable.just(true)
    }

    /***
     * Fetch orders
     */
    fun getOrders(new: Boolean = false): Observable<List<POModel>> {
        // Passing new restarts paging from the first page.
        if (new) {
            ordersNextPage = null
        }
        val options = HashMap<String, String>()
        options["status"] = "APPROVED"

        currentPhysician?.let {
            options["modified_by"] = it.id
        }

        /** Continue from the previous page, if any **/
        ordersNextPage?.let {
            options["page_start"] = it
        }

        // The Boolean from refreshToken is not checked; the fetch runs either way.
        return refreshToken().flatMap {
            val sessionHeader = sessionPhy?.headerToken ?: ""
            physicianService.fetchOrders(sessionHeader, options)
        }.map { response: POModelResponse ->
            ordersNextPage = response.nextPage
            response.orders
        }.onErrorReturn { listOf<POModel>() }
    }

    fun getPreTests(new: Boolean = false): Observable<List<POModel>> {
        if (new) {
            pretestNextPage = null
        }
        val options = HashMap<String, String>()
        // Pre-tests are orders with status REQUESTED and, unlike getOrders, are not filtered by
        // modified_by.
        options["status"] = "REQUESTED"
        // continue from the previous page, if any
        pretestNextPage?.let {
            options["page_start"] = it
        }

        return refreshToken().flatMap {
            val sessionHeader = sessionPhy?.headerToken ?: ""
            physicianService.fetchOrders(sessionHeader, options)
        }.map { response: POModelResponse ->
            pretestNextPage = response.nextPage
            response.orders
        }.onErrorReturn { listOf<POModel>() }
    }

    /***
     * Edit order: update the order status
     */
    fun editOrder(id: String, status: String): Observable<String> {
        val options = HashMap<String, String>()
        options["status"] = status
        currentPhysician?.id?.let {
            options["modified_by"] = it
        }
        return refreshToken().flatMap {
            val sessionHeader = sessionPhy?.headerToken ?: ""
            physicianService.updateOrder(sessionHeader, id, options)
        }.map { id }.onErrorReturn { "" }
    }

    /***
     * Current data
     */

    fun getForm() {
        // The form is cached in the companion, so it is fetched at most once while it stays set.
        if (form != null) {
            return
        }
        val header = "Bearer ${ConfigStrings.getQuinaryKey()}"
        // Errors are ignored by the empty handlers, leaving form null so a later call retries.
        typeFormService.fetchForm(header).doOnNext {
            form = it
        }.subscribe({ }, { })
    }

    fun getJournal(id: String): Observable<List<TypeFormAnswers>> {
        return refreshToken().flatMap {
            val sessionHeader = sessionPhy?.headerToken ?: ""
            // Unlike the order calls there is no onErrorReturn, so failures reach the subscriber.
            physicianService.fetchJournal(sessionHeader, id).map { journal: PretTestResponses ->
                val answersFormat = journal.answers
                answersFormat
            }
        }
    }

    companion object {
        /**
         * Set by getIdentity, changePhysician and refreshToken, and cleared by logout.
         */
        var sessionPhy: SessionModel? = null
        var currentPhysician: PhysicianModel? = null
        var allowedMails = ArrayList<String>()
        var form: TypeForm? = null
    }
}
