/*
 * Callback whose behaviour is picked by the type given at construction. Type 0 receives a
 * ResortState: when its resort has a non-blank map takedown notice it passes that notice to a
 * builder with the takedown title and an OK button. Otherwise it opens the resort maps screen. Any
 * other type receives a MapInset and applies it to the fragment's map host.
 */
package app.resort

import com.zalmetix.slopes.R
import librarymembers.*
import app.cancel.OneArgFunction
import app.map3.BaseMapEntry
import app.map3.MapInset
import app.util4.CommonUtils
import com.zalmetix.slopes.ui.resorts.ResortFragment
import alerts.DialogParams

class ResortCallback(
	val fragment: ResortFragment,
	val type: Int,
) : OneArgFunction {
	override fun invoke(value: Any?): Any {
		when (type) {
			0 -> {
				value as ResortState
				val resort = value.resort
				if (resort != null) {
					val takedownNotice = resort.mapTakedownNotice
					// The notice takes priority, so a resort with a notice never reaches map
					// navigation, even if trail maps exist.
					if (takedownNotice != null && !takedownNotice.isBlank()) {
						val context = fragment.context
						if (context != null) {
							// Skipped when the fragment is detached and has no context.
							val builder = com.mapbox.common.b_2.c(context, 0, R.string.resort_maps_takedown_title)
							builder.params.message = takedownNotice
							com.mapbox.common.b_2.y(builder, android.R.string.ok, null)
						}
					} else {
						val trails = resort.trailMaps
						// Because && binds tighter than ||, a cached trail map alone is enough to
						// navigate, even when trailMaps is null.
						if (trails != null && !trails.isEmpty() || value.hasCachedTrailMap) {
							CommonUtils.safeNavigateByAction(
								fragment,
								ActionNavToResortMaps(resort.id)
							)
						}
					}
				}
				return Unit
			}

			else -> {
				// A cast failure throws here if a non-type-0 callback gets anything other than a
				// MapInset.
				value as MapInset
				val host = fragment.mapHost
				if (host != null) {
					(host as BaseMapEntry).applyInset(value)
				}
				return Unit
			}
		}
	}
}
