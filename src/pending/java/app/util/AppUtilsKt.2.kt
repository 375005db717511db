/*
 * Holds one shared AccountFragmentFactory, a suspending bridge that waits for a CancellableJob to
 * finish, and a guard that calls r0() on an x_2 only while it is in a usable state.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.icu.text.RelativeDateTimeFormatter
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.x_2
import customtabs.KeepAliveService
import java.io.File
import java.nio.file.Files
import java.nio.file.attribute.BasicFileAttributes
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Locale
import jobs.CancellableJob
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.max
import kotlin.math.roundToLong
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import saschpe.android.customtabs.WebViewActivity
import settings.SlopesSettings

/**
 * This is a top-level val, so it is created once, when the file's class is initialized, and every
 * reader gets that same instance.
 */
val accountFragmentFactory = AccountFragmentFactory()

/**
 * Resumes with null on normal completion and rethrows the job's error; cancelling the coroutine
 * also cancels the job.
 */
suspend fun CancellableJob.awaitResult(): Any? =
    suspendCancellableCoroutine { c: CancellableContinuation<Any?> ->
      c.invokeOnCancellation { cancel() }
      // The completion handler is what resumes the caller: a non-null throwable resumes it with
      // that exception, and null resumes it with null.
      invokeOnCompletion { t: Throwable? ->
        if (t != null) c.resumeWithException(t) else c.resume(null)
      }
    }

fun x_2.dismissIfAdded() {
  // r0() is called only when both conditions hold, so a fragment that is not added, or is
  // detached, is left untouched.
  if (isAdded && !isDetached) {
    r0()
  }
}
