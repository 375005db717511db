/*
 * Displays a web page in a WebView as soon as the activity is created.
 */
package com.zalmetix.slopes.health

import android.os.Bundle
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ActivityHealthPermissionsRationaleBinding

/**
 * Shows the rationale for the health permissions in a web view.
 */
class HealthPermissionsRationaleActivity : AppCompatActivity() {
  lateinit var binding: ActivityHealthPermissionsRationaleBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityHealthPermissionsRationaleBinding.bind(
      layoutInflater.inflate(R.layout.activity_health_permissions_rationale, null, false)
    )
    setContentView(binding.rootLayout)
    // Lets content draw behind the system bars instead of being inset by them.
    WindowCompat.setDecorFitsSystemWindows(window, false)

    // With a WebViewClient set, links open inside this WebView rather than being handed to another
    // app.
    binding.webView.webViewClient = WebViewClient()
    binding.webView.settings.javaScriptEnabled = true
    binding.webView.loadUrl("https://app.example/mobile/data.html")
  }


}
