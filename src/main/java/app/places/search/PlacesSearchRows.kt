package app.places.search

import android.view.View
import androidx.fragment.app.Fragment
import com.airbnb.epoxy.EpoxyController
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.zalmetix.slopes.ui.epoxy.SimpleItem_

/** A parent fragment of [PlacesSearchDialog] that hears which prediction the user picked. */
interface PlacesSearchListener {
    fun onPlaceSelected(prediction: AutocompletePrediction)
}

/** An Epoxy controller whose models are those [build] adds on each model build. */
fun Fragment.epoxyController(build: EpoxyController.() -> Unit): EpoxyController =
    object : EpoxyController() {
        override fun buildModels() = build()
    }

/** The attributes of one tappable row of the places list: its model id, its text and its click. */
class ActivityTypeFilterRowBuilder {
    private var modelId: CharSequence? = null
    private var text: CharSequence = ""
    private var click: ((View) -> Unit)? = null

    fun id(id: CharSequence) { modelId = id }

    fun name(name: CharSequence) { text = name }

    fun onClick(listener: (View) -> Unit) { click = listener }

    fun addTo(controller: EpoxyController) {
        val listener = click
        SimpleItem_().id(modelId).title(text)
            .clickListener(listener?.let { View.OnClickListener { view -> it(view) } })
            .addTo(controller)
    }
}

/** Adds one tappable text row, set up by [init], to this controller. */
fun EpoxyController.activityTypeFilterRow(init: ActivityTypeFilterRowBuilder.() -> Unit) =
    ActivityTypeFilterRowBuilder().apply(init).addTo(this)
