/*
 * Shows the page named by the "url" extra in a WebView with a toolbar. A progress bar is hidden
 * once page content first becomes visible, and back exits with page animations. It follows
 * ProActivity's page setup without the star check.
 */
package com.obranor.ui.common

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.WebPageBinding as WebActivityBinding
import app.resources2.AnimResources
import app.resources2.CardDrawables

class WebActivity : AppCompatActivity() {

    private lateinit var binding: WebActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(AnimResources.pageEnter, AnimResources.hold)

        // Set default theme properties.
        binding = WebActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(CardDrawables.upIndicator)
        }

        binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webChromeClient = WebActivityChromeClient()
        // The progress bar hides at the first visible commit of a page, not when loading
        // completes.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                binding.progressBar.visibility = View.GONE
            }
        }

        // Validate and load the url.
        if (intent.hasExtra("url")) {
            // A missing or null url leaves the page blank with the progress bar showing. A null
            // url also returns before the back callback is registered.
            val url = intent.getStringExtra("url") ?: return
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.loadUrl(url)
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
                overridePendingTransition(AnimResources.hold, AnimResources.pageExit)
            }
        })
    }
}
