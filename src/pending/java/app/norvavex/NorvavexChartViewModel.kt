package app.norvavex

import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import app.activity.WeatherRepository
import app.deeplink.SlopesSettings
import app.records.Hemisphere
import com.airbnb.mvrx.BaseMvRxViewModel
import app.bridge2.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.bridge2.ViewModelContext
import com.zalmetix.slopes.ui.resorts.weather.norvavex.NorvavexChartFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

class NorvavexChartViewModel(
  initialState: NorvavexChartState,
  argsLazy: NavArgsLazy<NorvavexChartFragmentArgs>,
  private val weatherStore: WeatherRepository,
  private val slopesSettings: SlopesSettings,
) : BaseMvRxViewModel<NorvavexChartState>(initialState) {

  val resortId = argsLazy.value.resortId
  /**
   * A latitude of exactly 0 counts as northern.
   */
  val hemisphere = if (argsLazy.value.latitude >= 0) Hemisphere.NORTHERN else Hemisphere.SOUTHERN

  init {
    // The metric setting is read once at construction, so changing it later does not refetch the
    // norvavex.
    val metricType = slopesSettings.metricType
    // Runs the fetch on the IO dispatcher. execute puts the loading, success and failure states
    // into chart and clears selectedDate each time.
    rxSingle(Dispatchers.IO) {
      NorvavexChartEntryGroup.from(weatherStore.getNorvavexForResort(resortId, metricType))
    }.execute { copy(chart = it, selectedDate = null) }
  }

  companion object : MavericksViewModelFactory<NorvavexChartViewModel, NorvavexChartState> {
    const val ZERO_VALUE = 0

    override fun create(
      viewModelContext: ViewModelContext,
      state: NorvavexChartState
    ): NorvavexChartViewModel {
      // Assumes a NorvavexChartFragment host. Any other context fails these casts with
      // ClassCastException.
      val fragment = (viewModelContext as FragmentViewModelContext).fragment as NorvavexChartFragment
      val argsLazy = fragment.navArgs<NorvavexChartFragmentArgs>()
      return fragment.vmFactory.create(state, argsLazy)
    }
  }
}
