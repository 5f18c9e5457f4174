/*
 * Renders a model with Rajawali, spins it, and lets the user tap its parts. showModel swaps in a
 * model whose children are the parts, colours them, and registers every child but the first with
 * the colour picker. A touch down goes through setTouchPosition to the picker, whose callback
 * paints the hit part red, reports its index to the OnItemClickListener, and posts a per-part
 * Handler reset three seconds later. initScene builds the picker and the material, so
 * finishSceneSetup completes a model that was given earlier. showModel replaces nameToIndex,
 * resetHandlers and model together, and the other paths share them.
 */
package app.mesh

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import com.obranor.core.models.view.StykuContainer
import java.util.HashMap
import org.rajawali3d.Object3D
import org.rajawali3d.animation.Animation
import org.rajawali3d.animation.RotateOnAxisAnimation
import org.rajawali3d.lights.DirectionalLight
import org.rajawali3d.lights.SpotLight
import org.rajawali3d.materials.Material
import org.rajawali3d.materials.methods.DiffuseMethod
import org.rajawali3d.math.vector.Vector3
import org.rajawali3d.renderer.Renderer
import org.rajawali3d.util.ObjectColorPicker
import org.rajawali3d.util.OnObjectPickedListener

class BodyModelView(context: Context, private val onClickItem: OnItemClickListener) : Renderer(context), OnObjectPickedListener {

    /**
     * Maps a child's name to the index reported to the listener; showModel replaces it wholesale,
     * and unknown names are reported as -1.
     */
    private var nameToIndex = HashMap<String, Int>()
    /**
     * One main-looper Handler per pickable child name, so each part's pending colour reset can be
     * cancelled on its own.
     */
    private val resetHandlers = HashMap<String, Handler>()
    /**
     * Touch coordinates handed on by onObjectPicked; set back to -1 after a touch that hits
     * nothing.
     */
    private var touchX: Float = -1f
    private var touchY: Float = -1f
    private var model: Object3D? = null
    private var touchHandler: ObjectColorPicker? = null
    private var material: Material? = null
    private var defaultColor: Int = 14465130

    /**
     * Gets the index and touch point when a part is picked, and the same index again when that
     * part's highlight is cleared.
     */
    interface OnItemClickListener {
        fun onItemHighlighted(index: Int, x: Float, y: Float)
        fun onItemReset(index: Int)
    }

    override fun initScene() {
        touchHandler = ObjectColorPicker(this)
        touchHandler!!.setOnObjectPickedListener(this)

        // These lights and this material last for the view's life; every part shown later shares
        // the one material.
        val camera = DirectionalLight(0.0, 0.0, 3.0)
        camera.setPower(1.0f)
        currentScene.addLight(camera)
        currentScene.setBackgroundColor(-1)
        currentCamera.setFarPlane(10.0)

        material = Material()
        material!!.enableLighting(true)
        material!!.setDiffuseMethod(DiffuseMethod.Lambert())

        // Full colour influence lets the per-part colour from setColor drive the shading.
        material!!.setColorInfluence(1.0f)

        val light = SpotLight()
        light.setPower(1.0f)
        light.enableLookAt()
        light.setPosition(2.0, 4.0, 10.0)
        light.setLookAt(2.0, 0.0, 0.0)
        currentScene.addLight(light)
        currentCamera.setZ(3.5)

        // Runs last so that the material and picker it hands to an already set model exist.
        finishSceneSetup()
    }

    override fun onObjectPicked(obj: Object3D) {
        val highlightedName = obj.name
        val index = nameToIndex[highlightedName] ?: -1
        onClickItem.onItemHighlighted(index, touchX, touchY)
        var handler = resetHandlers[highlightedName]
        // Cancelling before reposting restarts the three-second timer when the same part is tapped
        // again, so an earlier reset cannot clear the new highlight early.
        handler?.removeCallbacksAndMessages(null)
        // Highlight the picked part in red until the reset runs
        obj.setColor(0xFF0000)
        // Only children registered by showModel have a handler; a part without one keeps its red
        // colour until resetColors or the next showModel.
        if (handler != null) {
            handler.postDelayed({ resetItemColor(obj, this@BodyModelView) }, 3000L)
        }
    }

    /**
     * A miss only clears the stored coordinates; highlights and pending resets stay as they are.
     */
    override fun onNoObjectPicked() {
        touchX = -1f
        touchY = -1f
    }

    fun showModel(container: StykuContainer?) {
        if (container == null) {
            return
        }
        // A container without an object leaves the current model on screen.
        val newModel = container.object3D ?: return

        val maleModelHeight = container.maxY
        nameToIndex = container.nameMap

        resetScene()

        model = newModel
        newModel.setPosition(0.0, 0.0, 0.0)
        // Scales the model so that its height maxY becomes 6.5 scene units; for example, a maxY of
        // 13 gives a scale of 0.5.
        val scale = 6.5 / maleModelHeight
        newModel.setScale(scale)
        newModel.setRotX(90.0)

        for (i in 0 until newModel.numChildren) {
            val child = newModel.getChildAt(i)
            if (child != null) {
                child.setColor(defaultColor)
                child.setMaterial(material)
                // The first child is not pickable
                if (i != 0) {
                    // Keyed by child name, so children that share a name also share one handler
                    // and one reset timer.
                    resetHandlers[child.name] = Handler(Looper.getMainLooper())
                    touchHandler?.registerObject(child)
                }
            }
        }

        currentScene.addChild(newModel)
        startSpin()
    }

    fun startSpin() {
        // One full turn about the Z axis every 10000 ms, repeated without end; each call registers
        // another animation, and only resetScene's clearAnimations removes them.
        val spinAnimation = RotateOnAxisAnimation(Vector3(0.0, 0.0, 1.0), 360.0)
        spinAnimation.setTransformable3D(model)
        spinAnimation.setDurationMilliseconds(10000L)
        spinAnimation.setRepeatMode(Animation.RepeatMode.INFINITE)
        spinAnimation.play()
        currentScene.registerAnimation(spinAnimation)
    }

    /**
     * Parts take this colour only when showModel, resetColors or a pending reset runs next; parts
     * that are already coloured keep their colour until then.
     */
    fun setDefaultColor(color: Int) {
        defaultColor = color
    }

    fun resetColors() {
        // Repaints every child, the first included, but leaves pending reset timers running, so
        // each still fires onItemReset.
        val obj = model ?: return
        for (i in 0 until obj.numChildren) {
            obj.getChildAt(i)?.setColor(defaultColor)
        }
    }

    fun getModel(): Object3D? = model

    fun setTouchPosition(x: Float, y: Float) {
        // The picker answers through onObjectPicked or onNoObjectPicked, which read or clear
        // touchX and touchY.
        touchHandler?.getObjectAt(x, y)
        touchX = x
        touchY = y
    }

    fun removeModel() {
        // Removes only the first child of the scene; model, its picking registration and its reset
        // handlers stay in place.
        if (currentScene.numChildren == 0) {
            return
        }
        val childAt = currentScene.childrenCopy.get(0)
        currentScene.removeChild(childAt)
    }

    /**
     * The view is no wallpaper, so offsets change nothing.
     */
    override fun onOffsetsChanged(xOffset: Float, yOffset: Float, xOffsetStep: Float, yOffsetStep: Float,
                                  xPixelOffset: Int, yPixelOffset: Int) {
    }

    /**
     * A touch picks the part under the finger when it goes down.
     */
    override fun onTouchEvent(event: MotionEvent) {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            setTouchPosition(event.x, event.y)
        }
    }

    /**
     * A model shown before the surface existed got no material and no picking, as both are made
     * in initScene: they are given to it here.
     */
    private fun finishSceneSetup() {
        val shown = model ?: return
        for (i in 0 until shown.numChildren) {
            // Mirrors the loop in showModel but leaves colours and reset handlers to it.
            val child = shown.getChildAt(i) ?: continue
            child.setMaterial(material)
            if (i != 0) {
                touchHandler?.registerObject(child)
            }
        }
    }

    /**
     * The previous model, its spin, its pending colour resets and its picking leave before the
     * next model comes in.
     */
    private fun resetScene() {
        currentScene.clearAnimations()
        currentScene.clearChildren()
        for (handler in resetHandlers.values) {
            handler.removeCallbacksAndMessages(null)
        }
        resetHandlers.clear()
        // Nothing to unregister when no model has been shown yet.
        val old = model ?: return
        for (i in 0 until old.numChildren) {
            old.getChildAt(i)?.let { touchHandler?.unregisterObject(it) }
        }
    }

    /**
     * Reads defaultColor when the reset fires, so a default colour set after the tap is the one
     * applied.
     */
    private fun resetItemColor(obj: Object3D, view: BodyModelView) {
        obj.setColor(view.defaultColor)
        val index = view.nameToIndex[obj.name] ?: -1
        view.onClickItem.onItemReset(index)
    }
}
