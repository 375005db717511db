package fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Runs [onEvent] on each lifecycle event of [owner] from now on. */
fun observeLifecycle(owner: LifecycleOwner, onEvent: (Lifecycle.Event) -> Unit) =
    owner.lifecycle.addObserver(LifecycleEventObserver { _, event -> onEvent(event) })
