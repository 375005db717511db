/*
 * Builds the activity-type sections for the picker once, when the view model is constructed, and
 * stores them in state. Each winter sport yields one ActivityType per allowed equipment type. The
 * initial state, including the preselected type, comes from the state class and not from the
 * factory.
 */
package app.location.parcel

import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.mapsearch.StateUpdater
import app.records.SportType as Sport
import com.zalmetix.slopes.R
import com.zalmetix.slopes.vo.ActivityType
import sports.CoordinateFactory

class SelectActivityTypeViewModel(
    initialState: SelectActivityTypeState,
) : BaseViewModel<SelectActivityTypeState>(initialState) {
    private fun loadOptions() {
        val options = mutableListOf<DeepLinkRoute>()

        val fallbackTypes = mutableListOf<ActivityType>()
        // Section order follows Sport.winterSports, and the pooled section is appended last. For
        // example, downhill plus two other sports with two equipment types each gives a downhill
        // section followed by one other section of four types.
        for (sport in Sport.winterSports) {
            // Downhill, backcountry and snowcat get their own section; all other sports are grouped together
            when (sport) {
                Sport.SNOW_DOWNHILL, Sport.SNOW_BACKCOUNTRY, Sport.SNOW_CAT -> {
                    options.add(
                        DeepLinkRoute(
                            nameResId = CoordinateFactory.nameRes(sport),
                            types = sport.allowedEquipmentTypes.map { ActivityType(sport, it) }
                        )
                    )
                }
                else -> {
                    fallbackTypes.addAll(sport.allowedEquipmentTypes.map { ActivityType(sport, it) })
                }
            }
        }
        // Skipped when every winter sport has its own section, so no empty other section is added.
        if (fallbackTypes.isNotEmpty()) {
            options.add(
                DeepLinkRoute(
                    nameResId = R.string.activity_snow_other,
                    types = fallbackTypes
                )
            )
        }
        @Suppress("UNCHECKED_CAST")
        setState(StateUpdater(6, options) as SelectActivityTypeState.() -> SelectActivityTypeState)
    }

    init {
        loadOptions()
    }

    companion object Factory :
        MavericksViewModelFactory<SelectActivityTypeViewModel, SelectActivityTypeState> {
        /**
         * Returning null lets Mavericks build the initial state itself, from the fragment
         * arguments through the state's args constructor.
         */
        override fun initialState(viewModelContext: ViewModelContext): SelectActivityTypeState? {

            return null
        }

        override fun create(
            viewModelContext: ViewModelContext,
            state: SelectActivityTypeState
        ): SelectActivityTypeViewModel {
            return SelectActivityTypeViewModel(state)
        }
    }
}
