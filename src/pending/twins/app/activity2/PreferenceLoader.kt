package app.activity2

import com.google.android.gms.internal.measurement.D1_2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

/** Reads the stored preferences of a session. */
class PreferenceLoader(private val session: AccountSession) {

    /** Hands every stored preferences state to the session. */
    suspend fun loadInitialPreferences() {
        // Runs until the flow ends; read errors are logged and end collection, and repeated equal states
        // are applied once.
        session.lazyPreferences.value.data
            .distinctUntilChanged { old, new -> old == new }
            .catch { e -> he.d_2.a.d(e, "Failed to read preferences") }
            .collect { preferences -> session.applyInitialPreferences(preferences) }
    }

    /** Returns the stored preferences, or empty ones when they can't be read. */
    suspend fun readInitialPreferences(): D0.b_2 = runCatching {
        session.lazyPreferences.value.data.first()
    }.getOrElse { e ->
        he.d_2.a.d(e, "Failed to read initial preferences")
        // A read failure is logged and replaced by empty preferences, so callers never see the
        // exception.
        D1_2.p()
    }
}
