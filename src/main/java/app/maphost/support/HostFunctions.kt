package app.maphost.support

import android.util.Log
import app.map3.MapHostPresenter
import com.mapbox.maps.CameraOptions
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate

/**
 * The map host's stateless filters and end callbacks, by [kind]: 19 keeps the preference keys the
 * map reacts to, 25 keeps every style update, 20 and 22 log a failed stream, 21 and 23 drop a result
 * nobody waits for.
 */
class HostFunctions(val kind: Int) : Predicate<Any>, Consumer<Any>, (CameraOptions) -> Unit {
    override fun test(value: Any): Boolean = when (kind) {
        19 -> value in MapHostPresenter.PREF_KEYS
        25 -> true
        else -> throw IllegalArgumentException("HostFunctions kind $kind")
    }

    override fun accept(value: Any) {
        when (kind) {
            20, 22 -> Log.e("MapHostPresenter", "map host stream failed", value as? Throwable)
            21 -> Unit
            else -> throw IllegalArgumentException("HostFunctions kind $kind")
        }
    }

    override fun invoke(options: CameraOptions) = Unit
}
