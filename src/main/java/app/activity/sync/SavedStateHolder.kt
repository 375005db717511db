package app.activity.sync

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * Wraps a handle so it can be held by a ViewModel instance.
 */
internal class SavedStateHolder(val handle: SavedStateHandle) : ViewModel()
