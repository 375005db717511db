/*
 * Wraps one delegate object and an Int kind, and most methods cast delegate to the one type they
 * need, so an instance only works with the methods that match how it was built. The secondary
 * constructors pair each delegate with its kind, for example a Handler wrapped in a
 * RequestExecutor with kind 10 or a GpxImporter with kind 5. buildLoader, onMenuModeChange and
 * onMenuItemSelected also branch on kind directly. The longest path, importActivities, reads KML
 * or KMZ bytes, turns time-stamped track points into location samples with derived speed and
 * bearing, picks a time zone and passes the result to the GpxImporter delegate. Calling a method
 * whose cast doesn't match the delegate throws ClassCastException.
 */
package app.core
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.c0_2
import androidx.profileinstaller.ProfileInstallReceiver
import app.altitude.AltitudeCorrector
import app.altitude.CorrectorConfig
import app.altitude.LocationHelper
import app.altitude.LocationSample
import app.billing.DeliveryTask
import app.billing2.ViewHost
import app.callbacks.TaskHolderCallback
import app.codec.Descriptor
import app.core2.SortComparator
import app.billing2.ByteSource
import app.dispatch.ChannelHost
import app.files.ChannelSource
import app.factory.FactoryHost
import app.fetch.FetcherWrapper
import app.files.EncodeOptions
import app.files.FileEncoder
import app.functions.ErrorListener
import app.functions.PairFunction
import app.handlers.ResultCallback
import app.holder.ValueHolder
import app.importer.ActivityImporter2
import app.importer.GpxImporter
import app.json.CacheKey
import app.kml.KmlParsedDocument
import app.loader.AssetLoader
import app.loader.ByteBufferLoaderFactory
import app.loader.LoaderFactory
import app.loader.LoaderOptions
import app.loader.LoaderProvider
import app.loader.LoaderRegistry
import app.loader.MapKeySelector
import app.loader.ModelLoader
import app.loader.ResourceLoader
import app.loader.UriLoader
import app.logging.Logger3
import app.pool.ArrayPool
import app.properties.PropertyHost
import app.requests.Request
import app.requests.RequestExecutor
import app.requests.ResponseHolder
import app.result.ResultPair
import app.result.ResultSource
import billing.DismissTask
import app.sqlite.BindingProgram
import app.sqlite.EntryHost
import app.tasks.FieldsHolder
import app.text.EditTextWatcher
import app.typeface.TypefaceHolder
import app.widget.MenuPopup
import app.widget.MenuPopupItemListener
import app.widget.ResourceParts
import app.zip.FileOps
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.a_2
import com.bumptech.glide.load.data.j_2
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.channels.FileChannel
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.concurrent.ConcurrentHashMap
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import kotlin.math.max
import org.w3c.dom.Element

// The rest of TaskResultHolder (issue4, session 6): an R8-merged class whose roles (file channel, fallback
// detector, Glide loaders and fetchers, typeface/menu callbacks, ...) no file in the tree uses: its only users
// store one (app.cache.MemoryCalculator, kind 20) or read `.result` (app.dispatch.DispatchTask2 kind 10, a member
// none of its versions has). The class header listed these supertypes:
// class TaskResultHolder(
//     val delegate: Any?,
//     // Selects which role this instance plays in the branches below.
//     val kind: Int,
//     ) : ChannelHost, FallbackDetector, ActivityImporter2, ChannelSource, ByteSource, ViewHost, PropertyHost, ErrorListener,
//     FactoryHost, EntryHost, LoaderFactory, LoaderRegistry, FileEncoder, LoaderProvider {
// Its members, verbatim (they go back into the class with the supertype a caller needs):
private class TaskResultHolderRest(val delegate: Any?, val kind: Int) {
    /**
     * Stores the holder's value cast to the billing type, with kind 7; if the value is of another
     * type the cast throws here, at construction.
     */
    constructor(holder: ValueHolder) : this(
        holder.value as com.google.android.gms.internal.play_billing.r_2,
        7,
    )
    /**
     * The config argument is not stored; only the corrector is kept, with kind 9.
     */
    constructor(altitudeCorrector: AltitudeCorrector, config: CorrectorConfig?) : this(altitudeCorrector, 9)
    /**
     * The delegate depends on kind: 25 builds the ByteBufferLoaderFactory that buildLoader's
     * kind-25 branch casts to, 29 builds the MapKeySelector its else branch casts to, and any
     * other kind gets the ConcurrentHashMap that lookup reads.
     */
    constructor(kind: Int) : this(
        when (kind) {
            25 -> ByteBufferLoaderFactory(7)
            29 -> MapKeySelector(1)
            else -> ConcurrentHashMap<Any, Any>(16)
        },
        kind,
    )
    /**
     * Kind 5 marks the importer role; importActivities casts delegate back to GpxImporter.
     */
    constructor(activityBuilder: GpxImporter) : this(activityBuilder, 5)
    /**
     * The Handler is wrapped in a RequestExecutor, which deliverResponse later casts delegate to.
     */
    constructor(handler: Handler) : this(RequestExecutor(handler, 0), 10)
    constructor(text: EditText) : this(EditTextWatcher(text), 11)

    private fun onCloseMenu(menu: MenuModel) {}

    /**
     * Needs a ParcelFileDescriptor delegate.
     */
    override fun openChannel(): FileChannel {
        val pfd = delegate as ParcelFileDescriptor
        // A statSize of -1 means the descriptor is not a regular file, such as a pipe or socket.
        // The descriptor is closed before the exception is thrown, so it isn't left open.
        if (pfd.statSize == -1L) {
            pfd.close()
            throw java.lang.IllegalArgumentException("Not a file: $pfd")
        }
        // The channel comes from an AutoCloseInputStream, which closes the descriptor once it is
        // closed, so the caller owns it from here.
        return android.os.ParcelFileDescriptor.AutoCloseInputStream(pfd).channel
    }

    /**
     * Needs a GpxImporter delegate. A missing KML entry, an empty track and a failed import each
     * log a message and return an empty list. Exceptions from XML parsing are not caught and leave
     * this method.
     */
    override suspend fun importActivities(context: Context, file: File, originalFile: File): List<CoreRow> {
        val bytes: ByteArray? = when (file.extension.lowercase()) {
            "kmz" -> try {
                // The entry names gathered here are searched for the first one with a .kml
                // extension, and the first entry is used if none has it.
                val names = ArrayList<String>()
                FileOps.forEachEntry(file, TaskHolderCallback(names, 24))
                val kml = names.firstOrNull {
                    it.substringAfterLast('.').lowercase() == "kml"
                } ?: names.firstOrNull()
                kml?.let { FileOps.readEntry(file, it) }
            } catch (e: Exception) {
                null
            }
            else -> file.readBytes()
        }
        bytes ?: run {
            Logger3.instance.log("Could not extract a KML entry from ${file.name}")
            return emptyList()

        }
        // The parser is set to reject DOCTYPE declarations, skip external general and parameter
        // entities and use secure processing. A parser that lacks one of these features throws
        // ParserConfigurationException for it, which is ignored so parsing still goes ahead.
        val factory = DocumentBuilderFactory.newInstance()
        factory.isNamespaceAware = false
        factory.isExpandEntityReferences = false
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
        } catch (e: ParserConfigurationException) {
        }
        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
        } catch (e: ParserConfigurationException) {
        }
        try {
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
        } catch (e: ParserConfigurationException) {
        }
        try {
            factory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true)
        } catch (e: ParserConfigurationException) {
        }
        val documentElement: Element = factory.newDocumentBuilder().parse(ByteArrayInputStream(bytes)).documentElement
        val doc = KmlParsedDocument(documentElement)

        // All track segments are merged into one list and re-sorted, so samples from different
        // tracks are interleaved by the comparator rather than kept per segment.
        val points = doc.trackSamples.value.flatten()
            .sortedWith(SortComparator(8))
        if (points.isEmpty()) {
            Logger3.instance.log("No time-stamped gx:Track found in ${file.name}")
            return emptyList()
        }
        // Each sample's bearing and speed are derived from the sample built before it.
        val samples = ArrayList<LocationSample>()
        for (loc in points) {
            val prev = samples.lastOrNull()
            val sample = when {
                // The first point has no predecessor, so its bearing and speed stay 0.0.
                prev == null -> LocationHelper.createLocation(
                    loc.coordinate, loc.altitude, 10.0, 10.0, 0.0, 0.0, 0.0, loc.time,
                )
                else -> {
                    // A provisional location is built only so speedFrom and bearingFrom can be
                    // measured against the previous sample, then the point is rebuilt with those
                    // values.
                    val claimed = LocationHelper.createLocation(
                        loc.coordinate, loc.altitude, 10.0, 10.0, 0.0, 0.0, 0.0, loc.time,
                    )
                    // Any negative value from speedFrom is clamped to 0.0.
                    val speed = max(0.0, claimed.speedFrom(prev))
                    // The bearing is measured from the previous sample toward this point.
                    val bearing = claimed.bearingFrom(prev)
                    LocationHelper.createLocation(
                        loc.coordinate, loc.altitude, 10.0, 10.0, bearing, 0.0, speed, loc.time,
                    )
                }
            }
            samples.add(sample)
        }
        val helper = delegate as GpxImporter
        val offset: ZoneOffset? = doc.pointTimeZoneId.value
        // An offset of zero counts as absent, so a file stamped +00:00 falls back to
        // resolveTimeZone just like one with no offset. A file stamped +02:00 gets that fixed
        // offset as its zone, since ofOffset with an empty prefix returns the offset itself.
        val zone: ZoneId = if (offset != null && offset.totalSeconds != 0) {
            ZoneId.ofOffset("", offset)
        } else {
            helper.resolveTimeZone(samples)
        }

        // A null result from importTrackGroup becomes an empty list through listOfNotNull, and a
        // thrown failure is logged and also yields an empty list.
        return runCatching {
            listOfNotNull(helper.importTrackGroup(samples, zone, originalFile, "KmlRaw", file.name))
        }.onFailure {
            Logger3.instance.logThrowable(it, "Failed to build an activity from ${file.name}")
        }.getOrDefault(emptyList())
    }


    /**
     * Height and width both return collapsedSize, so the reported size is square.
     */
    override fun getHeight(): Int = (delegate as ExtendedFloatingActionButton).collapsedSize


    override fun openUriFetcher(uri: Uri): DataFetcher<*> = a_2(delegate as ContentResolver, uri, 1)
    override fun openAssetFetcher(
        assetManager: AssetManager,
        assetPath: String
    ): DataFetcher<*> = j_2(assetManager, assetPath, 0)

    /**
     * Two-level lookup, first by descriptor and then by key in the inner map. It returns null when
     * either level has no entry.
     */
    fun lookup(
        descriptor: Descriptor,
        key: CacheKey
    ): Any? {
        val innerMap = (delegate as ConcurrentHashMap<Any, Any>).get(descriptor)
        return (innerMap as Map<Any?, Any?>?)?.get(key)
    }

    override fun encodeStreamToFile(
        data: Any?,
        file: File,
        options: EncodeOptions
    ): Boolean {
        // The input stream is read to its end but not closed here, so closing it stays with the
        // caller.
        val stream = data as InputStream
        val pool = delegate as ArrayPool
        // Borrows a 64 KiB buffer from the pool. The finally block returns it on every path,
        // including failure.
        val buffer = pool.get(ByteArray::class.java, 65536) as ByteArray
        var output: OutputStream? = null
        return try {
            output = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) break
                output.write(buffer, 0, read)
            }
            output.close()
            // Returns true only after the whole stream has been copied and the file closed. An
            // IOException returns false instead and logs only when debug logging is enabled for
            // the StreamEncoder tag.
            true
        } catch (exception: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", exception)
            }
            false
        } finally {
            // Still runs after a successful close, and a second close of a FileOutputStream has no
            // effect. On failure it is the close that releases the file.
            if (output != null) {
                try {
                    output.close()
                } catch (ignored: IOException) {
                }
            }
            pool.put(buffer)
        }
    }

    fun deliverResponse(
        request: Request,
        response: ResponseHolder,
        runnable: DismissTask?
    ) {
        // The request is marked delivered and tagged before the task is posted, so both happen on
        // the caller's thread ahead of the executor running it.
        request.markDelivered()
        request.addMarker("post-response")
        (delegate as RequestExecutor).execute(
            DeliveryTask(
                4,
                request,
                response,
                runnable,
            ))
    }

    /**
     * The kind picks the loader. 25 and the else branch rely on the delegates built by the Int
     * constructor, while 24 and 26 expect an AssetManager or Resources delegate given to the
     * primary constructor.
     */
    override fun buildLoader(options: LoaderOptions): ModelLoader<*, *> = when (kind) {
        25 -> ResourceLoader(delegate as ByteBufferLoaderFactory, 1)
        24 -> AssetLoader(0, delegate as AssetManager, this)
        26 -> AssetLoader(delegate as Resources, options.build(Uri::class.java, InputStream::class.java))
        28 -> UriLoader(this)
        else -> FetcherWrapper(delegate as MapKeySelector)
    }



    override val label: String
    get() {
        return (delegate as FieldsHolder).query
    }


    /**
     * SQLite parameters are numbered from 1, so slot 0 of the arrays is never read. Type codes
     * other than 1 to 5 leave that parameter unbound.
     */
    override fun writeEntries(callback: BindingProgram) {
        val holder = (delegate as FieldsHolder)
        val size = holder.bindingTypes.size
        for (i in 1 until size) {
            when (holder.bindingTypes[i]) {
                1-> callback.bindLong(i, holder.longBindings[i])
                2 -> callback.bindDouble(holder.doubleBindings[i], i)
                3 -> callback.bindString(i, holder.stringBindings[i]!!)
                4 -> callback.bindBlob(i, holder.blobBindings[i]!!)
                5 -> callback.bindNull(i)
            }
        }
    }

    override fun getWidth(): Int = (delegate as ExtendedFloatingActionButton).collapsedSize




    /**
     * The view is refreshed only when setTypeface reports true.
     */
    override fun onTypefaceLoaded(typeface: Typeface) {
        with(delegate as TypefaceHolder) {
            if (setTypeface(typeface)) {
                refresh(false)
            }
        }
    }

    /**
     * Start and end padding both return collapsedPadding, so the padding is symmetric.
     */
    override fun getPaddingEnd(): Int {
        return (delegate as ExtendedFloatingActionButton).collapsedPadding
    }

    override fun getPaddingStart(): Int {
        return (delegate as ExtendedFloatingActionButton).collapsedPadding
    }

    override fun applyTypeface() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Unpacks a two-element array into the pair function's two arguments. Any other length, for
     * example 3, throws "Array of size 2 expected but got 3", and a non-array argument fails the
     * cast.
     */
    override fun apply(t: Any?): Any? {
        t as Array<*>

        return when {
            t.size == 2 -> (delegate as PairFunction<Any?, Any?, Any?>).apply(t[0], t[1])
            else -> throw IllegalArgumentException("Array of size 2 expected but got ${t.size}")
        }
    }

    /**
     * The layout params are square, using collapsedSize for both width and height.
     */
    override fun createLayoutParams(): ViewGroup.LayoutParams {
        val button = (delegate as ExtendedFloatingActionButton)
        return ViewGroup.LayoutParams(button.collapsedSize, button.collapsedSize)
    }

    override fun onMenuModeChange(menu: MenuModel) {
        // Kind 2 forwards to the ActionMenuView's R when it is set, and kind 3 ignores the call.
        // Every other kind treats delegate as a Toolbar.
        when (kind) {
            2 -> (delegate as ActionMenuView).R?.onMenuModeChange(menu)
            3 -> {}
            else -> with (delegate as Toolbar) {
                val presenter = w.P
                // The providers loop runs only when w.P is null or its overflow menu is not
                // showing, and n0, when set, is notified in either case.
                if (presenter == null || !presenter.isOverflowMenuShowing()) {
                    for (provider in f0.providers) {
                        (provider as c0_2).a.t(menu)
                    }
                }

                n0?.onMenuModeChange(menu)
            }
            }

        }


    override fun onMenuItemSelected(
        menu: MenuModel,
        item: MenuItem
    ): Boolean {
        // Returns whether the selection was handled. Kinds other than 2 and 3 always return false.
        when (kind) {
            2 -> {
                var handled = false
                val listener = (delegate as ActionMenuView).W
                if (listener != null) {
                    // The W holder's value is taken to be a Toolbar. Its f0 gets the item first,
                    // and h0's click listener is tried only when f0 doesn't consume it.
                    val toolbar = (listener as ValueHolder).value as Toolbar
                    val consumed = if (toolbar.f0.onMenuItemSelected(item)) {
                        true
                    } else {
                        val itemListener = toolbar.h0
                        itemListener?.onMenuItemClick(item) ?: false
                    }
                    if (consumed) {
                        handled = true
                    }
                }
            return handled
        }
        3 -> {
            // With no listener set, the popup reports the item as not handled.
            val itemListener = (delegate as MenuPopup).listener as MenuPopupItemListener?
      return itemListener?.onMenuItemClick(item) ?: false
        }
        else -> return false
        }
    }



    override fun createPair(): ResultPair {
        return with (delegate as ResourceParts) { ResultPair(source as ResultSource, callback as ResultCallback) }
    }

    /**
     * Unknown codes log an empty message. Codes 6, 7 and 8 go to the error log with code2 as the
     * throwable, and all others to the debug log. Every code, known or not, is then set as the
     * receiver's result code.
     */
    override fun reportResultCode(code: Int, code2: Any?) {
        val msg = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            else -> ""
        }
        when (code) {
            6, 7, 8 -> Log.e("ProfileInstaller", msg, code2 as Throwable?)
            else -> Log.d("ProfileInstaller", msg)
        }
        (delegate as ProfileInstallReceiver).setResultCode(code)
    }

}
