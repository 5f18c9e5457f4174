package com.obranor.core.managers

import app.chart.ConfigStrings
import app.network.ApiClient
import app.services.FormApi
import app.services.PhysicianService
import Pa.d_2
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

/**
 * Only the paging cursors belong to an instance. Session, physician, allowed emails and form are
 * shared through the companion.
 */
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
    private var pretestNextPage: String? = null

    /***
     * Logout
     */
    fun logout() {
        // This resets the shared state for every instance.
        allowedMails.clear()
        sessionPhy = null
        currentPhysician = null
    }


    /***
     * Access me, session and physician models
     */
    fun getIdentity(userEmail: String): d_2<PhysicianModel> {
        val sharedPref = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        val awsToken = sharedPref?.getString("aws_token", null) ?: ""
        val header = "Bearer $awsToken"
        return physicianService.fetchIdentity(header).A { identity: IdentityResponse ->
            val allowedLogins = identity.allowedLogins
            if (identity.isPhysician) {
                // The physician's own email goes first, so the login below uses it. This changes
                // the response's list in place.
                allowedLogins.add(0, userEmail)
            }
            allowedMails = allowedLogins
            allowedLogins
        }.q { allowedLoginsMap: List<String> ->
            val email = allowedLoginsMap.firstOrNull() ?: ""
            physicianService.loginAs(header, email)
        }.q { session: SessionModel ->
            sessionPhy = session
            physicianService.fetchPhysician(session.headerToken)
        }.k { physician ->
            currentPhysician = physician
        }
    }

    fun changePhysician(email: String): d_2<PhysicianModel> {
        val sharedPref = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        val awsToken = sharedPref?.getString("aws_token", null) ?: ""
        val header = "Bearer $awsToken"
        return physicianService.loginAs(header, email).q { session: SessionModel ->
            sessionPhy = session
            physicianService.fetchPhysician(session.headerToken)
        }.k { physician ->
            currentPhysician = physician
        }
    }

    fun refreshToken(): d_2<Boolean> {
        // Without a session the expiry counts as 0, so a refresh is attempted
        val refreshTokenExpired = (sessionPhy?.accessTokenExpiry ?: 0L) < Date().time - 3000
        if (refreshTokenExpired) {
            val accessTToken = sessionPhy?.refreshToken ?: ""
            val header = "Bearer $accessTToken"
            return physicianService.refreshSession(header).k { response: SessionModel ->
                sessionPhy?.accessToken = response.accessToken
                sessionPhy?.accessTokenExpiry = response.accessTokenExpiry
            }.A {
                true
            }.F { false }
        }
        // Nothing is sent when the token has not yet passed that margin.
        return d_2.x(true)
    }

    /***
     * Fetch orders
     */
    fun getOrders(new: Boolean = false): d_2<List<POModel>> {
        // Passing true drops the saved cursor and restarts the paging.
        if (new) {
            ordersNextPage = null
        }
        val options = HashMap<String, String>()
        options["status"] = "APPROVED"

        // Orders are filtered by the current physician only when one is known. Pre-tests get no
        // such filter.
        currentPhysician?.let {
            options["modified_by"] = it.id
        }

        /** Continue from the previous page, if any **/
        ordersNextPage?.let {
            options["page_start"] = it
        }

        // The header is read inside the lambda, after the refresh step, not when the request is
        // built.
        return refreshToken().q {
            val sessionHeader = sessionPhy?.headerToken ?: ""
            physicianService.fetchOrders(sessionHeader, options)
        }.A { response: POModelResponse ->
            ordersNextPage = response.nextPage
            response.orders
        }.F { listOf<POModel>() }
    }

    fun getPreTests(new: Boolean = false): d_2<List<POModel>> {
        if (new) {
            pretestNextPage = null
        }
        val options = HashMap<String, String>()
        options["status"] = "REQUESTED"
        // continue from the previous page, if any
        pretestNextPage?.let {
            options["page_start"] = it
        }

        return refreshToken().q {
            val sessionHeader = sessionPhy?.headerToken ?: ""
            physicianService.fetchOrders(sessionHeader, options)
        }.A { response: POModelResponse ->
            pretestNextPage = response.nextPage
            response.orders
        }.F { listOf<POModel>() }
    }

    /***
     * Edit order: update the order status
     */
    fun editOrder(id: String, status: String): d_2<String> {
        val options = HashMap<String, String>()
        options["status"] = status
        currentPhysician?.id?.let {
            options["modified_by"] = it
        }
        return refreshToken().q {
            val sessionHeader = sessionPhy?.headerToken ?: ""
            physicianService.updateOrder(sessionHeader, id, options)
        }.A { id }.F { "" }
    }

    /***
     * Current data
     */

    fun getForm() {
        // The form is kept in the companion, so it is fetched once for all instances. Calls made
        // before it arrives each start their own fetch.
        if (form != null) {
            return
        }
        val header = "Bearer ${ConfigStrings.getQuinaryKey()}"
        typeFormService.fetchForm(header).k {
            form = it
        }.G()
    }

    fun getJournal(id: String): d_2<List<TypeFormAnswers>> {
        return refreshToken().q {
            val sessionHeader = sessionPhy?.headerToken ?: ""
            physicianService.fetchJournal(sessionHeader, id).A { journal: PretTestResponses ->
                val answersFormat = journal.answers
                answersFormat
            }
        }
    }

    companion object {
        var sessionPhy: SessionModel? = null
        var currentPhysician: PhysicianModel? = null
        var allowedMails = ArrayList<String>()
        var form: TypeForm? = null
    }
}
