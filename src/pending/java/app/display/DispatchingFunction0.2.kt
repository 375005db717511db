/*
 * Further branches of the kind dispatch, each casting target to the type its kind expects and
 * running one unrelated action. They build XML child descriptors, reschedule work jobs, parse a
 * status date, finish a story progress bar, create or recover the encrypted user DataStore, ping
 * an HTTP/2 connection, release a component and read a map style. Branches that act for their side
 * effect return Unit, and the others return a value or null. A target of the wrong type fails with
 * ClassCastException.
 */
package app.display

import android.app.Application
import android.app.job.JobScheduler
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import androidx.lifecycle.lifecycleScope
import androidx.work.impl.WorkDatabase
import java.io.IOException
import java.security.cert.X509Certificate
import java.time.DateTimeException
import java.time.LocalDate
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.highlights.StoryProgressView
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment
import com.zalmetix.slopes.ui.logbook.summary.overall.SummaryTimeSpentItem
import com.zalmetix.slopes.ui.account.auth.RegistrationFragment
import com.zalmetix.slopes.vo.StatusChange
import com.melvinia.beacon.ui.R
import com.mapbox.maps.Style
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.cards.CardActionHeaderFragment
import app.components.ComponentRegistry
import app.components.ReleasableComponent
import app.crash.CrashReporter
import app.database.EncryptedDataStoreFactory
import app.database.EncryptedUserStore
import app.images.ContextHolder
import app.lambdas.CapturingLambda
import app.lambdas.IndexedLambda
import app.logging.Logger
import app.maps.BaseMapView
import app.map.LocationMapView
import app.net.TlsHandshake
import app.net.http2.FrameConnection
import app.net.http2.FrameErrorCode
import app.storage.dataStoreFile
import app.summary.ModelBuilder
import app.tracing.OperationRunner
import app.util.performBlocking
import app.util.simpleController
import app.work.WorkOperation
import app.work.WorkRuntime
import app.work.WorkSchedulers
import app.work.jobs.JobSchedulerCompat
import app.work.jobs.SystemJobHelper
import app.xml.serialization.NodeKind
import app.xml.structure.ChildDescriptorFactory
import app.xml.structure.XmlNode
import app.xml.structure.XmlParentInfo
import app.xml.structure.XmlRootDescriptor
import app.xml.structure.XmlTypeNode

// The rest of app.display.DispatchingFunction0: the branches of `return when (kind) {` no file in the tree
// constructs (the calls use 16) and the members only they use. Each goes back into
// DispatchingFunction0.kt once a caller needs it. (Session 30: kinds 0, 4, 5, 8 and 11 stand there; these
// lack the xml serialization, work-runtime, http2, encrypted-store, story and map classes they name,
// RegistrationFragment.prefetchSignInOptions and StatusChange.dateFormatter.)

private fun DispatchingFunction0.rest(): Any? {
        return when (kind) {
            1 -> com.bumptech.glide.c_2.T(target as XmlRootDescriptor)
            // True when the settings are enabled or the descriptor kind passes the check against
            // SPECIAL_KINDS. The || only calls settings() when that check is false.
            2 -> {
                val node = target as XmlTypeNode
                kotlin.collections.c_2.v0(node.descriptor.kind, XmlTypeNode.SPECIAL_KINDS) || node.settings().isEnabled()
            }
            // Builds one child descriptor per index, taking each from the codec's descriptor cache
            // or creating it with the factory. Three children give the kinds Attribute, Element,
            // Element, and zero children give an empty list.
            3 -> {
                val node = target as XmlNode
                val count = node.childCount()
                val codec = node.codec
                val children = ArrayList<Any?>(count)
                for (i in 0 until count) {
                    // The first child is written as an attribute, the others as elements
                    val isAttribute = i == 0
                    val nodeKind = if (isAttribute) NodeKind.Attribute else NodeKind.Element
                    val info = XmlParentInfo(codec.config(), node, i, null, nodeKind, 40)
                    val name = codec.config().namingPolicy.elementName(info, info)
                    children.add(
                        codec.config().descriptorCache.lookupOrCreate(
                            name, info, info, isAttribute,
                            ChildDescriptorFactory(name, info, info, codec, isAttribute)
                        )
                    )
                }
                children
            }
            // Starts the sign-in options prefetch on the IO dispatcher in the view's lifecycle
            // scope, so it is cancelled with the view. Without a context nothing starts.
            6 -> {
                val fragment = target as RegistrationFragment
                val context = fragment.context
                if (context != null) {
                    fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        fragment.prefetchSignInOptions(context)
                    }
                }
                Unit
            }
            // Parses the date string. Any DateTimeException, whether from a bad format or from
            // text that holds no full date, gives null instead of throwing.
            7 -> {
                val statusChange = (target as StatusChange)
                try {
                    LocalDate.from(StatusChange.dateFormatter.parse(statusChange.dateString))
                } catch (e: DateTimeException) {
                    null
                }
            }
            9 -> {
                val operation = target as WorkOperation
                OperationRunner.run(operation)
                Unit
            }
            // Cancels scheduled jobs first and then reschedules work from the database, so the new
            // schedule is not cancelled along with the old jobs. On API 34 and up the compat
            // scheduler's jobs are cancelled too. A null or empty pending list skips the per-id
            // cancel loop.
            10 -> {
                val runtime = target as WorkRuntime
                val database: WorkDatabase = runtime.workDatabase
                val context = runtime.context
                if (Build.VERSION.SDK_INT >= 34) {
                    JobSchedulerCompat.getScheduler(context).cancelAll()
                }
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
                val pendingJobs = SystemJobHelper.getPendingJobs(context, jobScheduler)
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    for (info in pendingJobs) {
                        SystemJobHelper.cancelJobById(jobScheduler, info.id)
                    }
                }
                (performBlocking(database.y().a, false, true, IndexedLambda(15)) as Number).toInt()
                WorkSchedulers.schedule(runtime.configuration, database, runtime.schedulers)
                Unit
            }
            12 -> (target as CardActionHeaderFragment).resources.getDimensionPixelSize(R.dimen.hs_beacon_bottom_sheet_margin_top)
            // A paused view is left alone. Otherwise the bar is filled and redrawn, and completion
            // is reported with the view's index if a listener is set.
            13 -> {
                val view = (target as StoryProgressView)
                if (!view.isPaused) {
                    view.progress = 1F
                    view.invalidate()
                    view.onComplete?.invoke(view.index)
                }
                Unit
            }
            // Each peer certificate is cast to X509Certificate, so any other certificate type
            // throws ClassCastException.
            14 -> (target as TlsHandshake).peerCertificates().map { certificate ->
                certificate as X509Certificate
            }
            // Builds the comparison screen's controller from its view model.
            15 -> {
                val fragment: CompareRunsFragment = target as CompareRunsFragment
                fragment.simpleController(fragment.viewModel, CapturingLambda(fragment, 1))
            }
            // Opens the encrypted store and routes preference corruption to the store's handler.
            // If the factory reports that its keys were reset, the loss is logged and reported and
            // wasReset is set. Any failure deletes the same encrypted_user_store file that kind 16
            // resolves, marks wasReset and retries once. A second failure propagates to the
            // caller.
            17 -> {
                val store = target as EncryptedUserStore
                val application = store.application
                val factory = EncryptedDataStoreFactory
                try {
                    val dataStore = factory.create(application, store::handlePreferencesCorruption)
                    if (EncryptedDataStoreFactory.keysReset) {
                        Logger.instance.logMessage("Encryption keys were reset, previously encrypted data was lost")
                        CrashReporter.getInstance()
                            .report(IllegalStateException("EncryptedDataStore master key was corrupted and reset"))
                        store.wasReset = true
                    }
                    dataStore
                } catch (e: Throwable) {
                    Logger.instance.logError(e, "Failed to create encrypted DataStore, deleting and recreating")
                    CrashReporter.getInstance().report(e)
                    val file = dataStoreFile(application, "encrypted_user_store")
                    if (file.exists()) {
                        file.delete()
                    }
                    store.wasReset = true
                    factory.create(application, store::handlePreferencesCorruption)
                }
            }
            // Sends a ping. If the write throws IOException, the connection is closed with
            // PROTOCOL_ERROR passed as both error codes and the exception as the cause.
            18 -> {
                val connection = target as FrameConnection
                try {
                    connection.writer.sendPing(2, 0, false)
                } catch (e: IOException) {
                    val errorCode = FrameErrorCode.PROTOCOL_ERROR
                    connection.close(errorCode, errorCode, e)
                }
                Unit
            }
            19 -> MavericksEpoxyController(ModelBuilder(target as SummaryTimeSpentItem, 5))
            // Releases the component only when the registry has one registered.
            20 -> {
                (target as ComponentRegistry).get(ReleasableComponent::class.java)?.release()
                Unit
            }
            // Returns the map style only when it exists and the view reports expansionReady, and
            // null otherwise.
            21 -> {
                val mapView: BaseMapView = target as LocationMapView
                val style: Style? = mapView.style
                if (style != null && mapView.expansionReady) style else null
            }
            else -> BitmapFactory.decodeResource(((target as ContextHolder).owner as Context).resources, 2131231816)
        }
}
