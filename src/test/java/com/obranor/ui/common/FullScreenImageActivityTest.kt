/*
 * Writes a small red PNG into the app cache and opens FullScreenImageActivity with that file's URI
 * under the "url" extra. It then runs the main looper until the right-hand image has a drawable.
 * Finally it clicks the left image and expects the activity to be finishing. The picture loads
 * asynchronously, so the test polls for it instead of asserting right after setup.
 */
package com.obranor.ui.common

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.widget.ImageView
import app.resources2.ResourceIds
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The full-screen image (J85) as its senders open it: the picture of the "url" extra, closed by its left image. */
@RunWith(RobolectricTestRunner::class)
class FullScreenImageActivityTest {
    @Test
    fun showsTheImageOfItsUrlAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        val picture = File(app.cacheDir, "scan.png")
        picture.outputStream().use {
            // A 40 by 30 bitmap filled with red gives the file real pixel data to decode. PNG is
            // lossless, so the quality argument of 100 has no effect.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // toURI gives a file: URI string, and that string is what the activity reads from "url".
        val intent = Intent(app, FullScreenImageActivity::class.java).putExtra("url", picture.toURI().toString())
        val screen = Robolectric.buildActivity(FullScreenImageActivity::class.java, intent).setup().get()
        val image = screen.findViewById<ImageView>(ResourceIds.rightImage)
        // The drawable appears only after the load finishes. The loop idles the main looper every
        // 20 ms for up to ten seconds, and the assertion below then reports a timeout as a missing
        // image.
        val end = System.currentTimeMillis() + 10_000
        while (image.drawable == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNotNull("the image is shown", image.drawable)
        screen.findViewById<ImageView>(ResourceIds.leftImage).performClick()
        assertTrue(screen.isFinishing)
    }
}
