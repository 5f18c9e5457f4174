/*
 * Exercises one manager of each backend service against BackendServer. @Before seeds the server
 * from a temporary JSON file keyed by backend path, holding lab products, services, journal
 * responses, statistics and physician data. It points ApiClient at the server through a system
 * property; @After stops the server and clears that property and the others the tests set. signIn
 * logs out and then opens a session, signing a user up on first use. Several tests switch users
 * this way to check what each user sees: pro profiles, boards, shares, engagements, refunds and
 * client tokens. DFResult.value() unwraps results and fails the test on a Failure.
 */
package com.obranor.core.managers

import android.content.Context
import app.chart.ConfigStrings
import app.network.ApiClient
import backend.BackendServer
import com.obranor.core.models.ChallengeModel
import com.obranor.core.models.DFResult
import com.obranor.core.models.ProPost
import com.obranor.core.models.UserModel
import com.obranor.core.models.WellnessProStatus
import com.obranor.core.models.WellnessServiceModel
import com.obranor.core.models.payment.SubscriptionModel.SubscriptionStatus
import com.obranor.core.models.view.WellnessProData
import kotlinx.coroutines.runBlocking
import mappers.LabProductsMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import wellness.WellnessRepository
import wellness.WellnessServiceSearch
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.file.Files

/** One manager of each backend service, against the backend stand-in, signed in as one user or switching between two. */
@RunWith(RobolectricTestRunner::class)
class ServiceManagersTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        System.setProperty("aws.standin.dir", Files.createTempDirectory("aws").toString())
        val data = Files.createTempFile("backend", ".json")
        Files.writeString(data, """{"labs/products": [
            {"product_id": "p1", "name": "Iron", "description": "", "images": [], "price": 2500, "priceUSD": "$25.00", "metadata": {"type": "Labs", "Order": "1"}},
            {"product_id": "p2", "name": "Band", "description": "", "images": [], "price": 900, "priceUSD": "$9.00", "metadata": {"type": "Gear", "Order": "9"}},
            {"product_id": "p3", "name": "Vitamin D", "description": "", "images": [], "price": 3900, "priceUSD": "$39.00", "metadata": {"type": "Labs", "Order": "3"}},
            {"product_id": "p4", "name": "Lipids", "description": "", "images": [], "price": 4900, "priceUSD": "$49.00", "metadata": {"type": "Labs", "Order": "2"}}
        ],
        "services": [
            {"id": "s1", "title": "Deep rest", "categories": ["Sleep", "Nutrition"], "tags": ["rest"], "country": "US"},
            {"id": "s2", "title": "Meal plan", "categories": ["Nutrition"], "tags": ["food"]},
            {"id": "s3", "title": "Sleep coach", "categories": ["Coaching"], "tags": []}
        ],
        "typeform/forms/journal/responses": {"items": [
            {"response_id": "r1", "answers": [{"type": "email", "email": "ana@example.org"}, {"type": "choices", "choices": {"labels": ["Nutrition"]}}]},
            {"response_id": "r2", "answers": [{"type": "email", "email": "bo@example.org"}, {"type": "choices", "choices": {"labels": ["Coaching"]}}]}
        ]},
        "statistics": {"statistics": [
            {"score": "vo2Max", "average": 40}, {"score": "vo2Max", "segment": "female", "average": 35},
            {"score": "vo2Max", "segment": "female:30-39", "average": 33}, {"score": "pfat", "average": 0.3}
        ]},
        "physician/identity": {"is_physician": true, "can_login_as": []},
        "physician/profile": {"id": "phy-1", "email": "ana@example.org", "name": "Dr Vale"}
        }""")
        // Port 0 lets the system pick a free port; url() reports the address in use.
        backend = BackendServer.start(0, data)
        // Set before any manager builds an ApiClient, so every call goes to this server.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.url())
        // Every test starts signed in as the user the seeded journal and physician data refer to.
        signIn("ana@example.org", "Ana")
    }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        System.clearProperty("aws.standin.dir")
        System.clearProperty(ConfigStrings.TYPEFORM_TOKEN_PROPERTY)
    }

    /**
     * A new test instance, and so an empty set, comes with each test, matching the fresh server.
     * add() returns true only the first time, which asks openBackendSession to sign the user up.
     */
    private val signedUp = mutableSetOf<String>()

    /** Signs in as this user (signed up the first time), after a logout as the app's user switch does. */
    private fun signIn(email: String, name: String): SessionManager {
        // Logging out first keeps the previous user's session from carrying over.
        SessionManager(context).logout()
        return openBackendSession(context, email, "secret-pass-1", UserModel(email).apply { this.name = name }, signedUp.add(email))
    }

    /**
     * A Failure becomes an AssertionError with the original throwable as its cause.
     */
    private fun <T> DFResult<T>.value(): T = when (this) {
        is DFResult.Success -> data
        is DFResult.Failure -> throw AssertionError("call failed", throwable)
    }

    /**
     * Positional ProPost arguments; bio is later changed with copy().
     */
    private val profile = ProPost("Coach", "Austin", "F", "Ms", "5550100", "", "TX", 7, "")

    @Test
    fun eachUserHasTheirOwnDocumentsAndSharesBoardsByInvitation() {
        // Dana's pro profile (the server keeps its own fields over a PUT) and board are hers
        signIn("dana@example.org", "Dana")
        val saved = WellnessManager(context).saveProProfile(profile).toBlocking().single()
        val again = WellnessManager(context).saveProProfile(profile.copy(bio = "Strength coach")).toBlocking().single()
        // The name comes from the UserModel that signIn passed, and the invitation id from the
        // first save survives the second PUT.
        assertEquals(listOf("Dana", saved.invitationId, "Strength coach"), listOf(again.name, again.invitationId, again.bio))
        // The board id is assigned by the server; `!!` fails the test if none came back.
        val board = UserDataManager(context).saveLeaderBoard(ChallengeModel().apply { groupName = "Winter"; metric = 2 }).toBlocking().single().id!!
        UserDataManager(context).sendInvitation(board, "ben@example.org").toBlocking().single()

        signIn("ben@example.org", "Ben")
        // map { false }.onErrorReturn { true } turns a failed call into true, so this asserts that
        // a user with no pro profile gets an error.
        assertTrue(WellnessManager(context).getProProfile().map { false }.onErrorReturn { true }.toBlocking().single())
        val ben = UserDataManager(context)
        // Before accepting, the invitee belongs to no board but sees the invite.
        assertEquals(emptyList<Long>(), ben.reloadBoards().toBlocking().single().map { it.id })
        assertEquals(listOf("Winter"), ben.getInvites().toBlocking().single().map { it.groupName })
        // The invitee's nickname joins the board; a new one replaces it
        ben.setNickname(board, "Benny").toBlocking().single()
        ben.setNickname(board, "Big Ben").toBlocking().single()
        assertEquals(listOf(board), ben.reloadBoards().toBlocking().single().map { it.id })
        // Only the latest nickname remains for the invitee's email.
        assertEquals(listOf("Big Ben"), ben.getNicknames(board).toBlocking().single().filter { it.email_address == "ben@example.org" }.map { it.nickname })
        // leaveBoard returns the boards the user still belongs to, which is none.
        assertEquals(emptyList<Long>(), ben.leaveBoard(board).toBlocking().single().map { it.id })

        signIn("dana@example.org", "Dana")
        // The invitee leaving does not remove the board from its owner.
        assertEquals(listOf(board), UserDataManager(context).reloadBoards().toBlocking().single().map { it.id })
    }

    @Test
    fun sharesAndEngagementsReachTheProAndTheirStatusesFollow() {
        signIn("dana@example.org", "Dana")
        val invitation = WellnessManager(context).saveProProfile(profile).toBlocking().single().invitationId!!
        ProManager(context).createService(WellnessProData(WellnessServiceModel().apply { title = "Strength plan"; price = "90"; estimated = false }))
            .toBlocking().single().value()
        // The first single() takes the one emitted list; the second requires that list to hold one
        // service.
        val service = ProManager(context).getServices().toBlocking().single().single()

        // Ben shares with Dana through her invitation and asks for a quote
        signIn("ben@example.org", "Ben")
        val wellness = WellnessManager(context)
        assertEquals("Dana", wellness.getProFromInvite(invitation).toBlocking().single().name)
        // createShare reports true once the share through the invitation is made.
        assertTrue(wellness.createShare(invitation, true).toBlocking().single())
        val share = wellness.getShares().toBlocking().single().single()
        assertEquals("Dana", share.proName)
        val engaged = wellness.createEngagement(service).toBlocking().single().value()
        // A new engagement starts in QUOTE.
        assertEquals(WellnessProStatus.QUOTE, engaged.status)

        signIn("dana@example.org", "Dana")
        val pro = ProManager(context)
        // The pro's client list holds only the user who shared.
        val client = pro.getProClients().toBlocking().single().single()
        assertEquals(listOf("ben@example.org", engaged.id), listOf(client.email, client.engagements.single().id))
        // A price of 80 with quote_status COMPLETE moves the engagement to PRICE.
        assertEquals(WellnessProStatus.PRICE, pro.updateProEngagement(engaged.id, mapOf("price" to "80", "quote_status" to "COMPLETE")).toBlocking().single().status)
        // The client token opens Ben's session while he shares
        val token = pro.getClientToken(client.userId).toBlocking().single()
        // The JWT's middle segment is base64url-decoded so that its identity claim can be compared
        // with the client's user id.
        val claims = String(java.util.Base64.getUrlDecoder().decode(token.split(".")[1]))
        assertTrue(claims.contains("\"identity\":\"${client.userId}\""))

        signIn("ben@example.org", "Ben")
        val mine = wellness.getEngagements().toBlocking().single().value().single()
        assertEquals(listOf("80", WellnessProStatus.PRICE), listOf(mine.price, mine.status))
        mine.refund = "Moved away"
        // requestRefund sends the refund reason set above and returns the engagement in
        // REFUND_REQUEST.
        assertEquals(WellnessProStatus.REFUND_REQUEST, wellness.requestRefund(mine).toBlocking().single().value().status)
        // toggleShare returns the share's new state, which is off.
        assertFalse(wellness.toggleShare(share.id, false).toBlocking().single())

        signIn("dana@example.org", "Dana")
        assertEquals("REFUND_PENDING", pro.approveEngagementRefund(engaged.id).toBlocking().single()["status"])
        // The refund history lists the request and then the approval.
        assertEquals(listOf("REFUND_REQUESTED", "REFUND_PENDING"), pro.getEngagementRefundDetail(engaged.id).toBlocking().single().events.map { it.event })
        // With sharing off, asking for the client token fails.
        assertTrue(pro.getClientToken(client.userId).map { false }.onErrorReturn { true }.toBlocking().single())
    }

    @Test
    fun servicesAreSearchedByCategoryTextCountryAndFavouritesAndByTheUsersTypeformAnswers() {
        // The journal lookup below needs this token property; @After clears it.
        System.setProperty(ConfigStrings.TYPEFORM_TOKEN_PROPERTY, "tf-token")
        // "Sleep" matches s1 by category and s3 by its title text; s2 matches neither.
        assertEquals(listOf("s1", "s3"), WellnessServiceSearch(context).searchServices("Sleep").blockingFirst().map { it.id })
        // Of the seeded services, s1 and s2 list Nutrition.
        assertEquals(listOf("s1", "s2"), WellnessRepository(context).searchServices(listOf("Nutrition")).toBlocking().single().map { it.id })
        UserDataManager(context).setMarketplaceFavorite("s2", true)
        assertEquals(listOf("s2"), WellnessRepository(context).loadFavoriteServices().toBlocking().single().map { it.id })
        // Ana's journal answers (Nutrition) pick the services
        assertEquals(listOf("s1", "s2"), WellnessRepository(context).loadMyResponses().toBlocking().single().map { it.id })
    }

    @Test
    fun statisticsFollowTheSegmentAndThePhysicianSessionOpensWithTheSignInToken() {
        val stats = UserDataManager(context)
        // The exact segment "female:30-39" has its own average of 33.
        assertEquals(33.0, stats.loadStatsSegment("female:30-39").blockingGet()["vo2Max"]!!.average, 1e-9)
        // No entry exists for "female:60-69", so the "female" average of 35 applies.
        assertEquals(35.0, stats.loadStatsSegment("female:60-69").blockingGet()["vo2Max"]!!.average, 1e-9)
        // No entry exists for "male", so the unsegmented average of 40 applies.
        assertEquals(40.0, stats.loadStatsSegment("male").blockingGet()["vo2Max"]!!.average, 1e-9)
        // The name comes from the seeded physician profile.
        assertEquals("Dr Vale", PhysicianManager(context).getIdentity("ana@example.org").toBlocking().single().name)
        PhysicianManager(context).logout()
    }

    @Test
    fun labCatalogueKeepsLabsInDescendingOrder() {
        // Built directly from ApiClient's labs service and the mapper.
        val labs = LabsManager(ApiClient(context).createLabsService(), LabProductsMapper())

        val products = runBlocking { labs.getProducts() }

        // Only products of type "Labs" remain, so Band (Gear) is dropped; they are sorted by Order
        // descending: Vitamin D (3), Lipids (2), Iron (1).
        assertEquals(listOf("Vitamin D", "Lipids", "Iron"), products.map { it.name })
        // A price of 3900 becomes 39.0, so the amount is the integer price divided by 100.
        assertEquals(39.0, products.first().priceAmount, 1e-9)
    }

    @Test
    fun subscriptionsStayUnpaid() {
        val payments = PaymentManager(context)

        val secret = payments.getSubscriptionIntent(mapOf("price" to "gold", "metadata" to mapOf("user_premium" to "true"))).blockingGet()
        // The intent call must return a non-empty secret string.
        assertTrue(secret.isNotEmpty())
        val subscription = payments.getSubscriptions().blockingGet()!!.single()
        // No payment is ever made, so the new subscription is UNPAID.
        assertEquals(SubscriptionStatus.UNPAID, subscription.status)

        // Ending with the period changes no status; an immediate cancel cancels
        payments.updateSubscription(subscription.id, mapOf("cancel_at_period_end" to true)).blockingGet()
        assertEquals(SubscriptionStatus.UNPAID, payments.getSubscriptions().blockingGet()!!.single().status)
        payments.cancelSubscription(subscription.id, mapOf("immediate" to "true")).blockingGet()
        assertEquals(SubscriptionStatus.CANCELED, payments.getSubscriptions().blockingGet()!!.single().status)
    }
}
