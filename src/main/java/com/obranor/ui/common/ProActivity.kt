/*
 * Shows a web page from the "url" extra in a WebView with a toolbar and a progress bar. For one
 * survey address it also watches taps to detect a press on the fifth rating star.
 * setupTouchListener reads the view width, so it must run after layout. It passes qualifying taps
 * to validateStars, which asks the page for the star's bounds through JavaScript. A hit sets
 * starsValidated, which stops further checks, and returns RESULT_OK to the caller.
 */
package com.obranor.ui.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.ui.binding.WebPageBinding
import app.resources2.AnimResources
import app.resources2.CardDrawables
import app.resources2.ResourceIds2
import java.util.Locale

class ProActivity : AppCompatActivity() {

    private lateinit var binding: WebPageBinding
    /**
     * Once true, the touch listener skips all checks, and nothing resets it.
     */
    private var starsValidated = false

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        // Only taps in the rightmost fifth of the page are checked.
        val sensitiveWidth = binding.webView.measuredWidth / 5 * 4
        // A down event is checked only after at least one move event has been seen, and the flag
        // is never cleared.
        var moved = false
        binding.webView.setOnTouchListener { view, event ->
            if (!starsValidated) {
                if (event.action == MotionEvent.ACTION_MOVE) {
                    moved = true
                } else if (moved && event.action == MotionEvent.ACTION_DOWN && event.x > sensitiveWidth) {
                    validateStars(event.x, event.y)
                }
            }
            view.performClick()
            // Returning false leaves the event to the WebView, so scrolling and page taps still
            // work.
            false
        }
    }

    private fun validateStars(x: Float, y: Float) {
        // The script returns the viewport size and the bounds of the fifth star.
        binding.webView.evaluateJavascript(
            "(function() {var star = document.getElementsByClassName('symbolFill')[4];\n" +
                "if (star == null) return [];\n" +
                "var bounds = star.getBoundingClientRect();\n" +
                "if (bounds.top > window.innerHeight || bounds.top < 0) return [];\n" +
                "return [window.innerWidth, window.innerHeight, bounds.x, bounds.right, bounds.y, bounds.bottom]; })()",
            { result ->
                val listType = object : TypeToken<List<Double>>() {}.type
                // The callback gets the script result as a JSON array string. An empty array
                // parses to size zero and is ignored.
                val bounds: List<Double> = Gson().fromJson(result, listType)
                if (bounds.size == 6) {
                    // Tap and star are compared as fractions of their own width and height, so
                    // view pixels and page units need not match. For example, tap x 950 on a
                    // 1080-wide view gives 0.88. A star spanning 310 to 340 in a 360-wide viewport
                    // gives 0.861 to 0.944, so the tap hits.
                    val fx = x / binding.webView.measuredWidth
                    val fy = y / binding.webView.measuredHeight
                    val scaleX = bounds[0]
                    val scaleY = bounds[1]
                    val left = bounds[2] / scaleX
                    val right = bounds[3] / scaleX
                    // The vertical range is widened by 0.01 of the viewport height on each side.
                    val top = bounds[4] / scaleY - 0.01
                    val bottom = bounds[5] / scaleY + 0.01
                    if (fx >= left && fx <= right)
                        if (fy >= top && fy <= bottom) {
                            // The tap landed on the fifth star.
                            starsValidated = true
                            setResult(Activity.RESULT_OK, Intent())
                        }
                }
            })
    }

    /**
     * Initialize the web page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(AnimResources.pageEnter, AnimResources.hold)

        // Set default theme properties.
        binding = WebPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(CardDrawables.upIndicator)
        }

        binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webChromeClient = ProActivityChromeClient()
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                binding.progressBar.visibility = View.GONE
            }
        }

        // Validate and load the url.
        if (intent.hasExtra("url")) {
            val url = intent.getStringExtra("url") ?: return
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.loadUrl(url)

            // Only this exact address gets the rating title and the star tap listener.
            if (url == "https://survey.example/to/FORM_ID") {
                supportActionBar?.title = getString(ResourceIds2.ratingTitle).uppercase(Locale.ROOT)
                // Posted so the listener is built after layout, when measuredWidth is set.
                binding.webView.post { setupTouchListener() }
            }
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
                overridePendingTransition(AnimResources.hold, AnimResources.pageExit)
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow reuses the back callback and its exit animation.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object
}
