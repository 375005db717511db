package app.map3

import android.widget.ListAdapter

/** The tap menu's adapter, for the controller outside this package. */
object TapMenuAdapterFactory {
    fun create(rows: List<TapMenuRow>): ListAdapter = TapMenuAdapter(rows)
}
