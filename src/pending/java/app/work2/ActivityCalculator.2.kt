// Lines of ActivityCalculator (first commit) that wait for names no part supplies yet: the protobuf-lite
// field parser (play_billing internals), the xmlutil event copy, WorkManager's work-continuation members,
// the map-feature centres (renrivia), credential DOM errors, SQLite/Future/EdgeEffect helpers. Merge each back
// into ActivityCalculator.kt once its names stand.
package app.work2

import app.recording.reprocess.LocationLogFile
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.GLES20
import android.os.Build
import android.view.View
import android.widget.EdgeEffect
import androidx.health.platform.client.proto.d_2
import byteconv.ByteConversions
import bytes.Base64Codec
import cancellation.FutureCancellationHandler
import com.airbnb.epoxy.F_2
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.D1_2
import com.google.android.gms.internal.measurement.h2_2
import com.google.android.gms.internal.measurement.x1_2
import com.google.android.gms.internal.play_billing.B0_2
import com.google.android.gms.internal.play_billing.F0_2
import com.google.android.gms.internal.play_billing.Q0_2
import com.google.android.gms.internal.play_billing.W0_2
import com.google.android.gms.internal.play_billing.Z0_2
import com.google.android.gms.internal.play_billing.m0_2
import com.google.android.gms.internal.play_billing.x0_2
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import concurrent.CompleterFuture
import concurrent.DirectExecutor
import concurrent.FutureCompletionListener
import concurrent.FutureResults
import credentials.CredentialGetException
import credentials.CustomCredentialException
import app.mapsearch.CallbackDispatcher
import domerror.DomExceptionMapper
import domtypes.ErrorMapper
import domunknown.UnknownDomException
import edgeeffect.EdgeEffectCompat
import edgeeffect.EdgeEffectPreS
import app.mapbox.value.ExpressionBuilder
import app.mapbox.value.MapboxValue
import app.activity3.Friend
import futures.ListenableFuture
import app.util2.GeoUtils
import logging.Logger3
import measure.LineMeasurements
import metadata.ByteBufferMetadata
import app.model.ActivityType2
import model.LiftModel.LiftType
import app.model.Sport
import app.callbacks.DestinationEntry
import app.callbacks.NavGraph
import navsteps.DestinationStep
import nl.adaptivity.xmlutil.EventType
import app.serialization.FilePredicate
import app.activity.ActionNode
import refs.RefHolder
import region.Open
import region.Range
import app.model.SkiRegion
import renrivia.AreaFeature
import renrivia.Lift
import renrivia.LineFeature
import renrivia.MapFeature
import renrivia.MarkerFeature
import renrivia.NodeFeature
import renrivia.PointFeature
import app.resort.map.RelationFeature
import renrivia.RouteFeature
import app.resort.map.StagingAreaFeature
import renrivia.TrailFeature
import app.resort.map.WayFeature
import app.resort.map.ZoneFeature
import app.logbook.search.SearchFilter
import app.logbook.search.TextMatcher
import db.SupportDatabase
import tables.TableWriter
import tasks.CancellableSuspension
import tasks.ResumableContinuation
import workimpl.WorkDatabaseHelper
import app.work2.WorkRequestResult
import workimpl.WorkService
import xml.XmlEventSink
import xml.XmlNamespace
import xml.XmlPullReader
import xml.XmlWriter
import xmlconfig.XmlVersion
import xmlescape.XmlEscaper
import xmlout.XmlTarget
import xmlspec.NamespaceDeclarationArray
import xmlspec.NamespaceDeclarations
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.security.cert.X509Certificate
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.math.roundToInt

/**
 * Concrete subclasses supply only enqueueChain; beginWith routes through it, while the two
 * unique-work methods bypass it and instead require the instance to also be a WorkService. The
 * companion object holds static helpers that need no instance: namespace parsing and XML event
 * copying, protobuf wire-format field readers, lift timing and ascent rules, map feature ids and
 * centres, database and file migration, and a few platform bridges.
 */
public abstract class ActivityCalculator {

    /**
     * Receives the full ordered list of requests for one chain; beginWith always passes a list of
     * exactly one.
     */
    public abstract fun enqueueChain(requests: List<ActivityParams>): WorkRequestBuilder

    /**
     * A single request runs as a one-element chain.
     */
    public open fun beginWith(request: ActivityParams): WorkRequestBuilder =
        enqueueChain(listOf(request))

    /**
     * Unlike beginUniqueWork, this calls enqueue() on the WorkRequestResult straight away and
     * returns that call's result, so scheduling happens inside this method. The last constructor
     * argument is always null here.
     */
    public open fun enqueueUniqueWork(
        uniqueWorkName: String,
        existingWorkPolicy: ExistingWorkPolicy,
        request: ActivityParams,
    ): WorkRequestBuilder {
        val requests = listOf(request)
        // The receiver must also be a WorkService, or this cast throws ClassCastException.
        val service = this as WorkService
        return WorkRequestResult(service, uniqueWorkName, existingWorkPolicy, requests, null).enqueue()
    }

    /**
     * Builds the same WorkRequestResult as enqueueUniqueWork, but returns it without calling
     * enqueue(). Calling enqueue(), or chaining further, is left to the caller.
     */
    public open fun beginUniqueWork(
        uniqueWorkName: String,
        existingWorkPolicy: ExistingWorkPolicy,
        request: ActivityParams,
    ): WorkRequestResult {
        val requests = listOf(request)
        // Same requirement as enqueueUniqueWork: the receiver must be a WorkService.
        val service = this as WorkService
        if (requests.isEmpty()) {
            throw IllegalArgumentException("beginUniqueWork needs at least one OneTimeWorkRequest.")
        }
        return WorkRequestResult(service, uniqueWorkName, existingWorkPolicy, requests, null)
    }

    companion object {
        /**
         * Each entry is split at its first '='. Example: "x=urn:a=b" gives prefix "x" and URI
         * "urn:a=b"; an entry without '=' gets the empty prefix and the whole entry as URI.
         */
        @JvmStatic
        fun parseKeyValueArray(spec: NamespaceDeclarationArray): ArrayList<XmlNamespace> {
            // spec.value() is read once; its size presizes the result list, so the output has
            // exactly one namespace per array entry, in array order.
            val values = spec.value()
            return values.mapTo(ArrayList(values.size)) { value ->
                val index = value.indexOf('=')
                // Only the first '=' counts, because indexOf returns the earliest match; any later
                // '=' stays in the URI.
                if (index == -1) {
                    XmlNamespace("", value)
                } else {
                    XmlNamespace(
                        value.substring(0, index),
                        value.substring(index + 1),
                    )
                }
            }
        }

        /**
         * Splits the single string on ';' and then treats each piece as parseKeyValueArray does.
         * Example: "a=urn:x;b=urn:y" gives (a, urn:x) and (b, urn:y). A trailing ';' yields a
         * final empty piece, which becomes the empty prefix with an empty URI, and an empty spec
         * string gives one such entry.
         */
        @JvmStatic
        fun parseKeyValues(spec: NamespaceDeclarations): ArrayList<XmlNamespace> {
            val entries = spec.value().split(';')
            return entries.mapTo(ArrayList(entries.size)) { entry ->
                val index = entry.indexOf('=')
                if (index == -1) {
                    XmlNamespace("", entry)
                } else {
                    XmlNamespace(
                        entry.substring(0, index),
                        entry.substring(index + 1),
                    )
                }
            }
        }

        /**
         * The builder is named "rgba" before init runs, so every argument the init block adds
         * lands inside that expression in call order; build() is called only after init returns.
         */
        @JvmStatic
        fun createRgbaExpression(init: ExpressionBuilder.() -> Unit): MapboxValue {
            val builder = ExpressionBuilder("rgba")
            builder.init()
            return builder.build()
        }

        /**
         * Estimates the duration of a lift ascent in seconds, rounded to whole minutes.
         *
         * @return The estimated duration in seconds, or null if it cannot be estimated.
         */
        @JvmStatic
        fun Lift.estimateDuration(): Double? {
            // Returns null when no length can be measured. Speeds below are metres per second;
            // each kph note is the same value times 3.6.
            val coordinates = this.coordinates
            // When no length can be measured the function returns null at once, before liftType or
            // any coordinates are examined for speed.
            val length = LineMeasurements.lengthOf(A1_2.N(coordinates))?.toDouble() ?: return null
            // Each branch yields a speed in metres per second, so a larger value means a shorter
            // estimated ride. The when is used as a value with no else, so every LiftType must
            // have a branch or the code does not compile.
            val speed = when (liftType) {
                LiftType.CARPET -> 1.0 // 3.6kph
                LiftType.ROPE -> 2.1 // 7.56kph
                LiftType.J_BAR, LiftType.T_BAR, LiftType.PLATTER -> 2.7 // 9.7kph
                LiftType.CHAIR_LIFT -> {
                    // seatCount picks the chair sub-case. The condition tests that the count is
                    // outside 1..3, so the final else branch (1.85) is reached only for 1, 2 or 3
                    // seats.
                    val seatCount = this.seatCount
                    when {
                        // Chair lifts with 1 to 3 seats use 1.85, 6 to 8 seats 3.95. Any other
                        // count, including 0, 4 and 5, falls back to horizontal length and name.
                        seatCount !in 1..3 -> when (seatCount) {
                            in 6..8 -> 3.95 // 14.22kph
                            else -> {
                                // Calculate the total 2D distance from the points
                                val totalDistance2D = coordinates.zipWithNext().sumOf { (from, to) ->
                                    val fromPoint = Point.fromLngLat(from.longitude, from.latitude)
                                    // zipWithNext pairs neighbouring coordinates, so n coordinates
                                    // give n-1 segments. A lift with fewer than two coordinates
                                    // sums to 0.0 and takes the short-lift branch below.
                                    val toPoint = Point.fromLngLat(to.longitude, to.latitude)
                                    GeoUtils.distance(fromPoint, toPoint)
                                }
                                // Written as a negated >= so a NaN distance counts as short.
                                if (!(totalDistance2D >= 1000.0)) {
                                    // The English name is used unless blank or "untitled",
                                    // otherwise the plain name. Only a name containing "express",
                                    // in any case, lifts a short chair to 3.85.
                                    val isExpress = (names?.getEnglishName()?.takeIf { !it.isBlank() && !it.equals("untitled", ignoreCase = true) } ?: name).contains("express", ignoreCase = true)
                                    // Example: a five-seat chair under the threshold named "Summit
                                    // Express" gets 3.85, and one named "Summit" gets 1.95. A
                                    // blank or "untitled" English name falls back to name for this
                                    // test.
                                    if (!isExpress) 1.95 else 3.85
                                } else 3.85 // 13.86kph
                            }
                        }
                        else -> 1.85
                    }
                }
                LiftType.GONDOLA -> 4.2 // 15.1kph
                LiftType.CABLE_CAR -> 4.0 // 14.4kph
                LiftType.MIXED -> 4.0 // 14.4kph
                LiftType.RAILWAY -> 4.0 // 14.4kph
                LiftType.CAGE -> 4.0 // 14.4kph
            } // m/s
            // Rounds to whole minutes, then back to seconds. Example: 1,500 m at 3.85 m/s is 389.6
            // s, 6.49 min, rounded to 6, returning 360.0. Lifts under about half a minute return
            // 0.0.
            return (length / speed / 60.0).roundToInt() * 60.0
        }

        /**
         * customAscent wins whenever it is non-null, whatever the node type. Without it,
         * USER_ASCENT nodes always use node.ascent, LIFT nodes do only when sport is
         * SNOW_BACKCOUNTRY, and everything else is 0.0. Because && binds tighter than ||, the
         * sport test applies only to LIFT.
         */
        @JvmStatic
        fun resolveAscentRate(node: ActionNode, sport: Sport): Double {
            val rate = node.customAscent
            val ascent = node.ascent
            return when {
                rate != null -> rate
                node.type === ActivityType2.USER_ASCENT ||
                        node.type === ActivityType2.LIFT &&
                        sport === Sport.SNOW_BACKCOUNTRY -> ascent
                else -> 0.0
            }
        }

        /**
         * refHolder acts as a one-slot cache. The cached wrapper is reused only when its delegate
         * equals database; any other database replaces the cache with a fresh SupportDatabase. If
         * refHolder holds a non-null value of another type, the cast throws ClassCastException.
         */
        @JvmStatic
        fun getCachedWrapper(refHolder: RefHolder, database: SQLiteDatabase): SupportDatabase {
            // The nullable cast lets an empty holder through as null, which falls to the creation
            // path below.
            val existing = refHolder.value as SupportDatabase?
            if (existing != null && existing.delegate == database) {
                return existing
            }
            return SupportDatabase(database).also {
                refHolder.value = it
            }
        }

        /**
         * Returns the future's value without suspending when the future is already done. Otherwise
         * it suspends until FutureCompletionListener resumes the continuation. In both paths the
         * caller sees the failure's cause, not the ExecutionException.
         */
        @JvmStatic
        suspend fun awaitFuture(future: ListenableFuture<*>): Any? {
            try {
                if (future.isDone()) {
                    return FutureResults.getDone(future)
                }
            } catch (e: ExecutionException) {
                // The !! throws NullPointerException when the ExecutionException carries no cause.
                throw e.cause!!
            }
            // The continuation wraps the intercepted form of uCont, so resuming goes back through
            // the coroutine's dispatcher. What getResult returns becomes the lambda's value:
            // either a value that is already available or the marker that the call has suspended.
            return suspendCoroutineUninterceptedOrReturn { uCont ->
                val continuation = CancellableSuspension(1, uCont.intercepted())
                // The listener runs on DirectExecutor.INSTANCE and receives both the future and
                // the continuation; index 0 selects its behaviour.
                future.addListener(FutureCompletionListener(future, continuation, 0), DirectExecutor.INSTANCE)
                // Cancelling the coroutine hands the future to FutureCancellationHandler. The
                // handler is registered after the listener but before getResult, so it is in place
                // for the whole wait.
                continuation.invokeOnCancellation(FutureCancellationHandler(future, 3))
                continuation.getResult()
            }
        }

        /**
         * Both branches treat the window as half-open: an instant equal to the start is inside,
         * and one equal to the end is outside. Range compares instants directly, while Open first
         * converts its start and end with toInstant2 using offset, which may be null.
         */
        @JvmStatic
        fun Instant.isWithin(region: SkiRegion, offset: ZoneOffset?): Boolean = when (region) {
            is Range -> !isBefore(region.start) && isBefore(region.end)
            is Open -> !isBefore(toInstant2(region.start, offset)) && isBefore(toInstant2(region.end, offset))
        }

        // rankMatchingItems: in ActivityCalculator.kt (the logbook search ranks its suggestions with it).

        @JvmStatic
        fun migrateWorkDatabase(context: Context) {
            // The whole migration is skipped unless the main database file exists in the default
            // database directory, so side files left without it are never moved.
            val databasePath: File = context.getDatabasePath("androidx.work.workdb")
            if (databasePath.exists()) {
                Logger.get().debug(WorkDatabaseHelper.TAG, "Migrating WorkDatabase to the no-backup directory")
                val oldWorkDatabaseFile: File = context.getDatabasePath("androidx.work.workdb")
                // The target keeps the same file name but sits in noBackupFilesDir; each side file
                // gets its suffix appended to both paths.
                val newWorkDatabaseFile: File = File(context.noBackupFilesDir, "androidx.work.workdb")
                // the side files first, the database file itself last
                val migrations = WorkDatabaseHelper.BACKUP_SUFFIXES.associate { suffix ->
                    File(oldWorkDatabaseFile.path + suffix) to File(newWorkDatabaseFile.path + suffix)
                } + (oldWorkDatabaseFile to newWorkDatabaseFile)

                // associate builds a LinkedHashMap and + appends the main pair after it, which is
                // what keeps the rename order. A suffix that repeats maps to the same pair only
                // once.
                for ((oldFile, newFile) in migrations) {
                    // A missing old file is skipped without logging. An existing target only
                    // triggers a warning before renameTo is attempted. Success or failure of the
                    // rename is logged at debug level and never thrown.
                    if (oldFile.exists()) {
                        if (newFile.exists()) {
                            Logger.get().warning(WorkDatabaseHelper.TAG, "Over-writing contents of $newFile")
                        }
                        val message = if (oldFile.renameTo(newFile)) "Migrated ${oldFile}to $newFile" else "Renaming $oldFile to $newFile failed"
                        Logger.get().debug(WorkDatabaseHelper.TAG, message)
                    }
                }
            }
        }

        @JvmStatic
        fun escapeXml(value: Any?, xmlVersion: XmlVersion): String? {
            // Any value is escaped through its toString(); only null short-circuits to null. The
            // version decides which escaper's rules apply, and the when covers both XmlVersion
            // values.
            val rawXml = value?.toString() ?: return null
            return when (xmlVersion) {
                XmlVersion.XML10 -> XmlEscaper.XML10.escape(rawXml)
                XmlVersion.XML11 -> XmlEscaper.XML11.escape(rawXml)
            }
        }

        /**
         * Fills missingNamespaces with the prefix-to-URI bindings that reader's current start
         * element and its attributes use but that target does not already provide. It then drops
         * every prefix this element declares itself. Prefixes already in the map are never
         * overwritten, so the first binding seen for a prefix wins.
         */
        @JvmStatic
        fun registerMissingNamespaces(
            reader: XmlPullReader,
            target: XmlTarget,
            missingNamespaces: MutableMap<String, String>,
        ) {
            reader.getEventType()
            val prefix = reader.getPrefix()
            // The element's own prefix may be the empty one, so a default namespace can be
            // recorded under "", which the attribute loop below never does.
            if (!missingNamespaces.containsKey(prefix)) {
                val namespaceURI = reader.getNamespaceURI()
                // An empty namespace URI needs no declaration, so it is never recorded.
                if (namespaceURI.length > 0 && target.getNamespaceUri(prefix) != namespaceURI) {
                    missingNamespaces.put(prefix, namespaceURI)
                }
            }

            for (i in 0..<reader.getAttributeCount()) {
                // Attribute prefixes are checked in attribute order, and the containsKey test
                // skips any prefix recorded earlier by the element or a previous attribute.
                val attributePrefix = reader.getAttributePrefix(i)
                // The default prefix and the xmlns prefix are never recorded for attributes.
                if (attributePrefix != "" && attributePrefix != "xmlns" && !missingNamespaces.containsKey(attributePrefix)) {
                    val attributeNamespace = reader.getAttributeNamespace(i)
                    val lookupUri = target.getNamespaceUri(attributePrefix)
                    // A prefix is also recorded when it matches the target but is not declared on
                    // this element.
                    if (lookupUri != attributeNamespace || !reader.getNamespaceDecls().any { ns -> ns.getPrefix() == attributePrefix }) {
                        // Example: attribute b:id in urn:b, where target maps b to urn:c, is
                        // recorded as b → urn:b. If target already maps b to urn:b but this
                        // element has no xmlns:b, b is recorded as well.
                        missingNamespaces.put(attributePrefix, attributeNamespace)
                    }
                }
            }

            // Runs last, so a prefix recorded above is removed again when the element carries its
            // own declaration for it. Example: element p:x with xmlns:p="urn:p", where target
            // binds p elsewhere, leaves no entry for p.
            for (namespace in reader.getNamespaceDecls()) {
                missingNamespaces.remove(namespace.getPrefix())
            }
        }

        /**
         * Writes exactly the one event that reader currently sits on and never advances reader;
         * callers step the reader themselves.
         */
        @JvmStatic
        fun XmlWriter.writeCurrentEvent(reader: XmlPullReader) {
            when (reader.getEventType()) {
                // The first startDocument argument is always null, so only encoding and standalone
                // come from reader.
                EventType.START_DOCUMENT -> startDocument(null, reader.getEncoding(), reader.getStandalone())
                EventType.PROCESSING_INSTRUCTION -> processingInstruction(reader.getPiTarget(), reader.getPiData())
                EventType.DOCDECL -> docdecl(reader.getText())
                EventType.END_DOCUMENT -> endDocument()
                EventType.IGNORABLE_WHITESPACE -> ignorableWhitespace(reader.getText())
                // Declarations are written right after startTag and before any attribute, so the
                // namespaceContext lookups in the attribute loop run after this element's own
                // bindings have been written.
                EventType.START_ELEMENT -> {
                    startTag(reader.getNamespaceURI(), reader.getLocalName(), reader.getPrefix())
                    for (namespace in reader.getNamespaceDecls()) {
                        namespaceAttr(namespace.getPrefix(), namespace.getNamespaceURI())
                    }
                    for (i in 0 until reader.getAttributeCount()) {
                        var attributePrefix = reader.getAttributePrefix(i)
                        // Under the XML namespaces rules an unprefixed attribute has no namespace,
                        // so its namespace is forced to empty.
                        val attributeNamespace = if (attributePrefix == "") "" else reader.getAttributeNamespace(i)
                        if (attributeNamespace != "") {
                            // prefer the prefix already bound to this namespace in the output
                            if (attributeNamespace != namespaceContext().getNamespaceURI(attributePrefix)) {
                                val boundPrefix = namespaceContext().getPrefix(attributeNamespace)
                                // If no prefix is bound to the namespace yet, the attribute keeps
                                // its reader prefix.
                                if (boundPrefix != null) {
                                    attributePrefix = boundPrefix
                                }
                            }
                        } else {
                            // An empty namespace always pairs with the empty prefix, whatever
                            // prefix the reader reported.
                            attributePrefix = ""
                        }
                        attribute(attributeNamespace, reader.getAttributeLocalName(i), attributePrefix, reader.getAttributeValue(i))
                    }
                }
                EventType.END_ELEMENT -> {
                    val namespaceURI = reader.getNamespaceURI()
                    val localName = reader.getLocalName()
                    reader.getPrefix()
                    // End tags are written by namespace and local name only; the writer picks the
                    // prefix.
                    endTag(namespaceURI, localName)
                }
                EventType.COMMENT -> comment(reader.getText())
                EventType.TEXT -> text(reader.getText())
                // A standalone ATTRIBUTE event is copied from the reader's element-level getters
                // (namespace, local name, prefix, text), not from the indexed attribute getters.
                EventType.ATTRIBUTE -> attribute(reader.getNamespaceURI(), reader.getLocalName(), reader.getPrefix(), reader.getText())
                EventType.CDSECT -> cdsect(reader.getText())
                EventType.ENTITY_REF -> entityRef(reader.getLocalName())
            }
        }

        /**
         * The current event goes to D1_2.L0 with reader and sink first. Only when that event is a
         * start element is the rest of its subtree copied, with no namespace tracking because the
         * map is null.
         */
        @JvmStatic
        fun copyElement(sink: XmlEventSink, reader: XmlPullReader) {
            if (reader.getEventType() === EventType.END_ELEMENT) {
                // The check runs before anything is written, so a rejected call leaves sink
                // untouched.
                throw IllegalArgumentException("Cannot really validly write an end element here")
            }

            D1_2.L0(reader, sink)
            if (reader.getEventType() === EventType.START_ELEMENT) {
                copyRemainingEvents(reader, sink, null)
            }
        }

        /**
         * Advances reader event by event and passes each one to D1_2.L0 with target. It returns
         * either when the element it was called for closes or when reader has no more events.
         * Nested calls share missingNamespaces, so bindings recorded deep in the tree stay in the
         * caller's map.
         */
        @JvmStatic
        fun copyRemainingEvents(
            reader: XmlPullReader,
            target: XmlTarget,
            missingNamespaces: MutableMap<String, String>?,
        ) {
            while (reader.hasNext()) {
                val nextEvent = reader.next()
                // Missing namespaces are recorded before the event is written, and only when a map
                // was supplied; copyElement passes null, so this step is skipped there.
                if (reader.getEventType() === EventType.START_ELEMENT && missingNamespaces != null) {
                    registerMissingNamespaces(reader, target, missingNamespaces)
                }

                D1_2.L0(reader, target)
                // ordinal 1 descends into a nested element, ordinal 2 closes the current one
                when (nextEvent.ordinal) {
                    1 -> copyRemainingEvents(reader, target, missingNamespaces)
                    2 -> return
                }
            }
        }

        /**
         * Reads a varint length at position, then that many bytes. The value is left in
         * registers.c and the index just past the field is returned. Example: bytes 03 61 62 63 at
         * index 0 give length 3, pass data, 1 and 3 to m0_2.n, and return 4.
         */
        @JvmStatic
        fun parseBytesField(data: ByteArray, position: Int, registers: d_2): Int {
            val varIntBytes = readVarint32(data, position, registers)
            val length = registers.a
            if (length < 0) {
                throw F0_2("CodedInputStream encountered an embedded string or message which claimed to have negative size.")
            }
            if (length > data.size - varIntBytes) {
                throw F0_2("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
            }
            if (length == 0) {
                // A zero length stores m0_2.x and skips the m0_2.n call; the returned offset is
                // then just past the length varint.
                registers.c = m0_2.x
                return varIntBytes
            }
            registers.c = m0_2.n(data, varIntBytes, length)
            return varIntBytes + length
        }

        /**
         * Reads an unpacked repeated int32 field. The first value starts at position, just after
         * its tag, and more values are read while the next tag equals tag. Example: tag 8 and
         * bytes 01 08 02 10 pass 1 and then 2 to intList.h, and return 3, the index of the 10.
         */
        @JvmStatic
        fun parseRepeatedVarint32(tag: Int, data: ByteArray, position: Int, limit: Int, list: B0_2, registers: d_2): Int {
            val intList = list as x0_2
            var currentOffset = readVarint32(data, position, registers)
            intList.h(registers.a)
            while (true) {
                if (currentOffset < limit) {
                    // A tag that does not match is read but not consumed: currentOffset still
                    // points at it, so the caller reads it again as the next field.
                    val nextTag = readVarint32(data, currentOffset, registers)
                    if (tag == registers.a) {
                        currentOffset = readVarint32(data, nextTag, registers)
                        intList.h(registers.a)
                        continue
                    }
                }
                return currentOffset
            }
        }

        /**
         * Packed form: one length varint, then values back to back with no tags between them.
         * Example: bytes 03 01 02 03 at index 0 give end 4, pass 1, 2 and 3 to intList.h, and
         * return 4.
         */
        @JvmStatic
        fun parsePackedVarint32(data: ByteArray, position: Int, list: B0_2, registers: d_2): Int {
            val intList = list as x0_2
            val varIntBytes = readVarint32(data, position, registers)
            // end is an absolute index: the payload runs from varIntBytes to varIntBytes + length.
            val end = registers.a + varIntBytes
            var currentOffset = varIntBytes
            while (currentOffset < end) {
                currentOffset = readVarint32(data, currentOffset, registers)
                intList.h(registers.a)
            }
            // A varint that runs past end leaves currentOffset beyond end; that is noticed only
            // once the loop exits.
            if (currentOffset != end) {
                throw F0_2("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
            }
            return currentOffset
        }

        /**
         * Reads a varint length, then passes exactly the bytes from currentOffset up to
         * messageLimit to schema.c for message. The returned offset is always messageLimit, not
         * wherever schema.c stopped. registers.c ends up holding message.
         */
        @JvmStatic
        fun parseMessageField(message: Any?, schema: W0_2, data: ByteArray, position: Int, limit: Int, registers: d_2): Int {
            var currentOffset = readVarint32(data, position, registers)
            val messageLength = registers.a
            // A negative length or one that would cross limit throws before the nesting counter
            // changes.
            currentOffset = if (messageLength >= 0 && messageLength <= limit - currentOffset) {
                registers.d++
                if (registers.d >= 100) {
                    throw F0_2("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
                }
                val messageLimit = currentOffset + messageLength
                schema.c(message, data, currentOffset, messageLimit, registers)
                registers.d--
                registers.c = message
                messageLimit
            } else {
                throw F0_2("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
            }
            return currentOffset
        }

        /**
         * Reads a run of length-prefixed messages that share tag. Each message comes from
         * schema.zze, is filled by parseMessageField, is passed to schema.b, and is then added to
         * list, so list order follows input order. The run ends at the first different tag, which
         * is left unconsumed as in parseRepeatedVarint32.
         */
        @JvmStatic
        fun parseRepeatedGroup(schema: W0_2, tag: Int, data: ByteArray, position: Int, limit: Int, list: B0_2, registers: d_2): Int {
            val firstMessage = schema.zze()
            var currentOffset = parseMessageField(firstMessage, schema, data, position, limit, registers)
            schema.b(firstMessage)
            // parseMessageField already set registers.c to the message; it is set again after
            // schema.b, so the last message of the run is what remains there.
            registers.c = firstMessage
            list.add(firstMessage)
            while (true) {
                if (currentOffset < limit) {
                    val nextTag = readVarint32(data, currentOffset, registers)
                    if (tag == registers.a) {
                        val nextMessage = schema.zze()
                        currentOffset = parseMessageField(nextMessage, schema, data, nextTag, limit, registers)
                        schema.b(nextMessage)
                        registers.c = nextMessage
                        list.add(nextMessage)
                        continue
                    }
                }
                return currentOffset
            }
        }

        /**
         * Unlike parseMessageField there is no length prefix. messageSchema.r receives position,
         * limit and endGroup, and its returned offset is passed through unchanged. The cast throws
         * ClassCastException unless schema is a Q0_2.
         */
        @JvmStatic
        fun parseGroupField(message: Any?, schema: W0_2, data: ByteArray, position: Int, limit: Int, endGroup: Int, registers: d_2): Int {
            val messageSchema = schema as Q0_2
            registers.d++
            if (registers.d >= 100) {
                throw F0_2("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
            }
            val end = messageSchema.r(message, data, position, limit, endGroup, registers)
            registers.d--
            registers.c = message
            return end
        }

        /**
         * Records one field under its raw tag through unknownFields.c and returns the offset just
         * past that field. tag ushr 3 is the field number and tag and 7 is the wire type. Example:
         * tag 0x0D is field 1 with wire type 5, so readLittleEndianInt reads at position and
         * position + 4 is returned.
         */
        @JvmStatic
        @Throws(F0_2::class)
        fun parseField(tag: Int, data: ByteArray, start: Int, limit: Int, unknownFields: Z0_2, registers: d_2): Int {
            var position = start
            // Example: every tag from 0 to 7 has field number 0 and throws here, whatever its wire
            // type.
            if (tag ushr 3 == 0) {
                throw F0_2("Protocol message contained an invalid tag (zero).")
            }
            // Wire types handled: 0 varint, 1 fixed 64-bit, 2 length-delimited, 3 start group, 5
            // fixed 32-bit. Anything else throws, including 4, an end-group tag seen outside a
            // group.
            val wireType = tag and 7
            return when {
                wireType != 0 -> {
                    when {
                        wireType != 1 -> when {
                            wireType != 2 -> {
                                when {
                                    wireType != 3 -> when {
                                        wireType != 5 -> throw F0_2("Protocol message contained an invalid tag (zero).")
                                        else -> {
                                            unknownFields.c(tag, readLittleEndianInt(position, data))
                                            position + 4
                                        }
                                    }
                                    else -> {
                                        // a group runs until the end-group tag of the same field
                                        val endGroupTag = tag ushr 3 shl 3 or 4
                                        // Example: tag 0x0B (field 1, start group) expects 0x0C.
                                        // Nested fields go into a fresh groupFields set, stored
                                        // under the start tag once the group closes.
                                        val groupFields = Z0_2.b()
                                        // registers.d counts nesting across messages and groups;
                                        // reaching 100 throws, which keeps recursion on deeply
                                        // nested input bounded.
                                        registers.d++
                                        if (registers.d >= 100) {
                                            throw F0_2("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
                                        }
                                        // nestedTag starts at 0, which never equals an end-group
                                        // tag, so a group that meets limit before any tag fails
                                        // the check after the loop.
                                        var nestedTag = 0
                                        while (true) {
                                            when {
                                                position < limit -> {
                                                    position = readVarint32(data, position, registers)
                                                    nestedTag = registers.a
                                                    if (nestedTag != endGroupTag) {
                                                        // Nested fields recurse into parseField with
                                                        // groupFields as the target, so groups inside groups
                                                        // go through this same branch again, each level
                                                        // adding one to registers.d.
                                                        position = parseField(nestedTag, data, position, limit, groupFields, registers)
                                                    } else break
                                                }
                                                else -> break
                                            }
                                        }

                                        // The counter is restored before the end-tag check, so the
                                        // throw below leaves it balanced.
                                        registers.d--
                                        if (position > limit || nestedTag != endGroupTag) {
                                            // Running into limit without seeing the end-group tag,
                                            // or reading past limit, fails the whole parse here.
                                            throw F0_2("Failed to parse the message.")
                                        }
                                        unknownFields.c(tag, groupFields)
                                        position
                                    }
                                }
                            }

                            else -> {
                                // dataStart is the index right after the length varint. Example:
                                // tag 0x12 (field 2, wire type 2) with bytes 02 68 69 at position
                                // records two bytes and returns position + 3.
                                val dataStart = readVarint32(data, position, registers)
                                val actualLength = registers.a
                                when {
                                    actualLength < 0 -> throw F0_2("CodedInputStream encountered an embedded string or message which claimed to have negative size.")
                                    // The length is checked against data.size, not against limit.
                                    actualLength > data.size - dataStart -> throw F0_2("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
                                    actualLength == 0 -> unknownFields.c(tag, m0_2.x)
                                    else -> unknownFields.c(tag, m0_2.n(data, dataStart, actualLength))
                                }
                                dataStart + actualLength
                            }
                        }
                        else -> {
                            // Wire type 1 reads the value at position with readLittleEndianLong
                            // and always advances exactly eight bytes.
                            unknownFields.c(tag, readLittleEndianLong(position, data))
                            position + 8
                        }
                    }
                }
                else -> {
                    // Varint fields keep the full 64-bit value.
                    position = readVarint64(data, position, registers)
                    // readVarint64 left the full value in registers.b; registers.a is not used for
                    // this wire type.
                    unknownFields.c(tag, registers.b)
                    position
                }
            }
        }

        /**
         * A first byte with its high bit clear is a non-negative signed Byte and holds the whole
         * value: 0x05 gives 5 and returns position + 1. Any other first byte goes to
         * readVarint32Slow. Reading past the end of data throws ArrayIndexOutOfBoundsException.
         */
        @JvmStatic
        fun readVarint32(data: ByteArray, position: Int, registers: d_2): Int {
            val nextIndex = position + 1
            val firstByte = data[position]
            return when {
                firstByte >= 0 -> {
                    registers.a = firstByte.toInt()
                    nextIndex
                }

                else -> readVarint32Slow(firstByte.toInt(), data, nextIndex, registers)
            }
        }

        /**
         * Each further byte adds its low 7 bits at the next 7-bit offset, and the first byte with
         * its high bit clear ends the value. Example: bytes 96 01 give 0x16, then 1 shl 7 = 128,
         * so registers.a is 150 and the index after the 01 is returned.
         */
        @JvmStatic
        fun readVarint32Slow(firstByte: Int, data: ByteArray, position: Int, registers: d_2): Int {
            var result = firstByte and 0x7f
            val second = data[position]
            if (second >= 0) {
                // The ending byte is non-negative, so it is shifted in without masking; the same
                // holds for each early return below.
                registers.a = result or (second.toInt() shl 7)
                return position + 1
            }
            result = result or ((second.toInt() and 0x7f) shl 7)
            val third = data[position + 1]
            if (third >= 0) {
                registers.a = result or (third.toInt() shl 14)
                return position + 2
            }
            result = result or ((third.toInt() and 0x7f) shl 14)
            val fourth = data[position + 2]
            if (fourth >= 0) {
                registers.a = result or (fourth.toInt() shl 21)
                return position + 3
            }
            result = result or ((fourth.toInt() and 0x7f) shl 21)
            val fifth = data[position + 3]
            if (fifth >= 0) {
                registers.a = result or (fifth.toInt() shl 28)
                return position + 4
            }
            // Bits of the fifth byte above bit 3 fall off the 32-bit Int, so only the low 32 bits
            // of a longer varint survive; negative int32 values are written as ten bytes and end
            // up here.
            result = result or ((fifth.toInt() and 0x7f) shl 28)
            // skip the remaining bytes of an over-long varint
            var next = position + 4
            // The loop consumes bytes until one has its high bit clear, so the returned offset
            // always lands after the whole varint, however many extra bytes it carries.
            while (data[next++] < 0) {
            }
            registers.a = result
            return next
        }

        /**
         * Uses the same 7-bit scheme as readVarint32Slow but builds a Long in registers.b and has
         * no fast cap on length. Example: bytes AC 02 give 0x2C or (2 shl 7) = 300 and return
         * position + 2.
         */
        @JvmStatic
        fun readVarint64(data: ByteArray, position: Int, registers: d_2): Int {
            val first = data[position].toLong()
            if (first >= 0L) {
                registers.b = first
                return position + 1
            }
            var next = position + 2
            var current = data[position + 1]
            // The second byte is always read and folded in; the loop below adds a third byte and
            // more only while the latest byte is negative.
            var result = (first and 0x7fL) or ((current.toLong() and 0x7fL) shl 7)
            var shift = 7
            while (current < 0) {
                current = data[next]
                shift += 7
                result = result or ((current.toLong() and 0x7fL) shl shift)
                next++
            }
            registers.b = result
            return next
        }

        /**
         * Recursively converts plain values. Null becomes n.m, a String goes to q_2, Double, Long
         * and Int all go to g as a Double, and a Boolean goes to e_2. Maps and lists are converted
         * entry by entry. Any other type, including Float, Short and Byte, throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun toProtoValue(value: Any?): com.google.android.gms.internal.measurement.n = when {
            value == null -> com.google.android.gms.internal.measurement.n.m
            value is String -> com.google.android.gms.internal.measurement.q_2(value)
            value is Double -> com.google.android.gms.internal.measurement.g(value)
            value is Long -> com.google.android.gms.internal.measurement.g(value.toDouble())
            value is Int -> com.google.android.gms.internal.measurement.g(value.toDouble())
            value is Boolean -> com.google.android.gms.internal.measurement.e_2(value)
            // Keys are visited in the map's own iteration order, and each value is converted
            // before its key is checked.
            value is Map<*, *> -> com.google.android.gms.internal.measurement.k_2().also { map ->
                value.keys.forEach { key ->
                    val entryValue = toProtoValue(value[key])
                    // A null key skips the entry, but its value has already been converted, so an
                    // unsupported value under a null key still throws. Non-String keys are stored
                    // by toString().
                    if (key != null) {
                        // Example: an Int key 7 is stored as "7", so keys 7 and "7" in one map end
                        // up under the same string.
                        val string = if (key is String) key else key.toString()
                        map.f(string, entryValue)
                    }
                }
            }

            // Items are converted in list order, so a failing item throws only after the items
            // before it have been added.
            value is List<*> -> com.google.android.gms.internal.measurement.d_2().also { list ->
                value.forEach { item ->
                    val itemValue = toProtoValue(item)
                    list.p(list.m(), itemValue)
                }
            }

            else -> throw IllegalArgumentException("Invalid value type")
        }

        /**
         * A null entity maps to n.l. Otherwise the case is chosen by entity.x() - 1. For cases 1
         * to 3 a presence test picks the real value or a fallback (n.s, or g or e_2 given null).
         * Case 4 converts children recursively and passes them to o_2 with entity.q(). Any other
         * result throws; for example, x() returning 1 gives 0, which has no branch.
         */
        @JvmStatic
        fun toValueEntity(entity: x1_2?): com.google.android.gms.internal.measurement.n = when (entity) {
            null -> com.google.android.gms.internal.measurement.n.l
            else -> when (entity.x() - 1) {
                1 -> when {
                    entity.r() -> com.google.android.gms.internal.measurement.q_2(entity.s())
                    else -> com.google.android.gms.internal.measurement.n.s
                }

                2 -> when {
                    entity.v() -> com.google.android.gms.internal.measurement.g(entity.w())
                    else -> com.google.android.gms.internal.measurement.g(null)
                }

                3 -> when {
                    entity.t() -> com.google.android.gms.internal.measurement.e_2(entity.u())
                    else -> com.google.android.gms.internal.measurement.e_2(null)
                }

                4 -> {
                    // Children are converted with this same function, so an unknown type anywhere
                    // in the tree makes the whole conversion throw.
                    val values = entity.p().mapTo(ArrayList()) { toValueEntity(it) }
                    com.google.android.gms.internal.measurement.o_2(entity.q(), values)
                }

                else -> throw IllegalArgumentException("Unknown type found. Cannot convert entity")
            }
        }

        @JvmStatic
        fun sha256Pin(certificate: X509Certificate): String {
            // Only the encoded public key is hashed, not the whole certificate, so two
            // certificates with the same key give the same pin.
            val encoded = certificate.publicKey.encoded
            // The SHA-256 digest is Base64-encoded with Base64Codec.ALPHABET and prefixed with
            // "sha256/".
            return "sha256/" + Base64Codec.encode(ByteConversions.toByteSequence(encoded).digest("SHA-256").data, Base64Codec.ALPHABET)
        }

        /**
         * Writes a start tag for localName and returns the prefix that was actually used, so
         * callers can reuse it for later names in the same element.
         */
        @JvmStatic
        fun XmlWriter.resolveAndWriteName(namespaceUri: String?, localName: String, preferredPrefix: String?): String {
            // The XML namespace and the xmlns namespace are never declared by this method; like a
            // null URI, they take the path below that only looks up preferredPrefix.
            if (namespaceUri != null && namespaceUri != "http://www.w3.org/XML/1998/namespace" && namespaceUri != "http://www.w3.org/2000/xmlns/") {
                // A prefix already bound to the namespace is reused with no new declaration.
                // Otherwise preferredPrefix, or the default prefix, is used and declared unless it
                // already maps to namespaceUri. Example: "urn:a" with preferred "a" and nothing
                // bound writes prefix a followed by xmlns:a="urn:a".
                var prefix = getPrefix(namespaceUri)
                val needsDeclaration: Boolean
                if (prefix == null) {
                    // A null preferredPrefix compares against "" and uses the default prefix. It
                    // then needs a declaration for any non-empty namespaceUri, while an empty
                    // namespaceUri needs none.
                    val boundNamespace = preferredPrefix?.let { getNamespaceUri(it) } ?: ""
                    needsDeclaration = namespaceUri != boundNamespace
                    prefix = preferredPrefix ?: ""
                } else {
                    needsDeclaration = false
                }
                // startTag runs before namespaceAttr, so the declaration lands on this element.
                startTag(namespaceUri, localName, prefix)
                if (needsDeclaration) {
                    namespaceAttr(prefix, namespaceUri)
                }
                return prefix
            }
            // For a null or reserved namespace the URI is whatever preferredPrefix is bound to,
            // empty when unbound.
            val namespaceURI = namespaceContext().getNamespaceURI(preferredPrefix ?: "")
            // A preferredPrefix with no binding gives the empty namespace, yet the prefix itself
            // is still passed to startTag.
            startTag(namespaceURI ?: "", localName, preferredPrefix)
            return preferredPrefix ?: ""
        }

        @JvmStatic
        suspend fun emitValue(writer: TableWriter, value: String) {
            writer.write(value, FilePredicate(3))
        }

        /**
         * Works on a duplicate, so the caller's buffer keeps its own position and byte order. The
         * duplicate is the one handed out in the result, switched to little-endian and positioned
         * at the matching record.
         */
        @JvmStatic
        fun readMetadataTable(buffer: MappedByteBuffer): ByteBufferMetadata {
            val duplicate: ByteBuffer = buffer.duplicate()
            duplicate.order(ByteOrder.BIG_ENDIAN)
            // Reading starts 4 bytes past the buffer's current position, not at index 0.
            duplicate.position(duplicate.position() + 4)
            // The directory entry count is an unsigned 16-bit value; more than 100 is treated as
            // unreadable input rather than looped over.
            val entryCount: Int = duplicate.short.toInt() and 65535
            if (entryCount > 100) {
                throw IOException("Cannot read metadata.")
            }
            // With these 6 bytes skipped, the directory entries begin 12 bytes after the starting
            // position.
            duplicate.position(duplicate.position() + 6)
            // -1 is a safe sentinel because every offset read below is masked to an unsigned value
            // of 0 or more.
            var offset: Long = -1
            var index = 0
            while (true) {
                if (index >= entryCount) {
                    break
                }
                // Each directory entry is 16 bytes: a tag, 4 skipped bytes, an unsigned 32-bit
                // offset and 4 more skipped bytes.
                val entryTag: Int = duplicate.int
                duplicate.position(duplicate.position() + 4)
                // Masking keeps an offset at or above 2^31 positive instead of negative.
                val entryOffset: Long = duplicate.int.toLong() and 4294967295L
                duplicate.position(duplicate.position() + 4)
                // Entries are compared with one fixed tag value; the first match wins and the
                // remaining entries are not read.
                if (1835365473 == entryTag) {
                    offset = entryOffset
                    break
                }
                index++
            }
            // A directory with no matching entry, including one with zero entries, ends here.
            if (offset == -1L) {
                throw IOException("Cannot read metadata.")
            }
            // Same as moving to offset; the offset is absolute within the buffer.
            duplicate.position(duplicate.position() + (offset - duplicate.position()).toInt())
            // The 12 bytes at the table start are skipped before the record count.
            duplicate.position(duplicate.position() + 12)
            // The record count is unsigned 32-bit; each record is 12 bytes: id, offset relative to
            // the table, and an ignored int.
            val count: Long = duplicate.int.toLong() and 4294967295L
            // Records are scanned in order, and the first whose id matches either of two fixed
            // values is used; if none matches, the IOException after the loop is thrown.
            for (index2 in 0 until count) {
                val id: Int = duplicate.int
                val assetOffset: Long = duplicate.int.toLong() and 4294967295L
                duplicate.int
                if (1164798569 == id || 1701669481 == id) {
                    // assetOffset is relative to the table offset found above, and the sum is
                    // converted to Int for the absolute position.
                    duplicate.position((assetOffset + offset).toInt())
                    val metadataRec = ByteBufferMetadata()
                    // From here reads are little-endian, and the order stays set on the buffer
                    // handed out. The first int is the root offset relative to the record
                    // position, giving tablePosition.
                    val start: Int = duplicate.order(ByteOrder.LITTLE_ENDIAN).getInt(duplicate.position()) + duplicate.position()
                    // Only absolute reads follow, so the buffer handed out stays positioned at the
                    // record start.
                    metadataRec.buffer = duplicate
                    metadataRec.tablePosition = start
                    // The int at the table start is a signed distance back to its vtable, whose
                    // first short is the vtable size.
                    val vtable: Int = start - duplicate.getInt(start)
                    // Example: tablePosition 40 with the int 8 stored there gives vtableStart 32.
                    metadataRec.vtableStart = vtable
                    // getShort reads little-endian here because the order was switched on this
                    // same buffer above.
                    metadataRec.vtableSize = (metadataRec.buffer as ByteBuffer).getShort(vtable).toInt()
                    return metadataRec
                }
            }
            throw IOException("Cannot read metadata.")
        }

        /**
         * On API 31 and later the result comes from EdgeEffectCompat.onPullDistance. Below that,
         * EdgeEffectPreS.onPull is applied and deltaDistance is returned unchanged.
         */
        @JvmStatic
        fun onPullDistance(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            if (Build.VERSION.SDK_INT >= 31) {
                return EdgeEffectCompat.onPullDistance(effect, deltaDistance, displacement)
            }
            EdgeEffectPreS.onPull(effect, deltaDistance, displacement)
            return deltaDistance
        }

        /**
         * Below API 31 this always returns 0.0f, whatever the effect has shown.
         */
        @JvmStatic
        fun getDistance(effect: EdgeEffect): Float {
            if (Build.VERSION.SDK_INT >= 31) {
                return EdgeEffectCompat.getDistance(effect)
            }
            return 0.0f
        }

        /**
         * RouteFeature is the only branch whose id may be null, and it maps to "", so callers
         * cannot tell a missing route id from an empty one. The when has no else, so every
         * MapFeature subtype must be listed here and in getCenter.
         */
        @JvmStatic
        fun MapFeature.getId(): String = when (this) {
            is WayFeature -> id
            is ZoneFeature -> id
            is NodeFeature -> id
            is StagingAreaFeature -> id
            is TrailFeature -> id
            is RelationFeature -> id
            is MarkerFeature -> id
            is AreaFeature -> id
            is PointFeature -> id
            is Lift -> id
            is LineFeature -> id
            is RouteFeature -> id ?: ""
        }

        /**
         * NodeFeature and MarkerFeature return their stored location directly. Every other type
         * builds a Feature from its coordinates through A1_2.N or its outline through A1_2.O,
         * takes GeoUtils.center, and turns a Point centre into a coordinate with A1_2.L. Lift,
         * Trail, Area, Point and Line features go through the helpers below, which follow the same
         * steps.
         */
        @JvmStatic
        fun getCenter(feature: MapFeature): LocationCoordinate2D? = when (feature) {
            is WayFeature -> {
                val center = GeoUtils.center(Feature.fromGeometry(A1_2.N(feature.coordinates)))
                // as? turns a centre whose geometry is null or not a Point into null instead of
                // throwing.
                val point = center.geometry() as? Point
                if (point != null) {
                    A1_2.L(point)
                } else null
            }

            is ZoneFeature -> {
                val center2 = GeoUtils.center(Feature.fromGeometry(A1_2.O(feature.outline)))
                val point2 = center2.geometry() as? Point
                if (point2 != null) {
                    A1_2.L(point2)
                } else null
            }

            is NodeFeature -> feature.location
            is StagingAreaFeature -> {
                val center3 = GeoUtils.center(Feature.fromGeometry(A1_2.O(feature.outline)))
                val point3 = center3.geometry() as? Point
                if (point3 != null) {
                    A1_2.L(point3)
                } else null
            }

            is TrailFeature -> getTrailCenter(feature)
            is RelationFeature -> {
                val center4 = GeoUtils.center(Feature.fromGeometry(A1_2.O(feature.outline)))
                val point4 = center4.geometry() as? Point
                if (point4 != null) {
                    A1_2.L(point4)
                } else null
            }

            is MarkerFeature -> feature.location
            is AreaFeature -> getAreaCenter(feature)
            is PointFeature -> feature.getPointCenter()?.let {
                A1_2.L(
                    it
                )
            }

            is Lift -> getRouteCenter(feature)
            is LineFeature -> feature.getLineCenter()?.let {
                A1_2.L(
                    it
                )
            }

            is RouteFeature -> {
                val center5 = GeoUtils.center(Feature.fromGeometry(A1_2.N(feature.coordinates)))
                val point5 = center5.geometry() as? Point
                if (point5 != null) {
                    A1_2.L(point5)
                } else null
            }
        }

        /**
         * Returns the raw Point rather than a coordinate; getCenter converts it with A1_2.L, and
         * getLineCenter below works the same way.
         */
        @JvmStatic
        fun PointFeature.getPointCenter(): Point? {
            val center = GeoUtils.center(Feature.fromGeometry(A1_2.O(outline)))
            return center.geometry() as? Point
        }

        @JvmStatic
        fun LineFeature.getLineCenter(): Point? {
            val center = GeoUtils.center(Feature.fromGeometry(A1_2.O(outline)))
            return center.geometry() as? Point
        }

        @JvmStatic
        fun getRouteCenter(lift: Lift): LocationCoordinate2D? {
            val center = GeoUtils.center(Feature.fromGeometry(A1_2.N(lift.coordinates)))
            val point = center.geometry() as? Point
            return point?.let { A1_2.L(it) }
        }

        @JvmStatic
        fun getAreaCenter(area: AreaFeature): LocationCoordinate2D? {
            val center = GeoUtils.center(Feature.fromGeometry(A1_2.N(area.coordinates)))
            val point = center.geometry() as? Point
            return point?.let { A1_2.L(it) }
        }

        @JvmStatic
        fun getTrailCenter(trail: TrailFeature): LocationCoordinate2D? {
            val center = GeoUtils.center(Feature.fromGeometry(A1_2.N(trail.coordinates)))
            val point = center.geometry() as? Point
            return point?.let { A1_2.L(it) }
        }

        /**
         * Maps a type string made of a fixed prefix and one of 29 DOM error names to the exception
         * that h2_2.b builds with ErrorMapper indexes 0 to 28 in list order. Any other type ends
         * as a CustomCredentialException carrying message and type.
         */
        @JvmStatic
        fun mapDomException(type: String, message: String): CredentialGetException {
            return try {
                // One DomExceptionMapper is built before the match and passed to every h2_2.b
                // call, whichever error type matches.
                val errorMapper = DomExceptionMapper(ErrorMapper(26), null)
                val exception: Exception = when (type) {
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_ABORT_ERROR" -> h2_2.b(ErrorMapper(0), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_CONSTRAINT_ERROR" -> h2_2.b(ErrorMapper(1), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_DATA_CLONE_ERROR" -> h2_2.b(ErrorMapper(2), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_DATA_ERROR" -> h2_2.b(ErrorMapper(3), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_ENCODING_ERROR" -> h2_2.b(ErrorMapper(4), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_HIERARCHY_REQUEST_ERROR" -> h2_2.b(ErrorMapper(5), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_IN_USE_ATTRIBUTE_ERROR" -> h2_2.b(ErrorMapper(6), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_CHARACTER_ERROR" -> h2_2.b(ErrorMapper(7), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_MODIFICATION_ERROR" -> h2_2.b(ErrorMapper(8), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_NODE_TYPE_ERROR" -> h2_2.b(ErrorMapper(9), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_STATE_ERROR" -> h2_2.b(ErrorMapper(10), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NAMESPACE_ERROR" -> h2_2.b(ErrorMapper(11), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NETWORK_ERROR" -> h2_2.b(ErrorMapper(12), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NO_MODIFICATION_ALLOWED_ERROR" -> h2_2.b(ErrorMapper(13), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_ALLOWED_ERROR" -> h2_2.b(ErrorMapper(14), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_FOUND_ERROR" -> h2_2.b(ErrorMapper(15), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_READABLE_ERROR" -> h2_2.b(ErrorMapper(16), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_SUPPORTED_ERROR" -> h2_2.b(ErrorMapper(17), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_OPERATION_ERROR" -> h2_2.b(ErrorMapper(18), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_OPT_OUT_ERROR" -> h2_2.b(ErrorMapper(19), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_QUOTA_EXCEEDED_ERROR" -> h2_2.b(ErrorMapper(20), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_READ_ONLY_ERROR" -> h2_2.b(ErrorMapper(21), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_SECURITY_ERROR" -> h2_2.b(ErrorMapper(22), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_SYNTAX_ERROR" -> h2_2.b(ErrorMapper(23), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_TIMEOUT_ERROR" -> h2_2.b(ErrorMapper(24), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_TRANSACTION_INACTIVE_ERROR" -> h2_2.b(ErrorMapper(25), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_UNKNOWN_ERROR" -> h2_2.b(ErrorMapper(26), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_VERSION_ERROR" -> h2_2.b(ErrorMapper(27), message, errorMapper)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_WRONG_DOCUMENT_ERROR" -> h2_2.b(ErrorMapper(28), message, errorMapper)
                    else -> throw UnknownDomException()
                }
                // Only UnknownDomException is caught, so if h2_2.b returns an exception that is
                // not a CredentialGetException, this cast throws ClassCastException to the caller.
                exception as CredentialGetException
            } catch (e: UnknownDomException) {
                CustomCredentialException(message, type)
            }
        }

        @JvmStatic
        fun toListenableFuture(continuation: ResumableContinuation): CompleterFuture<*> = h2_2.B(CallbackDispatcher(continuation, 14))

        /**
         * Starting at graph, DestinationStep(7) produces each next entry until it returns null,
         * and last() returns the final one. This is graph itself when the first step gives null;
         * the step must eventually return null for last() to return.
         */
        @JvmStatic
        fun findFinalDestination(graph: NavGraph): DestinationEntry =
            generateSequence<DestinationEntry>(graph, DestinationStep(7)).last()

        /**
         * A null logFile is only logged. Otherwise the backup is moved into logsDirectory as its
         * base name plus "-errored" and its extension; for example, track.json becomes
         * track-errored.json.
         */
        @JvmStatic
        fun markActivityBackupErrored(logFile: LocationLogFile?, logsDirectory: File) {
            if (logFile == null) {
                Logger3.tree.info("ActivityBufferFileWriter missing for directory " + logsDirectory.name)
                return
            }

            val backupFile = logFile.file
            val log = Logger3.tree
            log.info("Marking current activity backup as errored: " + backupFile.name)
            val erroredFile = File(logsDirectory, backupFile.nameWithoutExtension + "-errored." + backupFile.extension)
            // A failed rename is logged, not thrown, and the backup stays where it was.
            if (!backupFile.renameTo(erroredFile)) log.error("Could not move errored activity backup: " + backupFile.name)
        }
    }
}
