/*
 * A plain JVM test with no Robolectric runner. It checks only generated resource constants, with
 * no screens or backend involved. Each test groups the key pairs one kind of host compares and
 * passes them one by one through a single assertion helper. The string names given with each pair
 * appear only in the failure message, so a mismatch names both sides.
 */
package com.obranor.ui.common

import app.resources2.R
import app.resources2.ResourceIds2
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Every sender puts its key under "menu_view", "popup_type" or the drawer row id; the hosts
 * (WrapperActivity, PopupActivity, MainActivity) compare their own holder fields. A key that
 * differs from the host's opens an empty screen, so each pair is checked here.
 */
class RoutingKeysTest {

    /**
     * hostKey is passed as the expected value, so a failure reports the host's number as expected.
     * The message reads like "availableTab must equal orderReviewPopup".
     */
    private fun same(sender: String, senderKey: Int, host: String, hostKey: Int) =
        assertEquals("$sender must equal $host", hostKey, senderKey)

    @Test
    fun popupSendersUseThePopupHostKeys() {
        // PhysicianOrdersFragment, MyProAccountInboxView, HistoryChartView, MyProAccountClientsView
        same("availableTab", ResourceIds2.availableTab, "orderReviewPopup", ResourceIds2.orderReviewPopup)
        // A string resource id serves here as a routing key, so R.string.compare must have the
        // same value as the popup host's field.
        same("Strings.compare (R.string.compare)", R.string.compare, "peerPopup", ResourceIds2.peerPopup)
        same("clientResultsPopup", ResourceIds2.clientResultsPopup, "homeChartPopup", ResourceIds2.homeChartPopup)
        // ChallengeFragment sends R.string.leaderboard, challenge_list and invites; ChallengeDetailFragment
        // reads summary_popup/header_popup from the same popup_type.
        same("R.string.leaderboard", R.string.leaderboard, "challengeSummaryPopup", ResourceIds2.challengeSummaryPopup)
        same("R.string.challenge_list", R.string.challenge_list, "challengeDetailPopup", ResourceIds2.challengeDetailPopup)
        same("R.string.invites", R.string.invites, "challengePopup", ResourceIds2.challengePopup)
        same("summary_popup", ResourceIds2.summary_popup, "challengeSummaryPopup", ResourceIds2.challengeSummaryPopup)
        // In the same way, challenge_list, header_popup and challengeDetailPopup must all be one
        // value.
        same("header_popup", ResourceIds2.header_popup, "challengeDetailPopup", ResourceIds2.challengeDetailPopup)
    }

    @Test
    fun wrapperSendersUseTheWrapperHostKeys() {
        // Two different chat sender keys must both resolve to menu_chat.
        same("CHAT_MENU_VIEW", ResourceIds2.CHAT_MENU_VIEW, "menu_chat", ResourceIds2.menu_chat)
        same("chatMenu", ResourceIds2.chatMenu, "menu_chat", ResourceIds2.menu_chat)
        // The product detail string and labCartMenu both lead to the checkout screen.
        same("R.string.menu_lab_product_detail", R.string.menu_lab_product_detail, "menu_checkout", ResourceIds2.menu_checkout)
        same("labCartMenu", ResourceIds2.labCartMenu, "menu_checkout", ResourceIds2.menu_checkout)
        // The subscription string also appears in the drawer test below, where menuPreferences
        // must equal it. All three values are therefore linked.
        same("R.string.menu_subscription", R.string.menu_subscription, "menu_subscriptions", ResourceIds2.menu_subscriptions)
        same("challenge_menu", ResourceIds2.challenge_menu, "menu_challenges", ResourceIds2.menu_challenges)
        same("joinProsMenu", ResourceIds2.joinProsMenu, "menu_pro_tabs", ResourceIds2.menu_pro_tabs)
        // MainActivity forwards the four drawer sections to WrapperActivity under their own ids.
        same("R.string.menu_section_first", R.string.menu_section_first, "menu_lab_results", ResourceIds2.menu_lab_results)
        same("R.string.menu_section_second", R.string.menu_section_second, "menu_score", ResourceIds2.menu_score)
        same("R.string.menu_section_third", R.string.menu_section_third, "menu_wellness", ResourceIds2.menu_wellness)
        same("R.string.menu_section_fourth", R.string.menu_section_fourth, "menu_physician_orders", ResourceIds2.menu_physician_orders)
        // The unavailable-metric dialog opens its group's section through onMenuItemClick.
        same("R.string.menu_group_primary", R.string.menu_group_primary, "menu_vo2_history", ResourceIds2.menu_vo2_history)
        same("R.string.menu_group_secondary", R.string.menu_group_secondary, "menu_body_composition", ResourceIds2.menu_body_composition)
        same("R.string.menu_group_default", R.string.menu_group_default, "menu_metabolism", ResourceIds2.menu_metabolism)
    }

    @Test
    fun drawerRowsUseTheIdsMainActivityCompares() {
        // Here the drawer row field is the sender and the R.string id is what MainActivity
        // compares, so the string id is the expected value.
        same("menuLogout", ResourceIds2.menuLogout, "R.string.menu_logout", R.string.menu_logout)
        same("menuProfile", ResourceIds2.menuProfile, "R.string.menu_profile", R.string.menu_profile)
        same("menuHome", ResourceIds2.menuHome, "R.string.menu_home", R.string.menu_home)
        same("menuResults", ResourceIds2.menuResults, "R.string.menu_section_first", R.string.menu_section_first)
        same("menuAssessment", ResourceIds2.menuAssessment, "R.string.menu_section_second", R.string.menu_section_second)
        same("menuTreatment", ResourceIds2.menuTreatment, "R.string.menu_section_third", R.string.menu_section_third)
        same("menuPhysicianClients", ResourceIds2.menuPhysicianClients, "R.string.menu_section_fourth", R.string.menu_section_fourth)
        // Pairs are fixed by value, not by name. menuSettings must equal menu_share, and so on
        // down the list.
        same("menuSettings", ResourceIds2.menuSettings, "R.string.menu_share", R.string.menu_share)
        same("menuPreferences", ResourceIds2.menuPreferences, "R.string.menu_subscription", R.string.menu_subscription)
        same("menuHelp", ResourceIds2.menuHelp, "R.string.menu_support", R.string.menu_support)
        same("menuAbout", ResourceIds2.menuAbout, "R.string.menu_privacy_policy", R.string.menu_privacy_policy)
        same("menuReports", ResourceIds2.menuReports, "R.string.menu_external_pdf", R.string.menu_external_pdf)
    }

    @Test
    fun metricIdsAreOneSetInEveryHost() {
        // The home rows send their chart ids; MainActivity, PopupActivity and WrapperActivity compare these holder fields.
        same("primaryMetric", ResourceIds2.primaryMetric, "vo2Max", ResourceIds2.vo2Max)
        same("metric_special", ResourceIds2.metric_special, "vo2Max", ResourceIds2.vo2Max)
        same("firstGroupedMetric", ResourceIds2.firstGroupedMetric, "bodyFat", ResourceIds2.bodyFat)
        same("metric_grouped_first", ResourceIds2.metric_grouped_first, "bodyFat", ResourceIds2.bodyFat)
        same("secondGroupedMetric", ResourceIds2.secondGroupedMetric, "leanMass", ResourceIds2.leanMass)
        same("metric_grouped_second", ResourceIds2.metric_grouped_second, "leanMass", ResourceIds2.leanMass)
        same("thirdGroupedMetric", ResourceIds2.thirdGroupedMetric, "visceralFat", ResourceIds2.visceralFat)
        same("metric_grouped_third", ResourceIds2.metric_grouped_third, "visceralFat", ResourceIds2.visceralFat)
    }
}
