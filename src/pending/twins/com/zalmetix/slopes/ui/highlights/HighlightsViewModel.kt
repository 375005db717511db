/*
 * Builds a multi-screen highlights summary for a date range and keeps it in HighlightsState. The
 * init block starts two loads: aggregate activity stats and friend stats. A successful stats load
 * fans out into further background jobs that fill best stats, activities, country visits, the stat
 * summary, world-map, social and winter-headquarters data. Each job runs on the IO dispatcher
 * through rxSingle and writes its Async result back with execute, so each state field moves from
 * Uninitialized through Loading to Success or Fail on its own. Callers render screens into bitmaps
 * with generateBitmap, and configureScreens assembles the ordered screen list once every input it
 * needs has settled.
 */
package com.zalmetix.slopes.ui.highlights

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.R
import com.zalmetix.slopes.data.ActivityFacade
import com.zalmetix.slopes.data.FriendFacade
import com.zalmetix.slopes.data.FriendStore
import com.zalmetix.slopes.data.ResortStore
import com.zalmetix.slopes.data.UserStore
import com.zalmetix.slopes.data.getCenterCoordinate
import com.zalmetix.slopes.data.getDayCount
import com.zalmetix.slopes.data.getDistinctLocalDates
import com.zalmetix.slopes.data.getStartDateString
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.ActivityQueries
import com.zalmetix.slopes.db.ActivityStatsBetweenDates
import com.zalmetix.slopes.db.Friend
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.ext.activityStatsBetweenDates
import com.zalmetix.slopes.ext.getFriendStats
import com.zalmetix.slopes.ext.getGroupOrCleanName
import com.zalmetix.slopes.ui.util.PreferredLanguageManager
import com.zalmetix.slopes.util.DrawableResources
import com.zalmetix.slopes.util.StringResources
import com.zalmetix.slopes.util.addAll
import com.zalmetix.slopes.util.calculateBiggestStreak
import com.zalmetix.slopes.util.ignoreResult
import com.zalmetix.slopes.vo.Continent
import com.zalmetix.slopes.vo.CountryVisits
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import timber.log.Timber

/**
 * Collaborators come from Dagger assisted injection, and only the initial state is passed at
 * creation time; resortStore, friendStore and friendFacade are internal so helpers in the same
 * module can use them with this instance.
 */
class HighlightsViewModel @AssistedInject constructor(
	@Assisted initialState: HighlightsState,
	private val activityQueries: ActivityQueries,
	private val stringResources: StringResources,
	internal val resortStore: ResortStore,
	private val languageManager: PreferredLanguageManager,
	private val activityFacade: ActivityFacade,
	private val drawableResources: DrawableResources,
	internal val friendStore: FriendStore,
	internal val friendFacade: FriendFacade,
	private val userStore: UserStore,
) : BaseMvRxViewModel<HighlightsState>(initialState) {

	init {
		// The stats query and the friend-stats query below run in parallel; only the stats result
		// feeds the cascade of later loads, through doOnSuccess before the result is stored.
		rxSingle(Dispatchers.IO) {
			// executeAsOne expects exactly one row for the range given by the state type's
			// statStart and statEnd; anything else makes this Single fail and the activityStats
			// field becomes Fail.
			activityQueries.activityStatsBetweenDates(initialState.type.statStart, initialState.type.statEnd).executeAsOne()
		}.doOnSuccess { stats ->
			generateDynamicValues(stats)
		}.execute {
			copy(activityStats = it)
		}

		// Friend stats are fetched for the friend ids configured on the state type;
		// configureScreens waits on this result before it decides whether TimeOnRuns is shown.
		rxSingle(Dispatchers.IO) {
			friendFacade.getStats(initialState.type.friendIds, initialState.type.statStart, initialState.type.statEnd)
		}.map {
			it.getFriendStats()
		}.execute {
			copy(friendStats = it)
		}
	}

	/**
	 * Read through userStore on each access, so it reflects the current user rather than a value
	 * captured at creation.
	 */
	val loggedInUserId get() = userStore.id

	/**
	 * The setHasTaken flags record in state which screens have already been captured, so callers
	 * can tell which snapshots still need to run.
	 */
	fun setHasTakenWelcomeSnapshot() = setState { copy(hasTakenWelcomeSnapshot = true) }

	fun setHasTakenStatSummarySnapshot() = setState { copy(hasTakenStatSummarySnapshot = true) }

	fun setHasTakenBestStatsSnapshot() = setState { copy(hasTakenBestStatsSnapshot = true) }

	fun setHasTakenYourWorldSnapshot() = setState { copy(hasTakenYourWorldSnapshot = true) }

	fun setHasTakenSocialSnapshot() = setState { copy(hasTakenSocialSnapshot = true) }

	fun setHasTakenTimeOnRunsSnapshot() = setState { copy(hasTakenTimeOnRunsSnapshot = true) }

	fun setHasTakenBiggestDaySnapshot() = setState { copy(hasTakenBiggestDaySnapshot = true) }

	fun setHasTakenTimeOnLiftsSnapshot() = setState { copy(hasTakenTimeOnLiftsSnapshot = true) }

	fun setHasTakenWinterHeadquartersSnapshot() = setState { copy(hasTakenWinterHeadquartersSnapshot = true) }

	fun setHasTakenStreakSnapshot() = setState { copy(hasTakenStreakSnapshot = true) }

	fun setHasSetScreens() = setState { copy(hasSetScreens = true) }

	fun setCurrentScreenIndex(index: Int) = setState { copy(currentScreenIndex = index) }

	/**
	 * Besides storing the new bitmap, this clears the time-on-runs snapshot, its bitmap and the
	 * assembled screens so that configureScreens, which returns early while screens is non-null,
	 * builds the list again with a fresh time-on-runs bitmap.
	 */
	fun setCustomTimeOnRunsBitmap(bitmap: Bitmap?) = setState {
		copy(
			customTimeOnRunsBitmap = bitmap,
			hasTakenTimeOnRunsSnapshot = false,
			timeOnRunsBitmap = Uninitialized,
			screens = null,
			hasSetScreens = false,
		)
	}

	/**
	 * Same reset as for time on runs, applied to the biggest-day screen and its bitmap.
	 */
	fun setCustomBiggestDayBitmap(bitmap: Bitmap?) = setState {
		copy(
			customBiggestDayBitmap = bitmap,
			hasTakenBiggestDaySnapshot = false,
			biggestDayBitmap = Uninitialized,
			screens = null,
			hasSetScreens = false,
		)
	}

	/**
	 * Rendering happens on the IO dispatcher, and the caller's reducer receives every Async stage
	 * (Loading, Success, Fail), so each screen can store its bitmap in its own state field.
	 */
	fun generateBitmap(rootLayout: View, stateReducer: HighlightsState.(Async<Bitmap>) -> HighlightsState) {
		rxSingle(Dispatchers.IO) {
			generateBitmap(rootLayout)
		}.execute(stateReducer)
	}

	/**
	 * Unlike generateBitmap, the result never touches state; the bitmap or error goes straight to
	 * the supplied callbacks.
	 */
	fun generateShareBitmap(resources: Resources, screen: HighlightScreen, onSuccess: Consumer<Bitmap>, onError: Consumer<Throwable>) {
		rxSingle(Dispatchers.IO) {
			generateShareBitmap(resources, screen)
		}
			.subscribe(onSuccess, onError)
			.ignoreResult()
	}

	/**
	 * Safe to call repeatedly as results arrive: it returns without changes until every required
	 * input is ready, and it does nothing once screens has been set.
	 */
	fun configureScreens() = withState { state ->
		if (state.screens != null) return@withState
		// Each call on an Async field yields its bitmap value, or null while no bitmap is
		// available; isExistService holds the best-stats bitmap.
		val welcomeBitmap = state.welcomeBitmap()
		val isExistService = state.bestStatsBitmap()
		val biggestDayBitmap = state.biggestDayBitmap()
		val streakBitmap = state.streakBitmap()
		val timeOnLiftsBitmap = state.timeOnLiftsBitmap()

		// These five screens are always shown, so the list is never built without all of their
		// bitmaps.
		if (welcomeBitmap == null || isExistService == null || biggestDayBitmap == null || streakBitmap == null || timeOnLiftsBitmap == null) {
			Timber.d("configureScreens - waiting for \"can't fail\" bitmaps")
			return@withState
		}

		// Country visits are computed only after activities load, so a failed activities load
		// means country visits never arrive; country-visit failure in turn blocks your-world and
		// winter-headquarters. These flags stop the checks below from waiting forever on loads
		// that cannot start.
		val activitiesFailed = state.activities is Fail
		val countryVisitsFailed = activitiesFailed || state.countryVisits is Fail
		val dependencies = listOf(
			(state.friendStats is Uninitialized || state.friendStats is Loading) to "friendStats",
			(!activitiesFailed && (state.countryVisits is Uninitialized || state.countryVisits is Loading)) to "countryVisits",
			(!countryVisitsFailed && (state.highlightYourWorld is Uninitialized || state.highlightYourWorld is Loading)) to "highlightYourWorld",
			(!countryVisitsFailed && (state.highlightWinterHeadquarters is Uninitialized || state.highlightWinterHeadquarters is Loading)) to "highlightWinterHeadquarters",
			(!activitiesFailed && (state.highlightSocial is Uninitialized || state.highlightSocial is Loading)) to "highlightSocial",
			(state.customTimeOnRunsBitmap != null && (state.timeOnRunsBitmap is Uninitialized || state.timeOnRunsBitmap is Loading)) to "timeOnRunsCustomBitmap"
		)
		// For example, if friendStats is Loading and everything else has settled, this logs
		// [friendStats] and returns; a later call continues once friendStats becomes Success or
		// Fail.
		val waitingFor = dependencies.filter { it.first }
		if (waitingFor.isNotEmpty()) {
			Timber.d("configureScreens - waiting for ${waitingFor.map { it.second }}")
			return@withState
		}

		// The stat summary is written in the same success callback that produces countryVisits, so
		// it is shown only when countryVisits succeeded.
		val (showStatSummary, statSummaryBitmap) = if (state.countryVisits is Success) {
			true to state.statSummaryBitmap()
		} else {
			Timber.w("configureScreens - countryVisits failed, not showing statSummary")
			false to null
		}

		val (showTimeOnRuns, timeOnRunsBitmap) = if (state.friendStats is Success) {
			true to state.timeOnRunsBitmap()
		} else {
			Timber.w("configureScreens - friendStats failed, not showing timeOnRuns")
			false to null
		}

		val (showYourWorld, yourWorldBitmaps) = if (state.highlightYourWorld is Success) {
			true to state.yourWorldBitmap()
		} else {
			Timber.w("configureScreens - highlightYourWorld failed, not showing yourWorld")
			false to null
		}

		val (showWinterHeadquarters, winterHeadquartersBitmap) = if (state.highlightWinterHeadquarters is Success) {
			true to state.winterHeadquartersBitmap()
		} else {
			Timber.w("configureScreens - highlightWinterHeadquarters failed, not showing winterHeadquarters")
			false to null
		}

		// Data for the screen loaded but its bitmap is not rendered yet, so assembly waits instead
		// of dropping the screen.
		if (showYourWorld && yourWorldBitmaps == null) {
			Timber.d("configureScreens - waiting for yourWorldBitmap")
			return@withState
		}

		if (showWinterHeadquarters && winterHeadquartersBitmap == null) {
			Timber.d("configureScreens - waiting for winterHeadquartersBitmap")
			return@withState
		}

		// With no friend ids the social screen is skipped even if its data loaded.
		val hasNoFriends = state.type.friendIds.isEmpty()
		val (showSocial, socialBitmap) = if (!hasNoFriends && state.highlightSocial is Success) {
			true to state.socialBitmap()
		} else {
			Timber.w("configureScreens - ${if (!hasNoFriends) "highlightSocial failed" else "no friends"}, not showing social")
			false to null
		}

		if (showSocial && socialBitmap == null) {
			Timber.d("configureScreens - waiting for socialBitmap")
			return@withState
		}

		// The order of this list is the display order; optional screens become null and are
		// filtered out, and Replay is always last.
		val screens = listOf<HighlightScreen?>(
			HighlightScreen.Welcome(welcomeBitmap),
			if (showStatSummary && statSummaryBitmap != null) HighlightScreen.StatSummary(
				statSummaryBitmap
			) else null,
			HighlightScreen.BestStats(isExistService),
			if (showYourWorld && yourWorldBitmaps != null) HighlightScreen.YourWorld(yourWorldBitmaps) else null,
			if (showSocial && socialBitmap != null) HighlightScreen.Social(socialBitmap) else null,
			if (showTimeOnRuns && timeOnRunsBitmap != null) HighlightScreen.TimeOnRuns(
				timeOnRunsBitmap
			) else null,
			HighlightScreen.BiggestDay(biggestDayBitmap),
			HighlightScreen.TimeOnLifts(timeOnLiftsBitmap),
			if (showWinterHeadquarters && winterHeadquartersBitmap != null) HighlightScreen.WinterHeadquarters(
				winterHeadquartersBitmap
			) else null,
			HighlightScreen.Streak(streakBitmap),
			HighlightScreen.Replay(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
		).filterNotNull()

		// Once screens is non-null, further calls return at the first check until a custom bitmap
		// setter clears it.
		setState {
			copy(
				screens = screens,
			)
		}
	}

	/**
	 * Runs when the stats query succeeds; it stores lift time and the longest run of consecutive
	 * distinct local dates, then starts the resort lookups, the activity load and the
	 * most-time-on-runs load.
	 */
	private fun generateDynamicValues(statsBetweenDates: ActivityStatsBetweenDates) {
		val biggestStreak = statsBetweenDates.getDistinctLocalDates().calculateBiggestStreak()
		setState {
			copy(
				liftTime = statsBetweenDates.liftTime,
				biggestStreak = biggestStreak,
			)
		}

		// Errors become an empty list, so each of the three sources always emits and combineLatest
		// below always produces a value; a failed lookup shows up only as a null resort name.
		fun fetchResorts(ids: List<String>, name: String): Observable<List<Resort>> {
			return rxSingle(Dispatchers.IO) {
				resortStore.getOrSync(ids)
			}
				.onErrorReturn {
					Timber.e(it, "Error fetching resorts for $name")
					listOf()
				}
				.toObservable()
		}

		// Each source is a single-value stream, so combineLatest emits once after all three resort
		// lookups finish; disposeOnClear ties the subscription to this view model's lifetime.
		Observable.combineLatest(
			fetchResorts(statsBetweenDates.peakAltitudeLocationsIds, "peak altitude"),
			fetchResorts(statsBetweenDates.longestRunLocationsIds, "longest run"),
			fetchResorts(statsBetweenDates.topRunSpeedLocationsIds, "top speed"),
		) { peakResorts, longestRunResorts, topSpeedResorts ->
			Triple(peakResorts, longestRunResorts, topSpeedResorts)
		}.subscribe { (peakResorts, longestRunResorts, topSpeedResorts) ->
			val peakResort = peakResorts.firstOrNull()
			// Only the first resort of each list is used for a location name.
			val longestResort = longestRunResorts.firstOrNull()
			val speedResort = topSpeedResorts.firstOrNull()

			setState {
				copy(
					bestStats = HighlightBestStats(
						peakAltitude = statsBetweenDates.peakAltitude,
						peakAltitudeStart = statsBetweenDates.peakAltitudeStart,
						peakAltitudeTimeZoneOffset = statsBetweenDates.peakAltitudeTimeZoneOffset,
						peakAltitudeResortName = peakResort?.getGroupOrCleanName(languageManager),
						longestRun = statsBetweenDates.longestRun,
						longestRunStart = statsBetweenDates.longestRunStart,
						longestRunTimeZoneOffset = statsBetweenDates.longestRunTimeZoneOffset,
						longestRunResortName = longestResort?.getGroupOrCleanName(languageManager),
						topRunSpeed = statsBetweenDates.topRunSpeed,
						topRunSpeedStart = statsBetweenDates.topRunSpeedStart,
						topRunSpeedTimeZoneOffset = statsBetweenDates.topRunSpeedTimeZoneOffset,
						topRunSpeedResortName = speedResort?.getGroupOrCleanName(languageManager),
					)
				)
			}
		}.disposeOnClear()

		// activityIds is a comma-separated string of ids; success passes the activities on to
		// updateActivities before they are stored in state.
		rxSingle(Dispatchers.IO) {
			activityFacade.get(statsBetweenDates.activityIds.split(","))
		}.doOnSuccess { activities ->
			updateActivities(activities, statsBetweenDates)
		}.execute {
			copy(activities = it)
		}

		rxSingle(Dispatchers.IO) {
			// The activity with the most run time is looked up with its run count, and its
			// location ids are then resolved to a resort name.
			activityFacade.getWithRunCount(statsBetweenDates.mostRunTimeActivityId)
		}.doOnSuccess { result ->
			updateMostTimeOnRunsResort(result.locationId)
		}.execute {
			copy(mostTimeOnRunsResort = it)
		}
	}

	/**
	 * Resolves the display name from the first resort returned for the ids, falling back to one of
	 * two localized strings when none is found.
	 */
	private fun updateMostTimeOnRunsResort(locationIds: List<String>) {
		rxSingle(Dispatchers.IO) {
			val resorts = resortStore.getOrSync(locationIds)
			val resort = resorts.firstOrNull()

			when {
				resort != null -> resort.getGroupOrCleanName(languageManager)
				// The all-zero id marks runs outside any known resort
				locationIds.contains("00000000-0000-0000-0000-000000000000") -> stringResources.get(R.string.resort_off_piste)
				else -> stringResources.get(R.string.resort_unlisted)
			}
		}.execute {
			copy(mostTimeOnRunsResortName = it)
		}
	}

	/**
	 * Social data starts at once from the activities, while stat summary, your-world and
	 * winter-headquarters wait for country visits, since all three need them.
	 */
	private fun updateActivities(activities: List<Activity>, statsBetweenDates: ActivityStatsBetweenDates) {
		updateSocial(activities)

		rxSingle(Dispatchers.IO) {
			resortStore.calculateCountryVisits(activities)
		}.doOnSuccess { visits ->
			updateStatSummary(statsBetweenDates, visits)
			updateYourWorld(activities, visits)
			updateWinterHeadquarters(visits)
		}.execute {
			copy(countryVisits = it)
		}
	}

	/**
	 * The resort total counts entries in resortVisitCounts across all countries, so a resort
	 * listed under two countries would be counted twice.
	 */
	private fun updateStatSummary(statsBetweenDates: ActivityStatsBetweenDates, countryVisits: List<CountryVisits>) {
		val statSummary = HighlightStatSummary(
			totalVertical = statsBetweenDates.totalVertical,
			footer = getStatSummaryFooter(statsBetweenDates.totalVertical),
			days = statsBetweenDates.getDayCount(),
			runs = statsBetweenDates.runCount,
			resorts = countryVisits.sumOf { it.resortVisitCounts.count() },
			runtime = statsBetweenDates.runTime,
		)
		setState {
			copy(
				statSummary = statSummary,
			)
		}
	}

	/**
	 * Passing this view model lets the social builder use its stores and helpers, such as
	 * calculateFriendDays.
	 */
	private fun updateSocial(activities: List<Activity>) {
		rxSingle(Dispatchers.IO) {
			updateSocialData(activities, this@HighlightsViewModel)
		}.execute {
			copy(highlightSocial = it)
		}
	}

	/**
	 * Chooses a comparison line by bracket of totalVertical and returns one of the options at
	 * random. For example, 10000 falls in the below-11000 bracket, giving the Everest text
	 * formatted with 10000 / 8848 ≈ 1.13 or the bird text; 5000 gives only the Eiffel text with
	 * 5000 / 330 ≈ 15.15.
	 */
	private fun getStatSummaryFooter(totalVertical: Double): String {
		val eiffelVerticalConst = 330.0
		val everestVerticalConst = 8848.0
		val issVertical = 400000.0

		val eiffelVertical = stringResources.get(R.string.highlights_stat_summary_footer_eiffel_text_format, totalVertical / eiffelVerticalConst)
		val everestVertical = stringResources.get(R.string.highlights_stat_summary_footer_everest_text_format, totalVertical / everestVerticalConst)

		val footerOptions = mutableListOf<String>()
		when {
			// Brackets are checked in ascending order and the first match wins, so each bound is
			// an exclusive upper limit.
			totalVertical < 8800 -> footerOptions.add(eiffelVertical)
			totalVertical < 11000 -> footerOptions.addAll(everestVertical, stringResources.get(R.string.highlights_stat_summary_footer_bird_text))
			totalVertical < 30000 -> footerOptions.add(everestVertical)
			totalVertical < 39000 -> footerOptions.addAll(everestVertical, stringResources.get(R.string.highlights_stat_summary_footer_balloon_text))
			totalVertical < 42000 -> footerOptions.addAll(everestVertical, stringResources.get(R.string.highlights_stat_summary_footer_stratos_text))
			totalVertical < 49000 -> footerOptions.addAll(everestVertical, stringResources.get(R.string.highlights_stat_summary_footer_almost_halfway_space_text))
			totalVertical < 55000 -> footerOptions.addAll(everestVertical, stringResources.get(R.string.highlights_stat_summary_footer_halfway_space_text))
			totalVertical < 75000 -> footerOptions.addAll(everestVertical, stringResources.get(R.string.highlights_stat_summary_footer_stratos_quaint_text))
			totalVertical < 100000 -> footerOptions.add(everestVertical)
			totalVertical < 165000 -> footerOptions.add(stringResources.get(R.string.highlights_stat_summary_footer_space_text))
			totalVertical < 200000 -> footerOptions.add(stringResources.get(R.string.highlights_stat_summary_footer_tour_de_france_text))
			totalVertical < 340000 -> footerOptions.add(stringResources.get(R.string.highlights_stat_summary_footer_space_and_back_text))
			else -> {
				footerOptions.addAll(
					stringResources.get(R.string.highlights_stat_summary_footer_group_chats_text),
					stringResources.get(R.string.highlights_stat_summary_footer_knees_text),
					stringResources.get(R.string.highlights_stat_summary_footer_astonaut_text),
					stringResources.get(R.string.highlights_stat_summary_footer_npc_text),
					stringResources.get(R.string.highlights_stat_summary_footer_hurt_you_text),
					stringResources.get(R.string.highlights_stat_summary_footer_restraining_order_text)
				)
				// From 340000 upward six fixed lines are offered, plus either the London-Paris
				// line or, at 400000 and above, the ISS line formatted with totalVertical /
				// 400000.
				if (totalVertical < issVertical) {
					footerOptions.add(stringResources.get(R.string.highlights_stat_summary_footer_london_paris_text))
				} else {
					val issVerticalText = stringResources.get(R.string.highlights_stat_summary_footer_iss_text_format, totalVertical / issVertical)
					footerOptions.add(issVerticalText)
				}
			}
		}
		// Every branch adds at least one option, so random never sees an empty list; the footer
		// can differ each time the summary is rebuilt.
		return footerOptions.random()
	}

	/**
	 * Every activity becomes a pin of size 1 at its center coordinate, and the clusterer merges
	 * nearby pins using the continent projection, or a world projection when the continent is
	 * null.
	 */
	private fun updateYourWorld(activities: List<Activity>, countryVisits: List<CountryVisits>) {
		rxSingle(Dispatchers.IO) {
			val continent = getContinent(countryVisits)
			val continentImage = getContinentImage(continent)
			val pinDatas = activities.map { PinData(it.getCenterCoordinate(), size = 1) }

			val projection = ContinentMapProjection(continent)
			val pins = PinClusterer().cluster(pinDatas, projection = projection)

			// Top resorts are the three highest visit counts across all countries, then fetched as
			// Resort entities by id.
			val topResorts = countryVisits
				.flatMap { it.resortVisitCounts }
				.sortedByDescending { it.visitCount }
				.take(3)

			val topResortEntities = resortStore.getOrSync(topResorts.map { it.resortId })

			HighlightYourWorld(
				continentImage = continentImage,
				continentPins = pins,
				countryCount = countryVisits.size,
				resortCount = countryVisits.sumOf { it.resortVisitCounts.size },
				topResorts = topResortEntities,
			)
		}.execute {
			copy(highlightYourWorld = it)
		}
	}

	private fun updateWinterHeadquarters(countryVisits: List<CountryVisits>) {
		rxSingle(Dispatchers.IO) {
			updateWinterHeadquartersData(countryVisits, this@HighlightsViewModel)
		}.execute {
			copy(highlightWinterHeadquarters = it)
		}
	}

	/**
	 * Returns a continent only when every country with a known continent code maps to the same
	 * one. For example, visits in two continents give a set of size 2 and a null result, which
	 * selects the world image; codes with no continent are dropped, and if none remain the set is
	 * empty and the result is also null.
	 */
	private fun getContinent(countryVisits: List<CountryVisits>): Continent? {
		if (countryVisits.isEmpty()) return null
		return countryVisits.mapNotNull { Continent.fromCode(it.country.code) }
			.toSet()
			.takeIf { it.size == 1 }
			?.first()
	}

	/**
	 * Drawables are looked up by name, so each Continent rawValue needs a matching
	 * highlights_continent_ drawable.
	 */
	private fun getContinentImage(continent: Continent?): Drawable? {
		if (continent == null) {
			return drawableResources["highlights_continent_world"]
		}
		return drawableResources["highlights_continent_${continent.rawValue}"]
	}

	internal fun getCountryImage(countryCode: String): Drawable? {
		// Lowercasing with Locale.US keeps the drawable name the same whatever the device locale
		// is.
		return drawableResources["country_${countryCode.lowercase(Locale.US)}"]
	}

	/**
	 * Returns the number of distinct start-date strings spent with each friend, sorted ascending
	 * by that count and then by trimmed short name, plus the number of distinct solo dates. For
	 * example, two activities on day1 with f1 (one also with f2) and one solo activity on day2
	 * give f1 to 1, f2 to 1, and a solo count of 1.
	 */
	internal fun calculateFriendDays(allFriends: List<Friend>, activities: List<Activity>): Pair<List<Pair<String, Int>>, Int> {
		val allFriendNames = allFriends.associate { it.id to it.short_name.trim() }.toMutableMap()
		val soloRunDates = mutableSetOf<String>()
		var friendRunDates = mutableMapOf<String, Set<String>>()

		activities.forEach { activity ->
			val startDateTime = activity.getStartDateString()
			// Blank entries in rode_with are ignored, so an activity whose only entries are blank
			// counts as solo.
			val activeFriendIds = activity.rode_with.filter { it.isNotBlank() }

			if (activeFriendIds.isEmpty()) {
				soloRunDates.add(startDateTime)
				return@forEach
			}

			activeFriendIds.forEach { friendId ->
				if (friendId.isNotBlank()) {
					val datesForFriend = friendRunDates.getOrDefault(friendId, emptySet())
					// Union with the existing set means several activities with the same friend on
					// one date count once.
					friendRunDates[friendId] = datesForFriend.union(setOf(startDateTime))
				}
			}
		}

		return Pair(
			friendRunDates.map { it.key to it.value.size }
				.sortedWith(compareBy<Pair<String, Int>> { it.second }.thenBy { allFriendNames[it.first] }),
			soloRunDates.size
		)
	}

	/**
	 * Dagger generates this factory; it is the only way to build the view model with a runtime
	 * initial state.
	 */
	@AssistedFactory
	interface Factory {
		fun create(initialState: HighlightsState): HighlightsViewModel
	}

	companion object : MavericksViewModelFactory<HighlightsViewModel, HighlightsState> {
		/**
		 * Works only when the view model is requested from a fragment context whose fragment is a
		 * HighlightsDialogFragment; the cast fails otherwise, and its injected vmFactory builds
		 * the instance.
		 */
		override fun create(viewModelContext: ViewModelContext, state: HighlightsState): HighlightsViewModel {
			return (viewModelContext as FragmentViewModelContext).fragment<HighlightsDialogFragment>().vmFactory.create(state)
		}
	}

}
