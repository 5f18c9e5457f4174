/*
 * Asks the nearest bring-into-view parent to scroll the given local rectangle, or the node's whole
 * bounds, into view. It returns early if the node is detached or has no such parent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui.relocation

import androidx.compose.foundation.relocation.findBringIntoViewParent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.compose.ui.unit.toSize

suspend fun DelegatableNode.bringIntoView(
    localRect: Rect? = null
) {
    if (!node.isAttached) return
    val coordinates = requireLayoutCoordinates()
    val requester = findBringIntoViewParent() ?: return

    // Without an explicit rect, the whole bounds of this node are brought into view
    requester.bringChildIntoView(coordinates) {
        // The rectangle is computed lazily. If the coordinates have detached by then, null is
        // passed.
        localRect ?: coordinates.takeIf { it.isAttached }?.size?.toSize()?.toRect()
    }
}
