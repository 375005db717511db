/*
 * Exercises the logbook search in MainActivity. Tests seed days, friends or trips in the shared
 * logbook's tables, open the search and type into its input. Each then waits until the view
 * model's state holds results for that exact query before asserting. openSearch navigates straight
 * to the search destination, while the first test reaches it through the logbook header's icon and
 * checks the layout. Results are read from state through withState; day rows come from the Epoxy
 * adapter's models through dayRows, after the main looper is idled so the list has caught up.
 */
package com.zalmetix.slopes.ui.logbook.search

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.logbook.search.PersonItem
import app.logbook.search.PlaceItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentLogbookSearchBinding
import com.zalmetix.slopes.ui.logbook.LogbookFragment
import com.zalmetix.slopes.ui.logbook.LogbookRecordingItem_
import java.time.Instant
import java.time.ZoneOffset
import logbook.StartedLogbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StartApplication

/**
 * The logbook search opened from the logbook tab's header, and in MainActivity by its destination: typed text finds the logbook's
 * days by their place's name (matching is case-sensitive, as TextMatcher's fuzzy match is), a picked suggestion becomes a chip, and text that nothing holds
 * finds no day; a friend's name finds the days and trips with that friend, a trip's name the trip.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class LogbookSearchTest {

    /**
     * Sets the welcome flag, starts MainActivity, navigates by destination id, and waits until the
     * search fragment under the NavHostFragment has a view.
     */
    private fun openSearch(): LogbookSearchFragment {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.navigate(R.id.logbookSearchFragment)
        return StartedLogbook.await("the logbook search") {
            activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<LogbookSearchFragment>()?.firstOrNull()?.takeIf { it.view != null }
        }
    }

    @Test
    fun theLogbookTabsSearchIconOpensTheSearch() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_logbook
        // A lambda rather than a list, so each call reads the NavHostFragment's children afresh
        // after navigation changes them.
        val host = { activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()?.childFragmentManager?.fragments.orEmpty() }
        val logbook = StartedLogbook.await("the logbook tab") { host().filterIsInstance<LogbookFragment>().firstOrNull()?.takeIf { it.view != null } }

        // The looper is idled on each try so the header's posted work runs. The search icon is
        // found by its content description, the string logbook_map_toggle.
        val icon = StartedLogbook.await("the header's search icon") {
            shadowOf(Looper.getMainLooper()).idle()
            ArrayList<View>().also { logbook.recyclerView?.findViewsWithText(it, app.getString(R.string.logbook_map_toggle), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.firstOrNull()
        }
        icon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val search = StartedLogbook.await("the logbook search") { host().filterIsInstance<LogbookSearchFragment>().firstOrNull()?.takeIf { it.view != null } }
        assertEquals(R.id.logbookSearchFragment, activity.navController.currentDestination?.id)
        // The toolbar on top across the screen (its title whole), the search field under it across the screen.
        val binding = search.binding as FragmentLogbookSearchBinding
        val toolbar = binding.root.findViewById<View>(R.id.toolbar)!!
        // The toolbar starts at the top and spans the root's width, and the input layout begins at
        // or below the toolbar's bottom.
        assertTrue(toolbar.top == 0 && toolbar.width == binding.root.width && binding.inputLayout.top >= toolbar.bottom)
        // The search field takes more than half the root's width, for example more than 540 on a
        // root 1080 wide.
        assertTrue(binding.searchInput.width > binding.root.width / 2)
    }

    /**
     * Sets only the input's text. Callers then wait until the state's query equals that text
     * before reading results.
     */
    private fun LogbookSearchFragment.type(text: String) =
        (binding as FragmentLogbookSearchBinding).searchInput.setText(text)

    /**
     * Idles the looper, then reads a copy of the Epoxy adapter's current models and keeps only the
     * day rows, dropping suggestions and other kinds.
     */
    private fun LogbookSearchFragment.dayRows(): List<LogbookRecordingItem_> {
        shadowOf(Looper.getMainLooper()).idle()
        val adapter = (binding as FragmentLogbookSearchBinding).recyclerView.adapter as EpoxyControllerAdapter
        return adapter.copyOfModels.filterIsInstance<LogbookRecordingItem_>()
    }

    @Test
    fun typedTextFindsTheDaysAtThatPlaceAndAPickedSuggestionBecomesAChip() {
        StartedLogbook.addDay("search-1", Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(10.0))
        val search = openSearch()
        // Before anything is typed the list offers picked filters from the logbook (its place).
        StartedLogbook.await("the sample filters") { withState(search.viewModel) { it.sampleTokens.takeIf { t -> t.isNotEmpty() } } }

        search.type("Alph")
        val results = StartedLogbook.await("the results for Alph") {
            // Accepts only results for the query Alph with at least one day, so results left over
            // from an earlier state are not taken.
            withState(search.viewModel) { s -> s.results()?.takeIf { s.query == "Alph" && it.activityCount > 0 } }
        }
        // Alph is a prefix of the place name Alpha, so the day is found as one group holding only
        // search-1.
        assertEquals(listOf(listOf("search-1")), results.activityGroups.map { day -> day.map { it.id } })
        val place = results.suggestions.filterIsInstance<PlaceItem>().single()
        assertEquals("Alpha", place.title)
        assertEquals(listOf("search-1"), StartedLogbook.await("the day's row") { search.dayRows().takeIf { it.isNotEmpty() } }.single().recordings.map { it.id })

        // Picking the suggestion puts it into the input as a chip and clears the typed text.
        app.callbacks.BeaconCallback(27, search, place).invoke()
        val chipped = StartedLogbook.await("the chip's results") {
            // The chip's results must have the place as the only token, an empty query and exactly
            // one day.
            withState(search.viewModel) { s -> s.results()?.takeIf { s.tokens == listOf(place) && s.query.isEmpty() && it.activityCount == 1 } }
        }
        assertEquals("search-1", chipped.activityGroups.single().single().id)
        // The input must end up with exactly one chip.
        StartedLogbook.await("the chip in the input") { (search.binding as FragmentLogbookSearchBinding).searchInput.chips.singleOrNull() }
    }

    /** The results list runs down the screen: both days' rows are laid out, one below the other. */
    @Test
    fun twoDaysAtThePlaceAreListedOneBelowTheOther() {
        // Two days at the same place, two months apart, so the results hold two day rows.
        StartedLogbook.addDay("search-4", Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(10.0))
        StartedLogbook.addDay("search-5", Instant.parse("2025-03-10T09:00:00Z"), runs = listOf(10.0))
        val search = openSearch()
        search.type("Alph")
        val list = (search.binding as FragmentLogbookSearchBinding).recyclerView
        // Counts only attached children whose Epoxy model is a day row, and waits until there are
        // exactly two.
        val rows = StartedLogbook.await("both days' rows on screen") {
            shadowOf(Looper.getMainLooper()).idle()
            (0 until list.childCount).map { list.getChildAt(it) }
                .filter { (list.getChildViewHolder(it) as EpoxyViewHolder).model is LogbookRecordingItem_ }.takeIf { it.size == 2 }
        }
        assertEquals(LinearLayoutManager.VERTICAL, (list.layoutManager as LinearLayoutManager).orientation)
        // The rows run top to bottom: the second row's top is at or below the first row's bottom.
        assertTrue(rows[1].top >= rows[0].bottom)
        // Scrolling back to position 0 brings the suggestion rows back among the attached
        // children.
        list.scrollToPosition(0); shadowOf(Looper.getMainLooper()).idle()
        // A suggestion's white icon lies on its tinted circle (with no background it was white on the white list).
        assertTrue((0 until list.childCount).map { list.getChildAt(it) }.filter { (list.getChildViewHolder(it) as EpoxyViewHolder).model is com.zalmetix.slopes.ui.epoxy.SimpleItem_ }
            .map { com.zalmetix.slopes.ui.databinding.ItemSimpleBinding.bind(it).iconLayout }.let { it.isNotEmpty() && it.all { v -> v.background != null } })
    }

    @Test
    fun textThatNoDayHoldsFindsNothingAndTheEndIconEmptiesTheInput() {
        StartedLogbook.addDay("search-2", Instant.parse("2025-02-10T09:00:00Z"), runs = listOf(10.0))
        val search = openSearch()
        // This text appears in no seeded day or place.
        search.type("zermatt")
        val results = StartedLogbook.await("the results for zermatt") {
            withState(search.viewModel) { s -> s.results()?.takeIf { s.query == "zermatt" } }
        }
        // Zero days, no groups and no day rows in the list.
        assertEquals(0, results.activityCount)
        assertTrue(results.activityGroups.isEmpty())
        assertTrue(search.dayRows().isEmpty())

        // The end icon empties the search: no text, no chip, the picked filters again (once the typed text has reached the input's
        // rendered query on an invalidate; clicked before that, the emptied state equals the rendered one and the input keeps its text).
        StartedLogbook.await("the typed text rendered") { search.renderedQuery?.takeIf { it == "zermatt" } }
        // The end icon's click, made here through its listener with a null view.
        app.ixdaria.ClickListener(search, 5).onClick(null)
        StartedLogbook.await("the emptied input") {
            // Both the query and the tokens must be empty.
            withState(search.viewModel) { s -> true.takeIf { s.query.isEmpty() && s.tokens.isEmpty() } }
        }
        // An empty state is not enough: the input's own text must be emptied as well.
        StartedLogbook.await("the input's text") { true.takeIf { (search.binding as FragmentLogbookSearchBinding).searchInput.text.isNullOrEmpty() } }
    }

    @Test
    fun aFriendsNameFindsTheDaysAndTripsWithThatFriend() {
        val db = StartedLogbook.db
        // A friend with id friend-bo. Both the trip's member list and the day's rodeWith name that
        // id.
        db.networkClient.insertOrReplace("friend-bo", "Bodhi Rider", "Bodhi", null, false)
        // A past trip whose span covers the seeded day, with the friend as its only member.
        db.analytics.insertOrIgnore("trip-bo", null, "Powder week", "owner-1", listOf("friend-bo"), emptyList(),
            Instant.parse("2025-01-08T00:00:00Z"), Instant.parse("2025-01-12T00:00:00Z"), ZoneOffset.UTC, null, null)
        StartedLogbook.addDay("search-3", Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(10.0), rodeWith = listOf("friend-bo"))
        val search = openSearch()

        // The typed text matches the friend, so the results hold a PersonItem for friend-bo, the
        // day ridden with that friend, and the trip the friend is on.
        search.type("Bodhi")
        val results = StartedLogbook.await("the results for Bodhi") {
            withState(search.viewModel) { s -> s.results()?.takeIf { s.query == "Bodhi" && it.activityCount > 0 } }
        }
        assertEquals("friend-bo", results.suggestions.filterIsInstance<PersonItem>().single().friendId)
        assertEquals(listOf("search-3"), results.activityGroups.flatten().map { it.id })
        assertEquals(listOf("trip-bo"), results.pastTrips.map { it.trip.id })

        // Powder matches only the trip's name. No day matches, so activityCount is awaited at
        // zero, yet the trip is still listed.
        search.type("Powder")
        val trips = StartedLogbook.await("the results for Powder") {
            withState(search.viewModel) { s -> s.results()?.takeIf { s.query == "Powder" && it.activityCount == 0 } }
        }
        assertEquals(listOf("trip-bo"), trips.pastTrips.map { it.trip.id })
    }

    /** Several matching trips: the past ones newest first, the upcoming ones soonest first (SortComparator kinds 2 and 0). */
    @Test
    fun matchingTripsAreOrderedByTheirStart() {
        val db = StartedLogbook.db
        // Each trip's name starts with Powder and has no members, so the query Powder matches all
        // four trips.
        fun trip(id: String, start: String, end: String) = db.analytics.insertOrIgnore(id, null, "Powder $id", "owner-1", emptyList(), emptyList(),
            Instant.parse(start), Instant.parse(end), ZoneOffset.UTC, null, null)
        // The trips are inserted out of order, so a sorted result cannot come from insertion
        // order. The first two have ended and count as past; the last two lie far in the future
        // and count as upcoming.
        trip("past-early", "2024-01-08T00:00:00Z", "2024-01-12T00:00:00Z")
        trip("past-late", "2025-01-08T00:00:00Z", "2025-01-12T00:00:00Z")
        trip("next-late", "2099-02-08T00:00:00Z", "2099-02-12T00:00:00Z")
        trip("next-early", "2099-01-08T00:00:00Z", "2099-01-12T00:00:00Z")
        val search = openSearch()

        search.type("Powder")
        val results = StartedLogbook.await("the results for Powder") {
            withState(search.viewModel) { s -> s.results()?.takeIf { s.query == "Powder" && it.pastTrips.isNotEmpty() } }
        }
        // Past trips come newest first: past-late, which starts a year after past-early, is listed
        // before it.
        assertEquals(listOf("past-late", "past-early"), results.pastTrips.map { it.trip.id })
        // Upcoming trips come soonest first: next-early, which starts a month before next-late, is
        // listed before it.
        assertEquals(listOf("next-early", "next-late"), results.upcomingTrips.map { it.trip.id })
    }
}
