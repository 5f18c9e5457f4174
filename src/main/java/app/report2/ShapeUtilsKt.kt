/*
 * Drawing helpers. The first builds a shader factory for a multi-stop diagonal gradient sized to
 * each drawable's bounds. The second makes a fully rounded drawable that paints with such a
 * factory. The third walks up the view tree to find a descendant's bounds in an ancestor's
 * coordinates.
 */
package app.report2

import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.View
import android.view.ViewGroup

fun linearGradientFactory(colorToPercent: List<Pair<Number, Number>>): ShapeDrawable.ShaderFactory {
    // Each pair holds a color int and its stop position. For example, (red, 0) and (blue, 1) blend
    // from top-left to bottom-right. LinearGradient needs as many positions as colors.
    val colorMap = colorToPercent.map { it.first.toInt() }.toIntArray()
    val colorPos = colorToPercent.map { it.second.toFloat() }.toFloatArray()
    return object : ShapeDrawable.ShaderFactory() {
        // The shader is rebuilt for each size, so the gradient always runs corner to corner, and
        // REPEAT tiles it beyond that span.
        override fun resize(width: Int, height: Int): Shader {
            val endX = width.toFloat()
            val endY = height.toFloat()

            return LinearGradient(
                0f, 0f, endX, endY, colorMap, colorPos, Shader.TileMode.REPEAT
            )
        }
    }
}

fun roundRectDrawable(size: Int, factory: ShapeDrawable.ShaderFactory): Drawable {
    val circle = PaintDrawable()
    // Every corner gets half the size as its radius. A size of 40 gives 20 px corners: a circle in
    // 40x40 bounds, or a pill shape when the bounds are wider.
    val r = size / 2.0f
    circle.setShape(RoundRectShape(floatArrayOf(r, r, r, r, r, r, r, r), null, floatArrayOf(r, r, r, r, r, r, r, r)))
    circle.setShaderFactory(factory)
    return circle
}

/*
Get view bounds relative to the position of this view group.
Assumes that [view] is a descendant of this view group.
*/
fun ViewGroup.getRelativeBounds(view: View): Rect {
    // Starts from the view's position in its parent and adds each ancestor's left and top until
    // this group is reached. A direct child skips the loop. Scroll offsets are not included.
    val bounds = Rect(view.left, view.top, view.right, view.bottom)
    var trackingView = view.parent as ViewGroup
    while (trackingView !== this) {
        bounds.left += trackingView.left
        bounds.top += trackingView.top
        trackingView = trackingView.parent as ViewGroup
    }
    // Right and bottom are rebuilt from the view's width and height after left and top have been
    // shifted.
    bounds.right = bounds.left + view.width
    bounds.bottom = bounds.top + view.height

    return bounds
}
