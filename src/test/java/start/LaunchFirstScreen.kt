package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.network.ApiClient
import backend.BackendServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.w3c.dom.Element
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.nio.file.Paths
import javax.xml.parsers.DocumentBuilderFactory

/**
 * The start command's runner (tools/start.sh), not a test of the normal run: starts the backend
 * stand-in on this machine, launches the manifest's launcher activity under Robolectric and, where
 * Robolectric's native graphics run, draws the first screen into a PNG and prints where it is.
 * The screenshot variant is [LaunchFirstScreenDrawn]; [LaunchFirstScreen] only starts the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
open class LaunchFirstScreen {

    /** The activity named with MAIN/LAUNCHER in src/main/AndroidManifest.xml. */
    private fun launcherName(): String {
        val manifest = File(System.getProperty("start.manifest", "src/main/AndroidManifest.xml"))
        // Namespace awareness is needed for getAttributeNS to find the android:name attributes;
        // without it each lookup would come back empty.
        val doc = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
            .newDocumentBuilder().parse(manifest)
        val ns = "http://schemas.android.com/apk/res/android"
        val activities = doc.getElementsByTagName("activity")
        for (i in 0 until activities.length) {
            val activity = activities.item(i) as Element
            val actions = activity.getElementsByTagName("action")
            val categories = activity.getElementsByTagName("category")
            val main = (0 until actions.length).any { (actions.item(it) as Element).getAttributeNS(ns, "name") == "android.intent.action.MAIN" }
            val launcher = (0 until categories.length).any { (categories.item(it) as Element).getAttributeNS(ns, "name") == "android.intent.category.LAUNCHER" }
            // The first activity that has both a MAIN action and a LAUNCHER category, looked for
            // anywhere under it, wins; if none has both, the error below is thrown.
            if (main && launcher) return activity.getAttributeNS(ns, "name")
        }
        throw IllegalStateException("no MAIN/LAUNCHER activity in $manifest")
    }

    open fun draw(root: View): File? = null

    @Test
    fun start() {
        // An empty start.data counts as unset, so the backend starts with no data file.
        val data = System.getProperty("start.data")?.takeIf { it.isNotEmpty() }?.let { Paths.get(it) }
        System.setProperty("aws.standin.dir", System.getProperty("start.aws", Files.createTempDirectory("aws").toString()))
        val backend = BackendServer.start(0, data)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.url())
        println("START: backend stand-in at ${backend.url()}")
        try {
            val name = launcherName()
            val type = try {
                @Suppress("UNCHECKED_CAST")
                Class.forName(name) as Class<out Activity>
            } catch (e: ClassNotFoundException) {
                throw IllegalStateException("START: the launcher $name is not in the build yet (see build-excluded.txt)", e)
            }
            // setup() takes the activity through creation, start and resume until it is visible,
            // so its window's decor view exists for drawing.
            val activity = Robolectric.buildActivity(type).setup().get()
            println("START: launched $name")
            val shot = draw(activity.window.decorView.rootView)
            if (shot != null) println("START: screenshot of the first screen: ${shot.absolutePath}")
        } finally {
            backend.stop()
        }
    }
}

/** As [LaunchFirstScreen], drawing the first screen with Robolectric's native graphics. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchFirstScreenDrawn : LaunchFirstScreen() {
    override fun draw(root: View): File {
        // A view that has not been measured can report 0 by 0, and createBitmap refuses a zero
        // size, so each side is at least one pixel.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Made absolute so parentFile is never null: a bare name such as first-screen.png would
        // otherwise have no parent to create.
        val out = File(System.getProperty("start.screenshot", "target/start/first-screen.png")).absoluteFile
        out.parentFile.mkdirs()
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out
    }
}
