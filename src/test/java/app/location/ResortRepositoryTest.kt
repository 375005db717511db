/*
 * Runs ResortRepository against a Retrofit ResortService that talks to a BackendStandIn started
 * once for the class. A ResortStore proxy reads and writes a database opened fresh for each test.
 * repositoryWithListedResorts first asks the backend for the resorts around Cedar Basin and keeps
 * them in listed, so that the proxy's getOrSync can store any of them on demand. Each test then
 * feeds locations north of Cedar Basin through fetchNearbyResorts or updateCurrentResort and
 * checks the resort list, the current and close resorts, and the events on resortsSubject.
 */
package app.location

import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.conditions.NumericValue
import app.geo.GeoUtils
import app.net.ApiEndpoint
import app.net.BackendStandIn
import app.records.ActivityType2
import app.records.LiftType
import app.records.TimeOfDay
import app.stats2.LocaleHelper
import app.util7.JsonAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.zalmetix.slopes.api.ResortService
import com.zalmetix.slopes.data.ResortStore
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.SlopesDatabase
import com.zalmetix.slopes.db.SlopesDatabaseFactory
import com.zalmetix.slopes.db.ext.selectMaintainingOrder
import com.zalmetix.slopes.location.AndroidLocationFactory
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.util.ActivitySourceAdapter
import com.zalmetix.slopes.util.EquipmentTypeAdapter
import com.zalmetix.slopes.util.SportTypeAdapter
import com.zalmetix.slopes.vo.EmptyArrayAsMapAdapter
import com.zalmetix.slopes.vo.LocalizedNames
import com.zalmetix.slopes.vo.ResortDatum
import java.lang.reflect.Proxy
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The nearby-resort repository the location source follows: a location near Cedar Basin fetches
 * the resorts around it from the backend stand-in (nearest first) and makes Cedar Basin the resort
 * the user is in; leaving counts only once a point 200 m further on is outside too; with the
 * remote search refused the resorts kept on the device still answer.
 */
@RunWith(RobolectricTestRunner::class)
class ResortRepositoryTest {

    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendStandIn()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()

        const val CEDAR_BASIN = "5e0c1a7b-0002-4c2e-9a1d-000000000002"
        const val CEDAR_NORTH = "5e0c1a7b-0003-4c2e-9a1d-000000000003"
        /**
         * Cedar Basin's coordinate; every test location is measured north of this point.
         */
        val cedarBasin = LocationCoordinate2D(40.5983, -111.5802)
    }

    /** The Moshi instance as MoshiProvider builds it. */
    private val moshi: Moshi = Moshi.Builder()
        .add(JsonAdapterFactory(0))
        .add(Instant::class.java, ra.J_2(9))
        .add(ZoneOffset::class.java, ra.J_2(12))
        .add(LocalDate::class.java, ra.J_2(10))
        .add(JsonAdapterFactory(1))
        .add(NumericValue::class.java, ra.J_2(11))
        .add(TimeOfDay::class.java, EnumJsonAdapter.create(TimeOfDay::class.java).withUnknownFallback(TimeOfDay.UNKNOWN))
        .add(ActivityType2::class.java, EnumJsonAdapter.create(ActivityType2::class.java).withUnknownFallback(ActivityType2.UNKNOWN))
        .add(LiftType::class.java, EnumJsonAdapter.create(LiftType::class.java).withUnknownFallback(LiftType.OTHER))
        .add(EquipmentTypeAdapter())
        .add(SportTypeAdapter())
        .add(ActivitySourceAdapter())
        .add(EmptyArrayAsMapAdapter())
        .build()

    /**
     * Retrofit parses responses with the Moshi instance above, so the service reads the same JSON
     * shapes as the app.
     */
    private fun resortService(baseUrl: String): ResortService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(ResortService::class.java)

    private lateinit var driver: AndroidSqliteDriver
    /**
     * Both are replaced before each test, so rows stored by one test never reach the next.
     */
    private lateinit var db: SlopesDatabase

    /** What the server listed, so the store's sync can keep a resort by its id. */
    private val listed = mutableMapOf<String, ResortDatum>()

    /** The resort store's reads and its sync of one resort (kept from what the server listed). */
    private val store = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ResortStore::class.java)) { _, method, args ->
        when {
            // The proxy answers by method name. An unlisted method throws
            // UnsupportedOperationException, so a repository call the test does not expect fails
            // loudly instead of returning null.
            method.name == "getAll" -> db.resortQueries.selectAll().executeAsList()
            // get with a list of ids returns the rows in the order of that list.
            method.name == "get" && args[0] is List<*> ->
                db.resortQueries.selectMaintainingOrder(args[0] as List<String>)
            method.name == "getOrSync" && args[0] is String -> {
                val id = args[0] as String
                // When the server listed this id, a stub row is inserted from its name, location
                // name, coordinate and logo; insertOrIgnore leaves an existing row as it is.
                listed[id]?.let { datum ->
                    db.resortQueries.insertOrIgnoreStub(
                        id, LocalizedNames(mapOf("default" to datum.name)), datum.locationName,
                        datum.coordinate.latitude, datum.coordinate.longitude, datum.logoUrl,
                    )
                }
                // Null when the id was neither listed nor stored before.
                db.resortQueries.selectById(id).executeAsOneOrNull()
            }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as ResortStore

    @Before
    fun open() {
        driver = SlopesDatabaseFactory.openDriver(RuntimeEnvironment.getApplication(), null)
        // The database is built on the driver just opened, so closing the driver after each test
        // ends it.
        db = SlopesDatabaseFactory.create(driver, Moshi.Builder().build(), AndroidLocationFactory())
    }

    @After
    fun close() = driver.close()

    private fun repository(service: ResortService) =
        ResortRepository(service, store, LocaleHelper(RuntimeEnvironment.getApplication()))

    private fun at(coordinate: LocationCoordinate2D): Location2 =
        createLocation(coordinate, 2500.0, 5.0, 5.0, 0.0, 0.0, 0.0, Instant.now())

    /** The point [meters] north of Cedar Basin's coordinate. */
    private fun northOfCedarBasin(meters: Double) = GeoUtils.offset(cedarBasin, meters, 0.0)

    private fun repositoryWithListedResorts(): ResortRepository {
        val service = resortService(ApiEndpoint.baseUrl)
        runBlocking {
            // body() is null on an error response, so a failed search stops the test here rather
            // than leaving listed empty.
            service.searchByLocation(cedarBasin.latitude, cedarBasin.longitude, 16094.0, "osm").body()!!.data
                .forEach { listed[it.id] = it }
        }
        return repository(service)
    }

    @Test
    fun aLocationNearAResortFetchesTheResortsAroundItNearestFirstAndEntersIt() = runBlocking {
        val repository = repositoryWithListedResorts()
        val events = mutableListOf<RefreshEvent>()
        // Collects every event the repository publishes, so the asserts below can check that
        // entering the resort was announced.
        repository.resortsSubject.subscribe { events += it }

        // One kilometre north of Cedar Basin's coordinate, well inside the 8047 m reach the next
        // test names.
        assertTrue(repository.fetchNearbyResorts(at(northOfCedarBasin(1000.0)), Instant.now()))

        // The fetched resorts come back nearest first: Cedar Basin before Cedar North.
        assertEquals(listOf(CEDAR_BASIN, CEDAR_NORTH), repository.resorts.map { it.id })
        assertEquals(CEDAR_BASIN, repository.currentResort?.id)
        assertEquals(CEDAR_BASIN, repository.closeResort()?.id)
        // Entering Cedar Basin publishes both a CurrentResortEvent and a CloseResortEvent naming
        // it.
        assertTrue(events.any { it is CurrentResortEvent && it.resort?.id == CEDAR_BASIN })
        assertTrue(events.any { it is CloseResortEvent && it.resort?.id == CEDAR_BASIN })
    }

    @Test
    fun leavingAResortCountsOnlyOnceThePoint200MetresOnIsOutsideToo() = runBlocking {
        val repository = repositoryWithListedResorts()
        repository.fetchNearbyResorts(at(northOfCedarBasin(1000.0)), Instant.now())
        // Without drawn bounds a resort reaches 8047 m from its coordinate. Heading away to the
        // north, 8100 m out the point 200 m back towards the resort is still inside.
        repository.resorts = repository.resorts.filter { it.id == CEDAR_BASIN }

        repository.updateCurrentResort(at(northOfCedarBasin(8100.0)))
        // At 8100 m the point 200 m back lies at 7900 m, which is within 8047 m, so the user still
        // counts as in the resort.
        assertEquals(CEDAR_BASIN, repository.currentResort?.id)

        repository.updateCurrentResort(at(northOfCedarBasin(8300.0)))
        // At 8300 m the point 200 m back lies at 8100 m, beyond 8047 m as well, so the current
        // resort is cleared.
        assertNull(repository.currentResort)
    }

    @Test
    fun withTheRemoteSearchRefusedTheResortsKeptOnTheDeviceStillAnswer() = runBlocking {
        // The only resort on the device, stored before the repository exists.
        db.resortQueries.insertOrIgnoreStub(CEDAR_BASIN, LocalizedNames(mapOf("default" to "Cedar Basin")), null,
            cedarBasin.latitude, cedarBasin.longitude, null)
        // A base address the stand-in does not serve: the remote search is refused and left out.
        val repository = repository(resortService(ApiEndpoint.baseUrl + "missing/"))

        // fetchNearbyResorts still reports true although the remote search was refused.
        assertTrue(repository.fetchNearbyResorts(at(northOfCedarBasin(500.0)), Instant.now()))

        // Only the stored stub answers, and it becomes the current resort 500 m from its
        // coordinate.
        assertEquals(listOf(CEDAR_BASIN), repository.resorts.map(Resort::id))
        assertEquals(CEDAR_BASIN, repository.currentResort?.id)
    }
}
