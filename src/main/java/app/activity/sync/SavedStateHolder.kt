package app.activity.sync

import androidx.lifecycle.a0_2
import androidx.lifecycle.n0_2

/**
 * Wraps a handle so it can be held by an n0_2 instance.
 */
internal class SavedStateHolder(val handle: a0_2) : n0_2()
