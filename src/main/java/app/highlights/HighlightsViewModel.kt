package app.highlights

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.bridge2.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import app.stats2.getLocalizedName
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.ActivityStatsBetweenDates
import com.zalmetix.slopes.db.ext.activityStatsBetweenDates
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.LocalDate
import java.util.Locale

/** The highlights sheet's view model: the screen shown and each slide's share image. */
class HighlightsViewModel(
    initialState: HighlightsState,
    private val activityQueries: com.zalmetix.slopes.db.ActivityQueries,
    private val stringResources: app.util7.ResourceStrings,
    private val resortStore: com.zalmetix.slopes.data.ResortStore,
    private val languageManager: app.stats2.LocaleHelper,
    private val activityFacade: app.activity.ActivityFacade,
    private val drawableResources: app.util.DrawableLoader,
    private val friendStore: app.activity.FriendStore,
    private val friendFacade: com.zalmetix.slopes.data.FriendFacade,
    val userStore: Any?,
) : BaseViewModel<HighlightsState>(initialState) {

    init {
        // Loads the stats for the period once; on success the dependent loads start from
        // generateDynamicValues, before the result is stored in state.
        execute(flow { emit(activityQueries.activityStatsBetweenDates(initialState.type.statStart, initialState.type.statEnd).executeAsOne()) }
            .onEach { generateDynamicValues(it) }.flowOn(Dispatchers.IO)) { state, it -> state.copy(stats = it) }

        // Friend stats load in parallel with the activity stats and do not depend on them.
        execute(flow { emit(friendFacade.getStats(initialState.type.friendIds, initialState.type.statStart, initialState.type.statEnd)) }) { state, it -> state.copy(friendStats = it) }
    }

    private fun <T> load(block: suspend () -> T, reducer: (HighlightsState, com.airbnb.mvrx.Async<T>) -> Any?) =
        execute(flow { emit(block()) }.flowOn(Dispatchers.IO), reducer)

    private suspend fun resortName(ids: List<String>) =
        runCatching { resortStore.getOrSync(ids) }.getOrDefault(emptyList()).firstOrNull()?.getLocalizedName(languageManager)

    private fun generateDynamicValues(stats: ActivityStatsBetweenDates) {
        // The streak is computed from the distinct local dates in the stats.
        val days = stats.distinctDays.split(",").filter { it.isNotBlank() }.map { LocalDate.parse(it.trim()) }.distinct().sorted()
        val biggestStreak = days.indices.fold(0 to 0) { (best, run), i ->
            val current = if (i > 0 && days[i - 1].plusDays(1) == days[i]) run + 1 else 1
            maxOf(best, current) to current
        }.first
        dispatch { it.copy(timeOnLifts = stats.liftTime, biggestStreak = biggestStreak) }

        // A failed resort lookup leaves that name null instead of failing all best stats.
        load({
            HighlightBestStats(
                stats.peakAltitude, stats.peakAltitudeStart, stats.peakAltitudeTimeZoneOffset, resortName(stats.peakAltitudeLocationsIds),
                stats.longestRun, stats.longestRunStart, stats.longestRunTimeZoneOffset, resortName(stats.longestRunLocationsIds),
                stats.topRunSpeed, stats.topRunSpeedStart, stats.topRunSpeedTimeZoneOffset, resortName(stats.topRunSpeedLocationsIds),
            )
        }) { state, it -> state.copy(highlightBestStats = it() ?: state.highlightBestStats) }

        // activityIds is one comma-separated string and is split here into ids. A failed load fails
        // the four sections that rest on the activities, so the story leaves them out instead of
        // waiting for them.
        load({ activityFacade.get(stats.activityIds.split(",")).also { updateActivities(it, stats, days.size) } }) { state, it ->
            if (it is com.airbnb.mvrx.Fail) state.copy(activities = it, countryVisits = com.airbnb.mvrx.Fail(it.error), highlightSocial = it, highlightYourWorld = it, highlightWinterHeadquarters = it)
            else state.copy(activities = it)
        }

        load({ biggestDay(stats.mostRunTimeActivityId) }) { state, it -> state.copy(mostTimeOnRunsActivity = it) }
        load({
            // The all-zero id marks runs outside any known resort.
            val ids = activityFacade.get(stats.mostRunTimeActivityId)?.location_id ?: emptyList()
            resortName(ids) ?: stringResources.getString(if ("00000000-0000-0000-0000-000000000000" in ids) com.zalmetix.slopes.ui.R.string.resort_off_piste else com.zalmetix.slopes.ui.R.string.resort_unlisted)
        }) { state, it -> state.copy(mostTimeOnRunsResortName = it) }
    }

    /**
     * The country visits drive three later sections: stat summary, your world and winter
     * headquarters. Each of them starts only after the visits load.
     */
    private suspend fun updateActivities(activities: List<Activity>, stats: ActivityStatsBetweenDates, days: Int) {
        load({ updateSocial(activities) }) { state, it -> state.copy(highlightSocial = it) }
        val visits = runCatching { resortStore.calculateCountryVisits(activities) }
        dispatch { it.copy(countryVisits = visits.fold({ v -> Success(v.associate { c -> c.country to c.resortVisitCounts }) }, { e -> com.airbnb.mvrx.Fail(e) })) }
        // A failed visits load fails the two sections that rest on it, so the story leaves them out instead of waiting for them.
        val countryVisits = visits.getOrElse { e -> dispatch { it.copy(highlightYourWorld = com.airbnb.mvrx.Fail<Any?>(e), highlightWinterHeadquarters = com.airbnb.mvrx.Fail<Any?>(e)) }; return }
        val resortCount = countryVisits.sumOf { it.resortVisitCounts.size }
        dispatch { it.copy(highlightStatSummary = HighlightStatSummary(stats.totalVertical, "", days.toLong(), stats.runCount, resortCount.toLong(), stats.runTime)) }
        load({
            // Each activity gives one pin at its center; the three most visited resorts are named.
            val projection = com.zalmetix.slopes.ui.highlights.ContinentMapProjection(null)
            val pins = activities.mapNotNull { a -> projection.project(LocationCoordinate2D(a.center_lat, a.center_long))?.let { HighlightClusteredPin(a.id, it, 1, 1) } }
            val top = countryVisits.flatMap { it.resortVisitCounts }.sortedByDescending { it.visits }.take(3)
            HighlightYourWorld(drawableResources.loadDrawable("highlights_continent_world"), pins, countryVisits.size, resortCount, resortStore.getOrSync(top.map { it.resortId }).filterNotNull())
        }) { state, it -> state.copy(highlightYourWorld = it) }
        load({
            // The country with the most days is the winter headquarters.
            val top = countryVisits.maxBy { it.count }
            HighlightWinterHeadquarters(drawableResources.loadDrawable("country_${top.country.code.lowercase(Locale.US)}"), top.country.name, top.count)
        }) { state, it -> state.copy(highlightWinterHeadquarters = it) }
    }

    /**
     * The day with the most time on runs as the biggest-day card reads it: its row with the run
     * totals (Activity.sq's selectByIdWithRunCount); no such activity fails the load.
     */
    private fun biggestDay(id: String): app.activity3.ActivityWithRunCount {
        val adapter = activityQueries.activityAdapter
        return app.db.ActivityQuery(activityQueries, id, { c: app.cash.sqldelight.db.SqlCursor ->
            app.activity3.ActivityWithRunCount(
                c.getString(0)!!, adapter.location_nameAdapter.decode(c.getString(1)!!), adapter.startAdapter.decode(c.getDouble(2)!!),
                adapter.endAdapter.decode(c.getDouble(3)!!), c.getDouble(4)!!, adapter.record_startAdapter.decode(c.getDouble(5)!!),
                adapter.record_endAdapter.decode(c.getDouble(6)!!), adapter.time_zone_offsetAdapter.decode(c.getLong(7)!!),
                adapter.location_idAdapter.decode(c.getString(8)!!), adapter.equipmentAdapter.decode(c.getString(9)!!),
                adapter.sportAdapter.decode(c.getString(10)!!), adapter.rode_withAdapter.decode(c.getString(11)!!),
                adapter.conditionsAdapter.decode(c.getString(12)!!), adapter.time_zone_offsetAdapter.decode(c.getLong(13)!!),
                c.getBoolean(14)!!, c.getLong(15)!!, c.getString(16), c.getString(17), c.getString(18), c.getDouble(19)!!,
                c.getDouble(20)!!, c.getDouble(21)!!, c.getLong(22)!!, c.getDouble(23)!!,
            )
        }, 2).executeAsOne() as app.activity3.ActivityWithRunCount
    }

    /**
     * The kept friends by distinct days ridden together (most first, then by name; ids no kept
     * friend has are left out), the number of friends ridden with and the solo days.
     */
    private fun updateSocial(activities: List<Activity>): HighlightSocial {
        val soloDates = mutableSetOf<LocalDate>()
        val friendDates = mutableMapOf<String, Set<LocalDate>>()
        activities.forEach { activity ->
            val date = activity.start.atOffset(activity.time_zone_offset).toLocalDate()
            val friendIds = activity.rode_with.filter { it.isNotBlank() }
            if (friendIds.isEmpty()) soloDates.add(date)
            friendIds.forEach { friendDates[it] = friendDates.getOrDefault(it, emptySet()) + date }
        }
        val friends = friendStore.getFriends(friendDates.keys.toList())
        val top = friends.sortedWith(compareByDescending<com.zalmetix.slopes.db.Friend> { friendDates.getValue(it.id).size }.thenBy { it.short_name.trim() })
            .map { app.db.Friend(it.id, it.name, it.short_name, it.avatar, it.has_premium) }
        return HighlightSocial(top, friendDates.size, soloDates.size)
    }

    /** Built by the sheet's injected factory (HighlightsDialogFragment.vmFactory). */
    companion object : com.airbnb.mvrx.MavericksViewModelFactory<HighlightsViewModel, HighlightsState> {
        override fun create(viewModelContext: com.airbnb.mvrx.ViewModelContext, state: HighlightsState): HighlightsViewModel =
            (viewModelContext as com.airbnb.mvrx.FragmentViewModelContext).fragment<HighlightsDialogFragment>().vmFactory.create(state)
    }

    fun currentState(): HighlightsState = com.airbnb.mvrx.withState(this) { it }

    /** Captures slide [view] as its share image; [reducer] puts each step of the capture into the state. */
    fun registerScreen(view: View, reducer: (HighlightsState, com.airbnb.mvrx.Async<Any?>) -> Any?) =
        execute(flow { emit(SnapshotCapture(0, view).capture()) }, reducer)

    fun selectScreen(index: Int) = dispatch { it.copy(currentScreenIndex = index) }

    /**
     * Builds the screen list once: it waits for the five slides always shown and for every
     * optional slide's data to settle (a failed load drops its slide), so each render calls it again.
     */
    fun configureScreens() = runWithState { buildScreens(it) }

    private fun buildScreens(state: HighlightsState) {
        if (state.screens != null) return
        fun bitmap(value: com.airbnb.mvrx.Async<*>) = value() as Bitmap?
        fun pending(value: com.airbnb.mvrx.Async<*>) = value is Uninitialized || value is Loading
        val welcome = bitmap(state.welcomeBitmap) ?: return
        val bestStats = bitmap(state.bestStatsBitmap) ?: return
        val biggestDay = bitmap(state.biggestDayBitmap) ?: return
        val streak = bitmap(state.streakBitmap) ?: return
        val timeOnLifts = bitmap(state.timeOnLiftsBitmap) ?: return
        if (pending(state.friendStats) || pending(state.countryVisits) || pending(state.highlightYourWorld) ||
            pending(state.highlightWinterHeadquarters) || pending(state.highlightSocial) ||
            (state.customTimeOnRunsBitmap != null && pending(state.timeOnRunsBitmap))) return
        val statSummary = if (state.countryVisits is Success) bitmap(state.statSummaryBitmap) ?: return else null
        val timeOnRuns = if (state.friendStats is Success) bitmap(state.timeOnRunsBitmap) else null
        // Loaded data whose slide image is still rendering: wait rather than drop the slide.
        val yourWorld = if (state.highlightYourWorld is Success) bitmap(state.yourWorldBitmap) ?: return else null
        val winterHeadquarters = if (state.highlightWinterHeadquarters is Success) bitmap(state.winterHeadquartersBitmap) ?: return else null
        val social = if (state.type.friendIds.isNotEmpty() && state.highlightSocial is Success) bitmap(state.socialBitmap) ?: return else null
        // Shown in this order; the replay screen has no snapshot of its own.
        val screens = listOfNotNull(
            Welcome(welcome), statSummary?.let { StatSummary(it) }, BestStats(bestStats), yourWorld?.let { YourWorld(it) },
            social?.let { Social(it) }, timeOnRuns?.let { TimeOnRuns(it) }, BiggestDay(biggestDay), TimeOnLifts(timeOnLifts),
            winterHeadquarters?.let { WinterHeadquarters(it) }, Streak(streak), Replay(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)),
        )
        dispatch { it.copy(screens = screens) }
    }
}

/** Shows screen [position] (withState answer): ignored outside the screen list. */
class SelectHighlightCallback(private val position: Int, private val fragment: HighlightsDialogFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        val screens = (state as HighlightsState).screens ?: return
        if (position !in screens.indices) return
        fragment.viewModel.selectScreen(position)
        fragment.isFinished = position == screens.lastIndex
        // The welcome and replay screens run for 5 s, all others for 10 s.
        val duration = if (screens[position] is Welcome || screens[position] is Replay) 5_000L else 10_000L
        fragment.binding?.progressView?.startSegment(position, duration)
        // The screen itself, as HighlightsAction kind 0 shows it without animations: the slide's
        // image over its background; Save and Share but on the welcome and replay screens, Change photo on the
        // biggest day and time on runs, Replay on the replay screen.
        val screen = screens[position]
        fragment.setIconImage(screen.colorIndex)
        fragment.binding?.run {
            secondImageView.setImageBitmap(screen.bitmap)
            button.visibility = if (screen is Welcome || screen is Replay) View.INVISIBLE else View.VISIBLE
            thirdButton.visibility = button.visibility
            secondButton.visibility = if (screen is BiggestDay || screen is TimeOnRuns) View.VISIBLE else View.GONE
            firstButton.visibility = if (screen is Replay) View.VISIBLE else View.GONE
        }
    }
}

/** The picked background image: decoded off the main thread, then handed to the sheet (or its failure). */
class HighlightsResultCallback(private val fragment: HighlightsDialogFragment, private val kind: Int) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        // Nothing picked: the story stays paused as the picker left it.
        if (result == null) return
        val resolver = fragment.requireContext().contentResolver
        fragment.lifecycleScope.launch {
            try {
                val bitmap = withContext(Dispatchers.IO) { resolver.openInputStream(result)?.use { BitmapFactory.decodeStream(it) } }
                HighlightsDialogCallback(fragment, 7).invoke(bitmap)
            } catch (e: Exception) {
                HighlightsDialogCallback(fragment, 0).invoke(e)
            }
        }
    }
}

/**
 * Captures a slide whose images load late (posted after a delay): kind 2 the biggest day, 3 your
 * world; [retry] is carried for the caller.
 */
class DelayedHighlightsTask(private val kind: Int, private val fragment: HighlightsDialogFragment, private val binding: androidx.viewbinding.ViewBinding, private val retry: Boolean) : Runnable {
    override fun run() {
        if (kind == 2) fragment.viewModel.registerScreen(binding.root) { state, image -> state.copy(biggestDayBitmap = image) }
        else fragment.viewModel.registerScreen(binding.root) { state, image -> state.copy(yourWorldBitmap = image) }
    }
}
