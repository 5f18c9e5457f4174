/*
 * WebChromeClient for WebActivity's WebView, with no overrides.
 */
package com.obranor.ui.common

import android.webkit.WebChromeClient

class WebActivityChromeClient : WebChromeClient()
