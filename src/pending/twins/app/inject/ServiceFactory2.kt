/*
 * Builds one dependency per get call, chosen by a type fixed at construction, from whatever the
 * single LazyProvider returns. Depending on the type, that value is cast to Application,
 * SlopesDatabase, Moshi or ResortService. A given factory therefore only works if its provider
 * supplies the class its type expects, and otherwise fails with ClassCastException. Database cases
 * either return one repository after passing it through c_2.l, or combine several database members
 * into a new object.
 */
package app.inject

import librarymembers.*
import android.app.Application
import com.bumptech.glide.c_2
import com.zalmetix.slopes.api.ResortService
import app.activity2.MapDataSource
import app.activity2.ResortMapper
import app.activity2.SeasonRepository
import app.activity2.WeatherRepository
import database.SlopesDatabase
import di.LazyProvider
import di.Provider
import com.squareup.moshi.Moshi
import app.deeplink.AppPreferences
import app.mapping.persistence.MappingQueries
import app.util.Geocoder
import app.util.StringResources
import app.util.TimeFormatter

// Provides one dependency, selected by [type].
class ServiceFactory2(module: Any?, val provider: LazyProvider, val type: Int) : Provider {
    /**
     * Each call re-invokes provider.get(), and the constructor cases build a fresh object every
     * time. The repository cases return whatever the database property yields.
     */
    override fun get(): Any {
        return when (type) {
            0 -> TimeFormatter(
                provider.get() as Application,
            )
            // Only the Application's resources are handed over, not the Application itself as in
            // the TimeFormatter, Geocoder and AppPreferences cases.
            1 -> StringResources(
                (provider.get() as Application).resources,
            )
            // The single-repository cases (2 to 5, 7, 10 to 13 and 17) share one shape: cast the
            // provider value, read one property, pass it to c_2.l, then return it.
            2 -> {
                val db = provider.get() as SlopesDatabase
                val sessionRepository = db.sessionRepository
                c_2.l(sessionRepository)
                sessionRepository
            }
            3 -> {
                val db = provider.get() as SlopesDatabase
                val seasonRepository = db.seasonRepository
                c_2.l(seasonRepository)
                seasonRepository
            }
            4 -> {
                val db = provider.get() as SlopesDatabase
                val statsRepository = db.statsRepository
                c_2.l(statsRepository)
                statsRepository
            }
            5 -> {
                val db = provider.get() as SlopesDatabase
                val tagRepository = db.tagRepository
                c_2.l(tagRepository)
                tagRepository
            }
            6 -> Geocoder(
                provider.get() as Application,
            )
            7 -> {
                val db = provider.get() as SlopesDatabase
                val gearRepository = db.gearRepository
                c_2.l(gearRepository)
                gearRepository
            }
            8 -> {
                val db = provider.get() as SlopesDatabase
                // The composite cases (8, 9 and 14) pass repositories straight into constructors
                // without calling c_2.l on them.
                MapDataSource(
                    db.seasonRepository,
                    db.sessionRepository,
                )
            }
            9 -> {
                val db = provider.get() as SlopesDatabase
                // Thirteen database members are passed positionally, so this order must stay
                // aligned with MappingQueries' constructor parameters.
                MappingQueries(
                    db.locationRepository,
                    db.sportRepository,
                    db.trackRepository,
                    db.settingsRepository,
                    db.badgeRepository,
                    db.friendRepository,
                    db.unitRepository,
                    db.weatherRepository,
                    db.resortRepository,
                    db.noteRepository,
                    db.photoRepository,
                    db.goalRepository,
                    db.zoneTable,
                )
            }
            10 -> {
                val db = provider.get() as SlopesDatabase
                val eventRepository = db.eventRepository
                c_2.l(eventRepository)
                eventRepository
            }
            11 -> {
                val db = provider.get() as SlopesDatabase
                val syncRepository = db.syncRepository
                c_2.l(syncRepository)
                syncRepository
            }
            12 -> {
                val db = provider.get() as SlopesDatabase
                val exportRepository = db.exportRepository
                c_2.l(exportRepository)
                exportRepository
            }
            13 -> {
                val db = provider.get() as SlopesDatabase
                val analyticsRepository = db.analyticsRepository
                c_2.l(analyticsRepository)
                analyticsRepository
            }
            14 -> {
                val db = provider.get() as SlopesDatabase
                // Type 14 yields a new SeasonRepository object built from the analytics and season
                // repositories, distinct from the raw seasonRepository returned for type 3.
                SeasonRepository(
                    db.analyticsRepository,
                    db.seasonRepository,
                )
            }
            15 -> AppPreferences(
                provider.get() as Application,
            )
            16 -> ResortMapper(
                provider.get() as Moshi,
            )
            // Type 17 is the last explicit case. Any other value, for example 18 or -1, reaches
            // the else branch and gets a WeatherRepository built from a ResortService.
            17 -> {
                val db = provider.get() as SlopesDatabase
                val billingRepository = db.billingRepository
                c_2.l(billingRepository)
                billingRepository
            }
            else -> WeatherRepository(
                provider.get() as ResortService,
            )
        }
    }

}
