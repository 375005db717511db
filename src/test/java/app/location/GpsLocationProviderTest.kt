/*
 * Checks that GpsLocationProvider turns Android location updates into fixes whose altitude has the
 * NMEA geoid separation subtracted, using the value held by an AltitudeOffsetManager. Each test
 * sets up the permission, may feed a GGA sentence to the offset manager, builds the provider on
 * that same manager, and subscribes to its subjects. Only then does it call startUpdates and
 * simulate a fix. A fix fed after stopUpdates, or without the location permission, must not reach
 * the location subject.
 */
package app.location

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Locations fed through Robolectric's location manager reach the recording's GPS provider, with
 * the altitude corrected by the geoid separation the receiver's NMEA sentences report.
 */
@RunWith(RobolectricTestRunner::class)
class GpsLocationProviderTest {

    private lateinit var application: Application
    private lateinit var locationManager: LocationManager
    private lateinit var offsets: AltitudeOffsetManager

    @Before
    fun gpsDevice() {
        application = RuntimeEnvironment.getApplication()
        // Claims the GPS feature and enables the GPS provider on the shadowed manager, so
        // simulated GPS_PROVIDER locations come from an enabled provider.
        shadowOf(application.packageManager).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true)
        locationManager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        offsets = AltitudeOffsetManager(application)
    }

    /**
     * A GGA sentence with a fixed altitude field of 1500.0 M and the given text in the geoid
     * separation field; its position is the same point that feed uses.
     */
    private fun gga(separation: String) =
        "\$GNGGA,092750.000,4628.000,N,00730.000,E,1,8,1.03,1500.0,M,$separation,M,,*47"

    private fun feed(altitude: Double): Location {
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 46.4667
            longitude = 7.5
            this.altitude = altitude
            accuracy = 5f
            speed = 3f
            time = System.currentTimeMillis()
        }
        // simulateLocation hands the fix to the registered listeners, and idling the main looper
        // runs anything the provider posts, so the assertions after feed see the result.
        shadowOf(locationManager).simulateLocation(location)
        shadowOf(Looper.getMainLooper()).idle()
        return location
    }

    @Test
    fun fixesComeOutWithTheGeoidSeparationTakenOff() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        offsets.onNmeaMessage(gga("48.0"), System.currentTimeMillis())
        val provider = GpsLocationProvider(application, "Recording", offsets, true)
        val fixes = provider.locationSubject.test()

        provider.startUpdates()
        feed(1500.0)

        fixes.assertValueCount(1)
        // The fed 1500 m minus the 48.0 m separation gives 1452 m; accuracy passes through
        // unchanged as 5.
        assertEquals(1452.0, fixes.values()[0].altitude(), 1e-6)
        assertEquals(5.0, fixes.values()[0].accuracy(), 1e-6)

        provider.stopUpdates()
        // After stopUpdates this 1510 m fix finds no listener, so the count stays at one.
        feed(1510.0)
        fixes.assertValueCount(1)
    }

    @Test
    fun withoutPermissionNothingIsRequestedAndTheErrorSaysWhy() {
        // No grantPermissions call here, so ACCESS_FINE_LOCATION is missing when startUpdates
        // runs.
        val provider = GpsLocationProvider(application, "Recording", offsets, true)
        val errors = provider.errorSubject.test()
        val fixes = provider.locationSubject.test()

        provider.startUpdates()
        feed(1500.0)

        fixes.assertNoValues()
        assertEquals("Location permission not granted", errors.values().single().message)
        // The shadow manager holds no listener, so startUpdates registered nothing.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty())
    }

    @Test
    fun aSentenceWithoutSeparationOrAStaleOffsetLeavesTheAltitude() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // An empty separation field sets no offset.
        offsets.onNmeaMessage(gga(""), System.currentTimeMillis())
        assertNull(offsets.offset)
        // One from an hour ago is kept but no longer applied.
        offsets.onNmeaMessage(gga("48.0"), System.currentTimeMillis() - 60 * 60 * 1000)
        val provider = GpsLocationProvider(application, "Recording", offsets, true)
        val fixes = provider.locationSubject.test()

        provider.startUpdates()
        feed(1500.0)

        // Neither the empty field nor the hour-old offset is applied, so the fed 1500 m comes out
        // as is.
        assertEquals(1500.0, fixes.values().single().altitude(), 1e-6)
    }
}
