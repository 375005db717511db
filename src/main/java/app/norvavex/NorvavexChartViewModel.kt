package app.norvavex

import app.activity.WeatherRepository
import app.deeplink.SlopesSettings
import app.records.Hemisphere
import app.stats2.MetricType
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.resorts.weather.norvavex.NorvavexChartFragment
import kotlinx.coroutines.Dispatchers
import java.time.LocalDate

class NorvavexChartViewModel(
    initialState: NorvavexChartState,
    args: NorvavexChartFragmentArgs,
    private val weatherStore: WeatherRepository,
    private val metricType: MetricType,
) : MavericksViewModel<NorvavexChartState>(initialState) {

    val resortId = args.resortId

    /**
     * A latitude of exactly 0 counts as northern.
     */
    val hemisphere = if (args.latitude >= 0) Hemisphere.NORTHERN else Hemisphere.SOUTHERN

    init {
        // The empty model of the current season draws the axes while the chart loads.
        setState { copy(emptyModel = NorvavexChartFactory.buildModel(null, hemisphere, metricType, LocalDate.now())) }
        load()
    }

    private fun load() {
        // The metric setting is read once at construction, so changing it later does not refetch
        // the chart. Loading, success and failure each clear the selection.
        suspend {
            NorvavexChartFactory.buildModel(weatherStore.fetchNorvavexChart(resortId), hemisphere, metricType, LocalDate.now())
        }.execute(Dispatchers.IO) { copy(chart = it, selectedDate = null) }
    }

    fun select(date: LocalDate?) {
        setState { copy(selectedDate = date) }
    }

    fun retry() {
        load()
    }

    companion object : MavericksViewModelFactory<NorvavexChartViewModel, NorvavexChartState> {
        override fun create(viewModelContext: ViewModelContext, state: NorvavexChartState): NorvavexChartViewModel {
            // Assumes a NorvavexChartFragment host. Its holder supplies the weather store first
            // and the settings second.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<NorvavexChartFragment>()
            val stores = fragment.chartViewModel.delegate
            return NorvavexChartViewModel(
                state,
                NorvavexChartFragmentArgs.fromBundle(fragment.requireArguments()),
                stores.firstProvider.get() as WeatherRepository,
                (stores.secondProvider.get() as SlopesSettings).metricType,
            )
        }
    }
}
