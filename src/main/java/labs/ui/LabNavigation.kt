/*
 * Closed set of navigation requests that the lab results screen handles.
 */
package labs.ui

import com.obranor.core.models.labs.LabProductModel

sealed class LabNavigation{
    object OpenMarket: LabNavigation()
    data class LabProductDetailNavigation(val lab: LabProductModel): LabNavigation()
    data class LabSearchNavigation(val filter:String): LabNavigation()
}
