package app.mesh

import android.content.Context
import android.os.Handler
import android.os.Looper
import animation.AxisRotation
import animation.SceneAnimation
import com.obranor.core.models.view.StykuContainer
import java.util.HashMap
import lights.AimedLight
import lights.VectorLight
import materials.ShadedMaterial
import math.Vec3
import org.rajawali3d.Object3D
import picking.ObjectPicker
import picking.PickListener
import renderer.SceneController
import shading.DiffuseShading

class BodyModelView(context: Context, private val onClickItem: OnItemClickListener) : SceneController(context), PickListener {

    private var nameToIndex = HashMap<String, Int>()
    /**
     * Only pickable parts get a handler, keyed by part name.
     */
    private val resetHandlers = HashMap<String, Handler>()
    private var touchX: Float = -1f
    private var touchY: Float = -1f
    private var model: Object3D? = null
    private var touchHandler: ObjectPicker? = null
    private var material: ShadedMaterial? = null
    private var defaultColor: Int = 14465130

    interface OnItemClickListener {
        fun onItemHighlighted(index: Int, x: Float, y: Float)
        fun onItemReset(index: Int)
    }

    override fun initScene() {
        touchHandler = ObjectPicker(this)
        touchHandler!!.setPickListener(this)

        val camera = VectorLight(0.0, 0.0, 3.0)
        camera.setPower(1.0f)
        currentScene.addLight(camera)
        currentScene.setBackgroundColor(-1)
        currentCamera.setFarPlane(10.0)

        material = ShadedMaterial()
        material!!.setLightingEnabled(true)
        material!!.setShading(DiffuseShading())

        material!!.setColorWeight(1.0f)

        val light = AimedLight()
        light.setPower(1.0f)
        light.enable()
        light.v(2.0, 4.0, 10.0)
        light.s(2.0, 0.0, 0.0)
        currentScene.addLight(light)
        currentCamera.setZ(3.5)

        finishSceneSetup()
    }

    override fun onObjectPicked(obj: Object3D) {
        val highlightedName = obj.P()
        // An unmapped name reports index -1.
        val index = nameToIndex[highlightedName] ?: -1
        onClickItem.onItemHighlighted(index, touchX, touchY)
        var handler = resetHandlers[highlightedName]
        // Clearing the pending reset means a repeated pick restarts the 3-second timer.
        handler?.removeCallbacksAndMessages(null)
        // Highlight the picked part in red until the reset runs
        obj.c0(0xFF0000)
        if (handler != null) {
            handler.postDelayed({ resetItemColor(obj, this@BodyModelView) }, 3000L)
        }
    }

    override fun onNothingPicked() {
        // -1 marks that no part is under the touch.
        touchX = -1f
        touchY = -1f
    }

    fun showModel(container: StykuContainer?) {
        if (container == null) {
            return
        }
        val newModel = container.object3D ?: return

        val maleModelHeight = container.maxY
        // The name map is swapped before the scene is reset, so picks resolve against the new
        // model.
        nameToIndex = container.nameMap

        resetScene()

        model = newModel
        newModel.v(0.0, 0.0, 0.0)
        // maxY must be nonzero. With maxY 1.3 the scale is 5.0.
        val scale = 6.5 / maleModelHeight
        newModel.y(scale)
        newModel.x(90.0)

        for (i in 0 until newModel.Q()) {
            val child = newModel.M(i)
            if (child != null) {
                child.c0(defaultColor)
                child.h0(material)
                // The first child is not pickable
                if (i != 0) {
                    // Resets are posted to the main looper, so they run on the UI thread.
                    resetHandlers[child.P()] = Handler(Looper.getMainLooper())
                    touchHandler?.registerObject(child)
                }
            }
        }

        currentScene.addChild(newModel)
        startSpin()
    }

    fun startSpin() {
        // One full turn every 10 seconds, forever. Each call registers another animation.
        val spinAnimation = AxisRotation(Vec3(0.0, 0.0, 1.0), 360.0)
        spinAnimation.setTarget(model)
        spinAnimation.setDuration(10000L)
        spinAnimation.setRepeat(SceneAnimation.Repeat.INFINITE)
        spinAnimation.play()
        currentScene.registerAnimation(spinAnimation)
    }

    fun setDefaultColor(color: Int) {
        defaultColor = color
    }

    fun resetColors() {
        val obj = model ?: return
        for (i in 0 until obj.Q()) {
            obj.M(i)?.c0(defaultColor)
        }
    }

    fun getModel(): Object3D? = model

    fun setTouchPosition(x: Float, y: Float) {
        touchHandler?.pickAt(x, y)
        touchX = x
        touchY = y
    }

    /**
     * Only the first scene child is removed.
     */
    fun removeModel() {
        if (currentScene.numChildren == 0) {
            return
        }
        val childAt = currentScene.children.get(0)
        currentScene.removeChild(childAt)
    }

    private fun resetItemColor(obj: Object3D, view: BodyModelView) {
        obj.c0(view.defaultColor)
        // The index is looked up again at reset time and is -1 if the name is no longer mapped.
        val index = view.nameToIndex[obj.P()] ?: -1
        view.onClickItem.onItemReset(index)
    }
}
