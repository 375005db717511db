package app.recording2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

// androidx.lifecycle's Lifecycle.removeObserver under the short name the dismiss listener calls.
internal fun Lifecycle.b(observer: LifecycleObserver) = removeObserver(observer)
