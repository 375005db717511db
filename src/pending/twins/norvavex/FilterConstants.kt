/*
 * View model for a chart screen that fetches a resort's weather report when created and stores the
 * current and prior season chart data in its state. The Mavericks factory takes the hosting
 * fragment's providers and arguments and builds the instance. The init block then reads the unit
 * setting and requests the report on the IO dispatcher. Resort ID and hemisphere are fixed from
 * the arguments at construction.
 */
package norvavex

import app.activity2.WeatherRepository
import app.callbacks.ChartArgsDelegate
import app.coroutines.DispatcherProvider
import app.deeplink.AppPreferences
import app.factory.CoroutineAsync
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.model.Hemisphere
import com.zalmetix.slopes.ui.resorts.weather.norvavex.NorvavexChartFragment

class FilterConstants(
    initialState: NorvavexChartState,
    argsLazy: ChartArgsDelegate<NorvavexChartArgs>,
    val weatherStore: WeatherRepository,
    val slopesSettings: AppPreferences
) : BaseViewModel<NorvavexChartState>(initialState) {
    /**
     * Read from the fragment arguments during construction, so the arguments must be present when
     * the view model is created.
     */
    val resortId: String = argsLazy.value.resortId

    // Latitudes on or above the equator count as the northern hemisphere
    val hemisphere: Hemisphere =
        if (argsLazy.value.latitude >= 0.0) Hemisphere.NORTHERN else Hemisphere.SOUTHERN

    companion object Factory : MavericksViewModelFactory<FilterConstants, NorvavexChartState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: NorvavexChartState
        ): FilterConstants {
            // Both casts throw unless this view model is created from a NorvavexChartFragment,
            // which supplies the dependencies and the arguments.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as NorvavexChartFragment
            val factory = fragment.vmFactory
            val argsLazy = ChartArgsDelegate(NorvavexChartArgs::class) { fragment.requireArguments() }
            // Each provider's get() is called once for each view model this factory creates.
            val providers = factory.delegateFactory
            return FilterConstants(
                state,
                argsLazy,
                providers.weatherStoreProvider.get(),
                providers.slopesSettingsProvider.get()
            )
        }
    }

    init {
        // Units are read once here, so a later change to the setting does not fetch the report
        // again for this instance.
        val units = slopesSettings.metricType
        // The fetch runs on the IO dispatcher; when it succeeds, the reducer copies both chart
        // fields from the report into the state.
        runAsync(CoroutineAsync.runOn(DispatcherProvider.io) {
            weatherStore.getNorvavexReport(resortId, units.norvavexUnits)
        }) { report ->
            copy(
                currentChart = report.seasonChartData,
                priorChart = report.priorSeasonChartData
            )
        }
    }
}
