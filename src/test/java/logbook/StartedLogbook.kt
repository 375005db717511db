package logbook

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.injection.SlopesComponent
import app.ui.models.DependencyContainer
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.SlopesApplication
import com.zalmetix.slopes.location.AndroidLocationFactory
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.epoxy.StatCardViewItem_
import com.zalmetix.slopes.ui.logbook.summary.StatCardClickHandler
import com.zalmetix.slopes.vo.ActionTimeOfDay
import com.zalmetix.slopes.vo.ActionType
import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.SeasonType
import com.zalmetix.slopes.vo.SportType
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The logbook's days in the app that testsupport.StartApplication started: its DI graph and its database. */
object StartedLogbook {
    val component: SlopesComponent
        get() = SlopesApplication::class.java.getDeclaredField("component").apply { isAccessible = true }
            .get(RuntimeEnvironment.getApplication()) as SlopesComponent
    val db: DependencyContainer get() = component.databaseProvider.get() as DependencyContainer

    /** Stores a day of the 2024/25 northern season at [start] with one run per entry of [runs] (its top speed) and [lifts] lifts, its segment [overrides], ridden with [rodeWith], its archive at [gpsLogPath] recording the photo [imageFilename], at the resort [resort] (id [resortId]), recorded by [source]. */
    fun addDay(id: String, start: Instant, runs: List<Double> = emptyList(), rodeWith: List<String> = emptyList(), gpsLogPath: String? = null, imageFilename: String? = null,
               resortId: String = "r1", resort: String = "Alpha", lifts: Int = 0, overrides: String? = null,
               source: ActivitySource = ActivitySource.ANDROID) {
        db.logger.insertOrIgnore(SeasonType.NORTHERN, LocalDate.of(2025, 6, 30), LocalDate.of(2024, 7, 1))
        val season = db.logger.selectAll().executeAsList().first().id
        db.authRepository.insert(
            id = id, equipment = EquipmentType.SKIS, is_favorite = false, needs_refresh_on_upgrade = false, peak_altitude = 2400.0,
            processing = false, source = source, time_zone_offset = ZoneOffset.UTC, season = season, trip = null,
            center_lat = 46.0, center_long = 7.0, distance = 2000.0, end = start.plusSeconds(3600), record_end = start.plusSeconds(3600),
            record_start = start, start = start, top_speed = runs.maxOrNull() ?: 0.0, vertical = 400.0, processed_by_build = 1, gps_log_path = gpsLogPath,
            location = null, location_id = listOf(resortId), location_name = listOf(resort), notes = null, conditions = emptyList(),
            overrides = overrides, rode_with = rodeWith, version = null, sport = SportType.SNOW_DOWNHILL, altitude_offset = 0.0,
            image_filename = imageFilename, source_device = null, ignored_photos = null, ascent = 0.0, descent = 400.0,
        )
        runs.forEachIndexed { i, top ->
            val from = start.plusSeconds(600L * i)
            val points = (0..2).map {
                AndroidLocationFactory().create(LocationCoordinate2D(46.0 + it / 1000.0, 7.0), 2400.0 - it * 50, 5.0, 3.0, 180.0, 0.0, top, from.plusSeconds(it * 30L))
            }
            db.sessionStore.insert(
                duration = 60.0, max_alt = 2400.0, min_alt = 2300.0, number_of_type = i + 1L, time_of_day = ActionTimeOfDay.MORNING,
                activityId = id, avg_speed = top / 2, calories = null, distance = 500.0, end = from.plusSeconds(60), max_lat = 46.002,
                max_long = 7.0, min_lat = 46.0, min_long = 7.0, min_speed = 0.0, start = from, top_speed = top, top_speed_alt = 2350.0,
                top_speed_lat = 46.001, top_speed_long = 7.0, vertical = 100.0, track_ids = emptyList(), type = ActionType.RUN,
                gps_data = points, ascent = 0.0, descent = 100.0,
            )
        }
        // [lifts] lifts of two minutes, each five minutes after a run's start.
        repeat(lifts) { i ->
            val from = start.plusSeconds(600L * i + 300)
            db.sessionStore.insert(
                duration = 120.0, max_alt = 2400.0, min_alt = 2300.0, number_of_type = i + 1L, time_of_day = ActionTimeOfDay.MORNING,
                activityId = id, avg_speed = 3.0, calories = null, distance = 400.0, end = from.plusSeconds(120), max_lat = 46.002,
                max_long = 7.0, min_lat = 46.0, min_long = 7.0, min_speed = 0.0, start = from, top_speed = 5.0, top_speed_alt = 2400.0,
                top_speed_lat = 46.002, top_speed_long = 7.0, vertical = 100.0, track_ids = emptyList(), type = ActionType.LIFT,
                gps_data = emptyList(), ascent = 100.0, descent = 0.0,
            )
        }
    }

    /**
     * The view of the day summary's stat card [id] in [list], once it is bound to a model built with the day's best times.
     * The card's click handler keeps the best times of the state its list was built from, and the day's summaries and its
     * timeline (the best times) load apart: tapped while bound to a list built before the best times, a card opens nothing.
     */
    fun statCard(list: RecyclerView, id: String): View = await("the $id built with the day's best times") {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        val position = (list.adapter as EpoxyControllerAdapter).copyOfModels.indexOfFirst { it.id() == StatCardViewItem_().id(id).id() }
        (list.findViewHolderForAdapterPosition(position.takeIf { it >= 0 } ?: return@await null) as EpoxyViewHolder?)?.takeIf { holder ->
            val listener = (holder.model as StatCardViewItem_).clickListener() ?: return@takeIf false
            val handler = WrappedEpoxyModelClickListener::class.java.getDeclaredField("originalClickListener").apply { isAccessible = true }.get(listener)
            (handler as StatCardClickHandler).stats != null
        }?.itemView
    }

    /** Runs the main looper until [read] gives a value. */
    fun <T> await(what: String, read: () -> T?): T {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        // What each thread was doing, for a wait that ran out under a full run.
        Thread.getAllStackTraces().forEach { (t, st) -> System.err.println("thread ${t.name} ${t.state}\n" + st.joinToString("\n") { "    at $it" }) }
        throw AssertionError("timed out waiting for $what")
    }
}
