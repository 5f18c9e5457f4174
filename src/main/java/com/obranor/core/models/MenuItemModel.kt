/*
 * Represents one row of a menu. Construction resolves the row's icon and row type from its string
 * resource id. The type values 0, 1 and 2 match the TITLE, ITEM and DIVIDER constants. getMenuList
 * builds the ordered rows, adding some only on flags or physician state, and getTitle turns a
 * row's id into display text.
 */
package com.obranor.core.models

import android.content.Context
import com.obranor.core.managers.PhysicianManager
import app.resources2.CardDrawables
import app.resources2.ResourceIds2

class MenuItemModel(
    var id: Int,
    var isLocked: Boolean,
    private var extra: String? = null
) {
    var type = 1
    var resource: Int? = null

    init {
        // Any id not listed, including all four header ids, leaves resource null, so header rows
        // carry no icon.
        resource = when (id) {
            ResourceIds2.menuDivider -> CardDrawables.menuDividerIcon
            ResourceIds2.menuScans -> CardDrawables.scansIcon
            ResourceIds2.menuBooking -> CardDrawables.bookingIcon
            ResourceIds2.menuActivity -> CardDrawables.activityIcon
            ResourceIds2.menuCalendar -> CardDrawables.calendarIcon
            ResourceIds2.menuShop -> CardDrawables.shopIcon
            ResourceIds2.menuGoals -> CardDrawables.goalsIcon
            ResourceIds2.menuSectionDivider -> CardDrawables.sectionDividerIcon
            ResourceIds2.menuCoaching -> CardDrawables.coachingIcon
            ResourceIds2.menuMessages -> CardDrawables.messagesIcon
            ResourceIds2.menuResults -> CardDrawables.resultsIcon
            ResourceIds2.menuAssessment -> CardDrawables.assessmentIcon
            ResourceIds2.menuTreatmentPlan -> CardDrawables.treatmentIcon
            ResourceIds2.menuTreatment -> CardDrawables.treatmentIcon
            ResourceIds2.menuReports -> CardDrawables.reportsIcon
            ResourceIds2.menuPhysicianClients -> CardDrawables.physicianClientsIcon
            ResourceIds2.menuProfile -> CardDrawables.profileIcon
            ResourceIds2.menuHome -> CardDrawables.homeIcon
            // Settings and preferences share one icon.
            ResourceIds2.menuSettings,
            ResourceIds2.menuPreferences -> CardDrawables.settingsIcon
            ResourceIds2.menuHelp -> CardDrawables.helpIcon
            ResourceIds2.menuAbout -> CardDrawables.aboutIcon
            ResourceIds2.menuLogout -> CardDrawables.logoutIcon
            else ->        null
        }
        // Dividers and section headers get their own row type, everything else is a plain item
        type = if(id == ResourceIds2.menuDivider || id == ResourceIds2.menuSectionDivider){
            2
        } else if(id == ResourceIds2.menuOtherHeader || id == ResourceIds2.menuMainHeader || id == ResourceIds2.menuAccountHeader || id == ResourceIds2.menuPhysicianHeader){
            // Header ids get 0, the TITLE value; any id not matched here falls through to 1.
            0
        } else{
            1
        }
    }

    /**
     * The id doubles as a string resource id; when extra is non-null it is passed as the format
     * argument, otherwise the plain string is loaded.
     */
    fun getTitle(context: Context): String =
        extra?.let { context.getString(id, it) } ?: context.getString(id)

    companion object {
        const val TITLE = 0
        const val ITEM = 1
        const val DIVIDER = 2

        // With both flags false and no physician section the list has 11 rows; with both flags
        // true and the physician section it has 15.
        fun getMenuList(
            context: Context,
            extra: String?,
            assessment: Boolean = false,
            treatment: Boolean = false,
        ): ArrayList<MenuItemModel> {
            val list = ArrayList<MenuItemModel>()
            // The main header is the only row created with isLocked set to true.
            list.add(MenuItemModel(ResourceIds2.menuMainHeader, true))
            list.add(MenuItemModel(ResourceIds2.menuHome, false))
            list.add(MenuItemModel(ResourceIds2.menuResults, false))
            if (assessment) {
                list.add(MenuItemModel(ResourceIds2.menuAssessment, false))
            }
            if (treatment) {
                list.add(MenuItemModel(ResourceIds2.menuTreatment, false))
            }
            list.add(MenuItemModel(ResourceIds2.menuReports, false))
            // The physician header and clients rows need both a current physician and at least one
            // allowed mail address.
            if (PhysicianManager.currentPhysician != null && PhysicianManager.allowedMails.isNotEmpty()) {
                list.add(MenuItemModel(ResourceIds2.menuPhysicianHeader, false))
                list.add(MenuItemModel(ResourceIds2.menuPhysicianClients, false))
            }
            // Only the account header receives extra, so only its title is formatted with it.
            list.add(MenuItemModel(ResourceIds2.menuAccountHeader, false, extra))
            list.add(MenuItemModel(ResourceIds2.menuProfile, false))
            list.add(MenuItemModel(ResourceIds2.menuSettings, false))
            list.add(MenuItemModel(ResourceIds2.menuPreferences, false))
            list.add(MenuItemModel(ResourceIds2.menuHelp, false))
            list.add(MenuItemModel(ResourceIds2.menuAbout, false))
            list.add(MenuItemModel(ResourceIds2.menuLogout, false))
            return list
        }
    }
}
