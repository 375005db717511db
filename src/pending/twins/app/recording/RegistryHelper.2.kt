/*
 * Packs many unrelated roles into one class. The kind fixed at construction selects the role, and
 * primary and secondary hold that role's two collaborators, which each method casts to the type it
 * expects, so calling a method meant for another role fails with ClassCastException. Constructors
 * and the companion factories decide which field gets which argument, and the argument order
 * differs between overloads. Several methods fill a null field lazily on first use and read the
 * cached value on later calls: the data file, the backend map and the span holder. The trigger
 * registration callbacks share a retry delay counter on the scheduler in secondary.
 */
package app.recording

import B6.L1_2
import B6.P0_2
import B6.Y_2
import B6.c1_2
import B6.v0_2
import M7.F_2
import M7.J_2
import Pc.L_2
import Pc.M_2
import Pc.Q_2
import Pc.c0_2
import Vb.V_2
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.graphics.Rect
import android.os.BaseBundle
import android.os.Bundle
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.util.SparseArray
import android.view.Choreographer
import android.widget.EditText
import app.hillshade.MapStateListener
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.Value
import com.mapbox.common.TileRegionError
import com.mapbox.common.TileRegionLoadProgress
import com.mapbox.common.TileRegionLoadProgressCallback
import com.mapbox.common.TileRegionMetadataCallback
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.guide.GuideFragment
import com.zalmetix.slopes.ui.library.LibraryListFragment
import data.ExportTextTask
import data.FeatureStore
import data.FeatureStoreImpl
import data.GeoJson
import db.FeatureRecord
import dem.Elevation
import directions.GuideDirections
import export.ElevationRequest
import export.ExportBundle
import export.ExportFeature
import export.ExportFormat
import export.ExportWriter
import features.ElevationProvider
import features.FeatureHandler
import features.FeatureKind
import geometry.Geometry
import geometry.LineString
import geometry.Point
import geometry.Polygon
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.Collections
import java.util.NoSuchElementException
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import map.MapItem
import mapview.MapListener
import navigation.NavigationHelper
import org.json.JSONException
import org.json.JSONObject
import terrain.DemService
import tiles.TileMath

// The rest of the first commit's RegistryHelper (app/app/recording/RegistryHelper.kt): the roles no
// file in the tree constructs (the type checker context, tile region callbacks, datatransport
// backend discovery, emoji editable factory, key parameter builders, the cross-process lock, ...).
// Parked verbatim; the roles the app uses are in RegistryHelper.kt.
class RegistryHelper : F_2, MapListener, TileRegionLoadProgressCallback, TileRegionMetadataCallback,
    C7.s_2, Qc.b_2, F0.q_2 {

    // Selects which of the combined behaviours this instance performs.
    @JvmField
    val kind: Int
    /**
     * First collaborator, typed by role: the key size set by setKeySize, the lazily created data
     * File, the FileChannel of the lock, the Context for backend lookup, the icon count map, the
     * span holder built by m, or the trigger source.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Second collaborator: the FileLock, the backend name map (null until the first lookup fills
     * it), the continuation or progress callback of the tile region callbacks, the data file's
     * owner, or the scheduler the trigger callbacks update.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Argument order is crossed: first lands in secondary and second in primary, so fromPrintable
     * and from end up with the source in secondary and the converted bytes in primary.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        secondary = first
        primary = second
    }

    /**
     * The flag only picks this overload and is not stored; here first goes to primary and second
     * to secondary, which acquire relies on so that release finds the channel and the lock where
     * it casts them.
     */
    constructor(kind: Int, first: Any?, second: Any?, flag: Boolean) {
        this.kind = kind
        secondary = second
        primary = first
    }

    /**
     * Leaves both fields null, so build and buildParameters throw until setKeySize has stored a
     * size in primary and a variant is in secondary.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * For kind 19 the Choreographer and Looper are those of the calling thread, and
     * Choreographer.getInstance needs that thread to have a Looper.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            19 -> {
                primary = Choreographer.getInstance()
                secondary = Looper.myLooper()
            }
            else -> {
                // decode casts primary to p8.e_2, so only instances built through this branch can
                // decode.
                primary = p8.e_2(Q3.l_2())
                secondary = pa.b_2()
            }
        }
    }

    /**
     * The substitution map and the equality check used by p: two constructors match when the check
     * accepts them or when the map sends one to the other.
     */
    constructor(map: HashMap<*, *>?, equalityAxioms: Qc.c_2) {
        this.kind = 10
        primary = map
        secondary = equalityAxioms
    }

    /**
     * The source argument is only read to choose this overload; only the callback and component
     * name are kept.
     */
    constructor(source: p.e_2, callback: F.a_2, componentName: ComponentName) {
        this.kind = 21
        primary = callback
        secondary = componentName
    }

    /**
     * A null secondary marks the backend map as not loaded yet, so the first getBackendFactory
     * call reads the service metadata.
     */
    constructor(context: Context) {
        this.kind = 20
        secondary = null
        primary = context
    }

    /**
     * Adds the watcher in secondary to the text field, then installs a shared editable factory
     * created at most once under the lock on H0.a_2.a, with the second null check inside the lock
     * keeping two threads from both creating it.
     */
    constructor(editText: EditText) {
        this.kind = 26
        primary = editText
        val watcher = H0.h_2(editText)
        this.secondary = watcher
        editText.addTextChangedListener(watcher)
        var factory = H0.a_2.b
        if (factory == null) {
            synchronized(H0.a_2.a) {
                factory = H0.a_2.b
                if (factory == null) {
                    factory = H0.a_2()
                    try {
                        // A failed class lookup is swallowed, which leaves H0.a_2.c unset while
                        // the factory is still stored and used.
                        H0.a_2.c = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            H0.a_2::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                    }
                    H0.a_2.b = factory
                }
            }
        }
        // Runs for each constructed instance, including when the factory already existed.
        editText.setEditableFactory(factory)
    }

    /**
     * Starts an empty insertion-ordered map that countIconName fills, keyed by icon name.
     */
    constructor(owner: D9.i_2) {
        this.kind = 18
        secondary = owner
        primary = LinkedHashMap<Any?, Any?>()
    }

    /**
     * Logs only when the result is an error, but resumes the continuation in secondary in both
     * cases, so the suspended caller is not left waiting; on an error it receives expected.value
     * rather than an exception.
     */
    override fun run(expected: Expected<TileRegionError, Value>) {
        if (expected.isError) {
            val logger = Ze.d_2.a
            val regionId = primary as String?
            val error = expected.error
            logger.b(com.mapbox.common.b_2.q("Failed to get tile region metadata for ", regionId, ": ", error?.message))
        }
        (secondary as vb.l_2<Any?>).resume(expected.value)
    }

    /**
     * Reports progress as completed over required; the check on required keeps a zero count from
     * dividing, so a region needing 120 resources with 30 done reports 0.25, and one needing 0
     * reports nothing.
     */
    override fun run(progress: TileRegionLoadProgress) {
        Ze.d_2.a.a("Region progress for " + (primary as String?) + ": " + progress.completedResourceCount + "/" + progress.requiredResourceCount)
        if (progress.requiredResourceCount > 0L) {
            (secondary as Fb.j_2).invoke(progress.completedResourceCount.toDouble() / progress.requiredResourceCount)
        }
    }

    private fun noteCoordinate(coordinate: LocationCoordinate2D) {}

    private fun dropCoordinate(coordinate: LocationCoordinate2D) {}

    /**
     * Most overrides from here pass their arguments straight to a static function on Qc.g, some
     * with this as extra context; the ones that add their own checks or fallbacks carry comments.
     */
    override fun A0(argument: Q_2): c0_2 {
        return Qc.g.t(this, argument)
    }

    override fun B(marker: Sc.h_2): Boolean {
        return Qc.g.D(marker)
    }

    override fun B0(type: Sc.e_2): Pc.B_2 {
        return Qc.g.c0(type, true)
    }

    override fun C(type: Sc.e_2): Pc.B_2 {
        return Qc.g.c0(type, false)
    }

    override fun C0(type: Sc.d_2): Int {
        return Qc.g.c(type)
    }

    override fun D(type: Sc.c_2): Boolean {
        return type is Cc.a_2
    }

    override fun D0(type: Pc.r_2): Pc.B_2 {
        return Qc.g.Q(type)
    }

    override fun E0(marker: Sc.h_2): Boolean {
        return Qc.g.B(marker)
    }

    override fun F(type: Pc.r_2): Pc.B_2 {
        return Qc.g.b0(type)
    }

    override fun G(type: Sc.e_2): Boolean {
        return Qc.g.G(Qc.g.Z(type))
    }

    override fun G0(type: Sc.d_2): Pc.r_2? {
        return Qc.g.g(type)
    }

    override fun H(type: Sc.e_2, other: Sc.e_2): Boolean {
        return Qc.g.z(type, other)
    }

    override fun H0(parameter: V_2): Sc.k_2 {
        return Qc.g.w(parameter)
    }

    override fun I(type: Cc.b_2): Q_2 {
        return Qc.g.V(type)
    }

    override fun I0(marker: Sc.h_2, index: Int): V_2 {
        return Qc.g.r(marker, index)
    }

    override fun J(type: Sc.e_2): Qc.a_2 {
        return Qc.g.X(this, type)
    }

    override fun J0(type: Sc.d_2): Pc.B_2? {
        return Qc.g.h(type)
    }

    /**
     * Dispatches on the list's runtime type: an Sc.f is indexed through Qc.g.p, an Sc.a_2 through
     * its own get, and anything else throws IllegalStateException naming the value and its class.
     */
    override fun K0(arguments: Sc.g, index: Int): Q_2 {
        if (arguments is Sc.f) {
            return Qc.g.p(arguments as Sc.d_2, index)
        }
        if (arguments !is Sc.a_2) {
            val message = "unknown type argument list type: $arguments, ${arguments::class}"
            throw IllegalStateException(message)
        }
        val argument = (arguments as Sc.a_2).get(index)
        return argument as Q_2
    }

    /**
     * Counts the same way K0 indexes: through Qc.g.c for an Sc.e_2, the list size for an Sc.a_2,
     * and an IllegalStateException otherwise.
     */
    override fun L0(arguments: Sc.g): Int {
        if (arguments is Sc.e_2) {
            return Qc.g.c(arguments as Sc.d_2)
        }
        if (arguments !is Sc.a_2) {
            val message = "unknown type argument list type: $arguments, ${arguments::class}"
            throw IllegalStateException(message)
        }
        return (arguments as Sc.a_2).size
    }

    override fun M(marker: Sc.h_2): Collection<*> {
        return Qc.g.Y(marker)
    }

    override fun M0(type: Sc.e_2): Sc.g {
        return Qc.g.d(type)
    }

    override fun N(type: Sc.e_2): Set<*> {
        return Qc.g.U(this, type)
    }

    /**
     * True when the Qc.g.I result differs between the lower bound from g and the upper bound from
     * x.
     */
    override fun N0(type: c0_2): Boolean {
        return Qc.g.I(g(type)) != Qc.g.I(x(type))
    }

    /**
     * Checks the index against Qc.g.c first, so with two arguments an index of 2 or -1 gives null
     * instead of reaching Qc.g.p.
     */
    override fun O(type: Sc.e_2, index: Int): Q_2? {
        if (index >= 0 && index < Qc.g.c(type)) {
            return Qc.g.p(type, index)
        }
        return null
    }

    override fun O0(lower: Sc.f, upper: Sc.f): c0_2 {
        return Qc.g.m(this, lower, upper)
    }

    override fun P(type: Sc.d_2): Pc.G_2 {
        return Qc.g.i(type)
    }

    override fun Q(type: Sc.c_2): Qc.i_2 {
        return Qc.g.a0(type)
    }

    /**
     * Throws GeneralSecurityException when the key size in primary or the variant in secondary is
     * still null; both must be set before the call.
     */
    fun build(): F7.A_2 {
        val keySize = primary as Int?
            ?: throw GeneralSecurityException("Key size is not set")
        if (secondary as F7.l_2? == null) {
            throw GeneralSecurityException("Variant is not set")
        }
        return F7.A_2(keySize, secondary as F7.l_2)
    }

    override fun S(type: Sc.e_2, status: Sc.b_2): Pc.B_2 {
        return Qc.g.j(type, status)
    }

    /**
     * Same checks as build, for the J7 variant type in secondary.
     */
    @Throws(GeneralSecurityException::class)
    fun buildParameters(): J7.d_2 {
        val keySize = primary as Int?
            ?: throw GeneralSecurityException("Key size is not set")
        if (secondary as J7.c_2? == null) {
            throw GeneralSecurityException("Variant is not set")
        }
        return J7.d_2(keySize, secondary as J7.c_2)
    }

    /**
     * Returns the span holder that m creates on its first span; null until then.
     */
    override fun T(): Any? {
        return primary as F0.A_2?
    }

    override fun V(argument: Q_2): Sc.k_2 {
        return Qc.g.v(argument)
    }

    /**
     * Copies the bytes into the buffer from ue.f() and parses it with the p8.e_2 in primary; on
     * failure it hands the buffer and the error to Mb.H_2.n before rethrowing the same throwable.
     */
    fun decode(serializable: Serializable): Any? {
        val bytes = serializable as ByteArray
        val buffer = ue.f()
        buffer.write(bytes)
        return try {
            (primary as p8.e_2).j(buffer)
        } catch (e: Throwable) {
            try {
                throw e
            } finally {
                Mb.H_2.n(buffer, e)
            }
        }
    }

    override fun W(type: Sc.e_2): Boolean {
        return Qc.g.f(type) != null
    }

    override fun X(type: Pc.x_2): Pc.B_2? {
        return Qc.g.h(type)
    }

    /**
     * Builds the name map once: reads the metadata of the discovery service (flag 128 is
     * PackageManager.GET_META_DATA), maps names to class names, and caches the result in
     * secondary; a name is then resolved by reflective no-argument construction, with lookup and
     * construction failures logged and turned into null.
     */
    fun getBackendFactory(name: String): CctBackendFactory? {
        if (secondary as Map<*, *>? == null) {
            val context = primary as Context
            var bundle: BaseBundle?
            try {
                val packageManager: PackageManager? = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    bundle = null
                } else {
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java), 128
                    )
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        Log.w(
                            "BackendRegistry",
                            "TransportBackendDiscovery has no service info."
                        )
                        bundle = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                bundle = null
            }
            val map: Map<*, *>
            if (bundle == null) {
                Log.w(
                    "BackendRegistry",
                    "Could not retrieve metadata, returning empty list of transport backends."
                )
                // The empty map is cached like a real one, so a failed metadata read is not
                // retried on later calls.
                map = Collections.EMPTY_MAP
            } else {
                val backends = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    if (value is String && key.startsWith("backend:")) {
                        val names = value.split(",")
                        for (entry in names) {
                            val trimmed = entry.trim()
                            if (trimmed.isNotEmpty()) {
                                // For a key such as backend:Cls with value "a, b", both a and b
                                // map to Cls; the substring drops the eight-character prefix, and
                                // a name listed under two keys keeps the one seen last.
                                backends[trimmed] = key.substring(8)
                            }
                        }
                    }
                }
                map = backends
            }
            secondary = map
        }
        // A name absent from the map returns null before any reflection.
        val className = (secondary as Map<*, *>)[name] as String? ?: return null
        try {
            return Class.forName(className).asSubclass(CctBackendFactory::class.java).getDeclaredConstructor()
                .newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate ".plus(className), e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate ".plus(className), e)
        }
        return null
    }

    override fun Y(marker: Sc.h_2): Int {
        return Qc.g.T(marker)
    }

    /**
     * Creates the File on first use under a lock on this, with the second check inside the lock
     * keeping two threads from both building it; the name joins a fixed prefix, the value of d()
     * on secondary and a .json suffix.
     */
    fun getDataFile(): File {
        if (primary as File? == null) {
            synchronized(this) {
                if (primary as File? == null) {
                    val app = secondary as U7.g
                    app.a()
                    val filesDir = app.a.filesDir
                    val fileName = "PersistedInstallation." + (secondary as U7.g).d() + ".json"
                    primary = File(filesDir, fileName)
                }
            }
        }
        return primary as File
    }

    override fun Z(type: Sc.d_2): Boolean {
        return Qc.g.Z(g(type)) != Qc.g.Z(x(type))
    }

    /**
     * Writes the record as JSON to a temporary file in the same files directory and only then
     * renames it onto the data file; JSON and IO errors, including a failed rename, are caught
     * here, so the caller gets no signal of failure.
     */
    fun insertOrUpdate(entry: D8.b_2) {
        try {
            val json = JSONObject()
            json.put("Fid", entry.a)
            json.put("Status", entry.b.ordinal)
            json.put("AuthToken", entry.c)
            json.put("RefreshToken", entry.d)
            json.put("TokenCreationEpochInSecs", entry.f)
            json.put("ExpiresInSecs", entry.e)
            json.put("FisError", entry.g)
            val app = secondary as U7.g
            app.a()
            val file = File.createTempFile(
                "PersistedInstallation",
                "tmp",
                app.a.filesDir
            )
            try {
                FileOutputStream(file).use { stream ->
                    stream.write(json.toString().toByteArray(charset("UTF-8")))
                }
            } catch (e: IOException) {
                // Removes the partial temporary file before the error goes on to the outer catch.
                file.delete()
                throw e
            }
            if (!file.renameTo(getDataFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (e: JSONException) {
        } catch (e: IOException) {
        }
    }

    /**
     * Uses the Qc.g.h form of the type when there is one, else the lower bound from g.
     */
    override fun a(type: Sc.d_2): M_2 {
        val simple = Qc.g.h(type)
        return Qc.g.Z(simple ?: g(type))
    }

    /**
     * Builds the state with this as its context and both flags true.
     */
    fun newTypeCheckerState(): L_2 {
        return L_2(true, true, this, Qc.e_2.a, Qc.f.a)
    }

    /**
     * Success callback of a trigger registration: saves the URI sources, clears the scheduler's B
     * flag and resets its delay counter C to 1 so a later failure starts backing off from one
     * second, then logs and calls n2.
     */
    override fun b(result: Any?) {
        val scheduler = secondary as c1_2
        scheduler.O1()
        saveTriggerUriSources()
        scheduler.B = false
        scheduler.C = 1
        val log = (scheduler.t as v0_2).y
        v0_2.h(log)
        log.F.b((primary as L1_2).t, "Successfully registered trigger URI")
        scheduler.n2()
    }

    override fun b0(type: Pc.B_2): Sc.c_2? {
        return Qc.g.e(this, type)
    }

    override fun c(type: Sc.e_2): M_2 {
        return Qc.g.Z(type)
    }

    /**
     * Returns the inner u of the Qc.g.f result when both exist; otherwise the type itself, which
     * throws ClassCastException unless it is an Sc.f.
     */
    fun unwrap(type: Sc.e_2): Sc.f {
        val definitelyNotNull = Qc.g.f(type)
        if (definitelyNotNull != null) {
            val inner = definitelyNotNull.u
            if (inner != null) {
                return inner
            }
        }
        return type as Sc.f
    }

    override fun e(type: Sc.d_2): Boolean {
        return type is qc.f
    }

    override fun e0(type: Sc.c_2): c0_2 {
        return Qc.g.R(type)
    }

    // Counts how often each default icon name has been used.
    fun countIconName(source: D9.a_2) {
        // Only names passing the bd.x_2.H0 check against the prefix are counted; a name seen twice
        // ends with count 2, and other sources or null names leave the map unchanged.
        val image: E9.e_2? = source as? E9.e_2
        if (image != null) {
            val name = image.b()
            if (name != null) {
                var count = 0
                if (bd.x_2.H0(name, "icon_default_name_", false)) {
                    val counts = primary as LinkedHashMap<String, Int>
                    val existing = counts[name]
                    if (existing != null) {
                        count = existing
                    }
                    count++
                    counts[name] = count
                }
            }
        }
    }

    override fun f(): Sb.i_2 {
        throw UnsupportedOperationException("Not supported")
    }

    override fun f0(marker: Sc.h_2): Boolean {
        return Qc.g.J(marker)
    }

    /**
     * Reads the whole data file in 16 KiB chunks; a missing or unparseable file yields an empty
     * JSON object, so the record gets null strings, zero times and the ATTEMPT_MIGRATION status.
     */
    fun readEntry(): D8.b_2 {
        val output = ByteArrayOutputStream()
        val chunk = ByteArray(16384)
        val json: JSONObject = try {
            FileInputStream(getDataFile()).use { input ->
                while (true) {
                    val read = input.read(chunk, 0, 16384)
                    if (read < 0) {
                        break
                    }
                    output.write(chunk, 0, read)
                }
                JSONObject(output.toString())
            }
        } catch (e: IOException) {
            JSONObject()
        } catch (e: JSONException) {
            JSONObject()
        }
        val fid = json.optString("Fid", null)
        val status = D8.d_2.ATTEMPT_MIGRATION
        val statusOrdinal = json.optInt("Status", status.ordinal)
        val authToken = json.optString("AuthToken", null)
        val refreshToken = json.optString("RefreshToken", null)
        val creationTime = json.optLong("TokenCreationEpochInSecs", 0L)
        val expiresIn = json.optLong("ExpiresInSecs", 0L)
        val fisError = json.optString("FisError", null)
        val builder = D8.a_2()
        // The builder first gets defaults for f, e and status, with bits 2 and 1 ORed into h, and
        // the values read from the JSON are written over them afterwards.
        builder.f = 0L
        builder.h = (builder.h.toInt() or 2).toByte()
        builder.b(status)
        builder.e = 0L
        builder.h = (builder.h.toInt() or 1).toByte()
        builder.a = fid
        // The stored status ordinal indexes D8.d_2.values() directly, so an ordinal outside that
        // range throws ArrayIndexOutOfBoundsException.
        builder.b(D8.d_2.values()[statusOrdinal])
        builder.c = authToken
        builder.d = refreshToken
        builder.f = creationTime
        val flags = (builder.h.toInt() or 2).toByte()
        builder.e = expiresIn
        builder.h = (flags.toInt() or 1).toByte()
        builder.g = fisError
        return builder.a()
    }

    /**
     * Lower bound: the Qc.g.Q result of a flexible type when not null, else the Qc.g.h form, whose
     * !! throws NullPointerException when that is null too.
     */
    override fun g(type: Sc.d_2): Pc.B_2 {
        val flexible = Qc.g.g(type)
        if (flexible != null) {
            val lower = Qc.g.Q(flexible)
            if (lower != null) {
                return lower
            }
        }
        return Qc.g.h(type)!!
    }

    /**
     * An empty list throws and a single type is returned as it is. Otherwise it intersects the
     * lower bounds, taking u for r_2 types and throwing Da.c_2(15) for types that are neither B_2
     * nor r_2; an error type gives an error result, and when any type was flexible it also
     * intersects the upper bounds and joins the two.
     */
    override fun g0(list: ArrayList<*>): c0_2 {
        val size = list.size
        if (size == 0) {
            throw IllegalStateException("Expected some types")
        }
        if (size != 1) {
            val lowerBounds = ArrayList<Any?>(list.size)
            var hasError = 0
            var hasFlexible = 0
            for (type in list) {
                // Once a type fails Pc.c_2.k the flag stays 1 for the rest of the loop.
                hasError = if (hasError == 0 && !Pc.c_2.k(type as c0_2)) 0 else 1
                val simple: Pc.B_2 = if (type is Pc.B_2) {
                    type
                } else if (type !is Pc.r_2) {
                    throw Da.c_2(15)
                } else {
                    hasFlexible = 1
                    type.u
                }
                lowerBounds.add(simple)
            }
            if (hasError != 0) {
                return Rc.l_2.c(Rc.k_2.INTERSECTION_OF_ERROR_TYPES, list.toString())
            }
            val intersector = Qc.t_2.a
            if (hasFlexible == 0) {
                return intersector.b(lowerBounds)
            }
            val upperBounds = ArrayList<Any?>(list.size)
            for (type in list) {
                upperBounds.add(Pc.c_2.F(type as c0_2))
            }
            return Pc.c_2.f(intersector.b(lowerBounds), intersector.b(upperBounds))
        }
        return list.single() as c0_2
    }

    /**
     * Releases the lock before closing its channel; an IOException from either is logged and not
     * rethrown.
     */
    fun release() {
        try {
            (secondary as FileLock).release()
            (primary as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    override fun h(type: Pc.r_2): Pc.B_2 {
        return Qc.g.Q(type)
    }

    /**
     * Kind 23 accepts 16 or 32 bytes and other kinds 32, 48 or 64, so a size of 24 is rejected by
     * both and 48 only by kind 23.
     */
    fun setKeySize(size: Int) {
        when (this.kind) {
            23 -> {
                if (size != 16 && size != 32) {
                    throw InvalidAlgorithmParameterException(
                        String.format(
                            "Invalid key size %d; only 16-byte and 32-byte AES keys are supported",
                            size
                        )
                    )
                }
                this.primary = size
            }
            else -> {
                if (size != 32 && size != 48 && size != 64) {
                    throw InvalidAlgorithmParameterException(
                        String.format(
                            "Invalid key size %d; only 32-byte, 48-byte and 64-byte AES-SIV keys are supported",
                            size
                        )
                    )
                }
                this.primary = size
            }
        }
    }

    /**
     * True only when Qc.g.h gives a form and Qc.g.e finds a result for its unwrapped type.
     */
    override fun i(type: Sc.d_2): Boolean {
        val simple = Qc.g.h(type)
        return (if (simple != null) Qc.g.e(
            this,
            unwrap(simple)
        ) else null) != null
    }

    override fun i0(type: Sc.e_2): Sc.c_2? {
        return Qc.g.e(this, unwrap(type))
    }

    /**
     * Keeps the requested padding in card.w and passes it on with card.v added, so left 4 with
     * v.left 2 becomes 6.
     */
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val card = secondary as G.a_2
        card.w.set(left, top, right, bottom)
        val padding: Rect = card.v
        G.a_2.a(card, left + padding.left, top + padding.top, right + padding.right, bottom + padding.bottom)
    }

    override fun j0(marker: Sc.h_2): Boolean {
        return Qc.g.G(marker)
    }

    override fun k(type: Sc.d_2): Sc.d_2 {
        return Qc.g.d0(this, type)
    }

    /**
     * Records the source's v as key and u as timestamp in the stored sparse array, then writes all
     * entries as two parallel arrays in the SparseArray's ascending key order, so index i of
     * uriTimestamps belongs to index i of uriSources.
     */
    fun saveTriggerUriSources() {
        val service = (secondary as c1_2).t as v0_2
        val settings = service.x
        v0_2.f(settings)
        val sources: SparseArray<Long> = settings.U1()
        val source = primary as L1_2
        sources.put(source.v, source.u)
        val currentSettings = service.x
        v0_2.f(currentSettings)
        val keys = IntArray(sources.size())
        val timestamps = LongArray(sources.size())
        for (i in 0 until sources.size()) {
            keys[i] = sources.keyAt(i)
            timestamps[i] = sources.valueAt(i)
        }
        val bundle = Bundle()
        bundle.putIntArray("uriSources", keys)
        bundle.putLongArray("uriTimestamps", timestamps)
        currentSettings.G.P(bundle)
    }

    override fun l0(type: Sc.e_2): Boolean {
        return Qc.g.B(Qc.g.Z(type))
    }

    /**
     * Returns true without adding a span when bit 4 of metadata.c is set; otherwise wraps the text
     * in a Spannable on first use and adds the span with flags 33,
     * Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    override fun m(sequence: CharSequence, start: Int, end: Int, metadata: F0.x_2): Boolean {
        if ((metadata.c and 4) > 0) {
            return true
        }
        if (primary as F0.A_2? == null) {
            primary = F0.A_2(if (sequence is Spannable) sequence else SpannableString(sequence))
        }
        (secondary as B6.D_2).javaClass
        val span = F0.y_2(metadata)
        (primary as F0.A_2).setSpan(span, start, end, 33)
        return true
    }

    /**
     * Failure callback of a trigger registration: sorts the error into retry later, back off, or
     * drop; when the Y1 check is off, the outcome stays at back off.
     */
    override fun m0(throwable: Throwable) {
        val source = primary as L1_2
        val scheduler = secondary as c1_2
        scheduler.O1()
        scheduler.B = false
        val service = scheduler.t as v0_2
        val config = service.w
        val log = service.y
        val enabled = config.Y1(null, B6.G_2.T0)
        // 1: retry later, 2: back off and retry, 3: drop the URI.
        var outcome = 2
        if (enabled) {
            val message = throwable.message
            scheduler.G = false
            if (message != null) {
                // An IllegalStateException, a message about garbage collection or a
                // ServiceUnavailableException means retry later, and a message containing
                // Background also sets G; a SecurityException whose message does not end with
                // READ_DEVICE_CONFIG drops the URI; a null message keeps back off.
                if (throwable is IllegalStateException || message.contains("garbage collected") || throwable.javaClass.simpleName == "ServiceUnavailableException") {
                    if (message.contains("Background")) {
                        scheduler.G = true
                    }
                    outcome = 1
                } else {
                    if (throwable is SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                        outcome = 3
                    }
                }
            }
        }
        // After the decrement, 0 is retry later, 1 is back off and 2 is drop.
        outcome--
        if (outcome != 0) {
            // Dropping saves the URI sources and resets the delay to 1 without re-adding the
            // source.
            if (outcome != 1) {
                v0_2.h(log)
                log.y.c(Y_2.W1(service.m().U1()), throwable, "registerTriggerAsync failed. Dropping URI. App ID, Throwable")
                saveTriggerUriSources()
                scheduler.C = 1
                scheduler.n2()
                return
            }
            // Back off re-adds the source. The delay in C doubles after each scheduled retry, 1,
            // 2, 4 and 8 seconds, until it exceeds the configured maximum from w0, when it resets
            // to 1 with no retry scheduled.
            scheduler.m2().add(source)
            if (scheduler.C > (B6.G_2.w0.a(null) as Int)) {
                scheduler.C = 1
                v0_2.h(log)
                log.B.c(Y_2.W1(service.m().U1()), Y_2.W1(throwable.toString()), "registerTriggerAsync failed. May try later. App ID, throwable")
                return
            }
            v0_2.h(log)
            log.B.d(
                "registerTriggerAsync failed. App ID, delay in seconds, throwable",
                Y_2.W1(service.m().U1()),
                Y_2.W1(scheduler.C.toString()),
                Y_2.W1(throwable.toString())
            )
            val delay = scheduler.C
            // The retry runnable is created once and reused for later retries.
            if (scheduler.D == null) {
                scheduler.D = P0_2(scheduler, service, 1)
            }
            scheduler.D.b(delay * 1000L)
            val current = scheduler.C
            scheduler.C = current + current
            return
        }
        // Retry later logs, resets the delay to 1 and re-adds the source without scheduling
        // anything.
        v0_2.h(log)
        log.B.c(
            Y_2.W1(service.m().U1()), Y_2.W1(throwable.toString()),
            "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable"
        )
        scheduler.C = 1
        scheduler.m2().add(source)
    }

    override fun n0(parameter: V_2, marker: Sc.h_2): Boolean {
        return Qc.g.y(parameter, marker)
    }

    override fun o0(type: Sc.e_2) {
        Qc.g.P(type)
    }

    /**
     * Both arguments must be M_2. They match when Qc.g.b or the check in secondary accepts them;
     * otherwise only when the substitution map in primary sends one to the other.
     */
    override fun p(c1: Sc.h_2, c2: Sc.h_2): Boolean {
        if (c1 !is M_2) {
            throw IllegalArgumentException("Failed requirement.")
        }
        if (c2 !is M_2) {
            throw IllegalArgumentException("Failed requirement.")
        }
        if (!Qc.g.b(c1, c2)) {
            val first = c1 as M_2
            val second = c2 as M_2
            val substitutions = primary as Map<*, *>?
            if (!(secondary as Qc.c_2).a(first, second)) {
                if (substitutions != null) {
                    val firstMapped = substitutions[first] as M_2?
                    val secondMapped = substitutions[second] as M_2?
                    if (firstMapped != null && firstMapped == second || secondMapped != null && secondMapped == first) {
                        return true
                    }
                }
                return false
            }
        }
        return true
    }

    override fun p0(type: Sc.d_2): Boolean {
        val simple = Qc.g.h(type)
        return (if (simple != null) Qc.g.f(simple) else null) != null
    }

    override fun r(type: Sc.d_2): Boolean {
        return Qc.g.I(type)
    }

    override fun s(type: Sc.d_2, index: Int): Q_2 {
        return Qc.g.p(type, index)
    }

    override fun s0(argument: Q_2): Boolean {
        return Qc.g.N(argument)
    }

    override fun t(type: Sc.e_2): Boolean {
        return Qc.g.J(a(type)) && !Qc.g.K(type)
    }

    override fun t0(marker: Sc.h_2): Boolean {
        return Qc.g.A(marker)
    }

    /**
     * For kind 29 prints the nine entries of A and then the object itself; a null primary prints
     * "[ ] null".
     */
    override fun toString(): String {
        return when (this.kind) {
            29 -> {
                val variable = this.primary as K.g?
                var text = "[ "
                if (variable != null) {
                    for (i in 0 until 9) {
                        text = "${text}${(this.primary as K.g).A[i]} "
                    }
                }
                "$text] ${this.primary as K.g?}"
            }
            else -> super.toString()
        }
    }

    override fun u(type: Sc.d_2) {
        Qc.g.g(type)
    }

    override fun u0(type: Sc.c_2): Boolean {
        return Qc.g.M(type)
    }

    override fun v(type: Sc.e_2) {
        Qc.g.O(type)
    }

    override fun v0(type: Sc.d_2): c0_2 {
        return Qc.g.S(type)
    }

    override fun w(marker: Sc.h_2): Boolean {
        return Qc.g.H(marker)
    }

    override fun w0(marker: Sc.h_2): Boolean {
        return Qc.g.C(marker)
    }

    override fun x(type: Sc.d_2): Pc.B_2 {
        val flexible = Qc.g.g(type)
        if (flexible != null) {
            val upper = Qc.g.b0(flexible)
            if (upper != null) {
                return upper
            }
        }
        return Qc.g.h(type)!!
    }

    override fun x0(type: Sc.d_2): Boolean {
        return Qc.g.E(type)
    }

    override fun y(type: Sc.c_2): Sc.b_2 {
        return Qc.g.k(type)
    }

    override fun y0(type: Pc.r_2): Pc.B_2 {
        return Qc.g.b0(type)
    }

    override fun z0(type: Sc.e_2, marker: Sc.h_2) {
    }

    companion object {

        /**
         * Opens or creates the lock file in filesDir and blocks in channel.lock() until it holds
         * an exclusive lock; on IOException, Error or OverlappingFileLockException it logs,
         * releases whatever was opened and returns null, and a non-null result must be given back
         * through release.
         */
        @JvmStatic
        fun acquire(context: Context): RegistryHelper? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            val error: Throwable = try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                lock = channel.lock()
                return RegistryHelper(11, channel, lock, false)
            } catch (e: IOException) {
                e
            } catch (e: Error) {
                e
            } catch (e: OverlappingFileLockException) {
                e
            }
            Log.e(
                "CrossProcessLock",
                "encountered error while creating and acquiring the lock, ignoring",
                error
            )
            if (lock != null) {
                try {
                    lock.release()
                } catch (e: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (e: IOException) {
                }
            }
            return null
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun fromPrintable(source: R7.A0): RegistryHelper {
            // Only characters from ! to ~ are accepted, so a space or any non-ASCII character
            // throws; each accepted character becomes its one-byte code.
            val text = source.D()
            val bytes = ByteArray(text.length)
            for (i in 0 until text.length) {
                val charAt = text[i]
                if (charAt < '!' || charAt > '~') {
                    throw GeneralSecurityException("Not a printable ASCII character: $charAt")
                }
                bytes[i] = charAt.code.toByte()
            }
            return RegistryHelper(0, source, T7.a_2.a(bytes))
        }

        @JvmStatic
        fun from(source: R7.A0): RegistryHelper {
            // Same layout as fromPrintable, source in secondary and the J_2.c result in primary,
            // without the character check.
            return RegistryHelper(0, source, J_2.c(source.D()))
        }
    }
}
