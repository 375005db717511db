/*
 * Extends DispatchLambda with bodies for its numbered kinds. Each kind casts the three untyped
 * slots to the types it expects and then does one job: opening a map-feature or what's-new dialog,
 * prefilling onboarding sign-in, building XML serialization bindings, updating or enqueuing named
 * work, cleaning certificate chains, unregistering a network callback, or posting a callback to an
 * executor. A slot value of the wrong type fails with ClassCastException at its cast. Kinds 2 to
 * 5, 8 and 10 return what they build, and the rest return Unit.
 */
package app.resort
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.deeplink.MainViewModel
import app.dispatch.IoScheduler
import app.display.BaseFragment
import app.factory.CoroutineAsync
import app.onboarding.AccountSuspendLambda
import app.prefs.StoredSetting
import app.resort.map.Base
import app.resort.map.Building
import app.resort.map.Gate
import app.resort.map.LiftStructure
import app.resort.map.MapFeature
import app.resort.map.ParkInfo
import app.resort.map.ResortRouteEvent
import app.tasks.DispatchRunnable
import app.tasks.callbacks.CredentialResponse
import app.tasks.callbacks.TaskCallback
import app.util.AppVersion
import app.util.hideKeyboard
import app.whatsnew.dialog.WhatsNewDialog
import app.work.ActivityClassifier
import app.work.WorkChain
import app.work.WorkScheduler
import app.work2.ActivityCalculator
import app.work2.ExistingPolicy
import app.work2.WorkInfoState
import app.work2.WorkLogger
import app.work2.WorkRequestData
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.databinding.FragmentOnboardingAuthBinding
import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment
import com.google.android.gms.internal.measurement.FragmentUtils
import constraints.NetworkConstraintLog
import credentials.CredentialGetException
import credentials.CredentialRunnable
import kotlinx.serialization.descriptors.SerialDescriptor
import net.ConstraintNetworkCallback
import security.PeerCertificates
import security.PinChecker
import security.PinnedAddress
import serial.ChildResolver
import serial.SerialContext
import serial.SerialScope
import serial.TagInfo
import serial.XmlNames
import utils.EnqueueHelper
import xmlbind.ElementBinding
import xmlbind.XmlDescriptors
import xmlbind.XmlField
import xmlbind.XmlFieldBinding
import xmlbind.XmlLazyBinding
import xmlbind.XmlProperty
import xmlcore.XmlClassRef
import xmlcore.XmlTypeRef
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref

// The rest of DispatchLambda: kinds 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, which no file in the tree constructs. Each goes back into the
// `when` of DispatchLambda.kt once a caller needs it and its names compile.
private fun DispatchLambda.rest(p1: Any?): Any? {
    // Dispatches on the kind fixed at construction; any kind outside 0 to 12 throws
    // IllegalArgumentException naming it.
    return when (kind) {
            0 -> {
                val resortId = first as String
                val feature = second as MapFeature?
                val fragment: Fragment = third as BaseFragment
                // Maps the feature's runtime class to a type label: a Gate gives "gate" and a
                // ParkInfo gives "walkway", while a null feature or any other class gives null.
                val type = when (feature) {
                    is Base -> "base"
                    is Building -> "building"
                    is Gate -> "gate"
                    is LiftStructure -> "lift"
                    is ResortRouteEvent -> "trail"
                    is ParkInfo -> "walkway"
                    null -> null
                    else -> null
                }
                val dialog = DoubleLongFactory()
                // The resort id is always set. Feature id and type are added only when both the
                // feature and its label are non-null, so an unrecognised feature opens the dialog
                // with the resort alone.
                val args = Bundle().apply {
                    putString("arg_resort_id", resortId)
                    if (feature != null && type != null) {
                        putString("arg_feature_id", ActivityCalculator.idOf(feature))
                        putString("arg_feature_type", type)
                    }
                }
                dialog.arguments = args
                // The dialog is shown through the fragment's child fragment manager, with no tag.
                dialog.show(fragment.childFragmentManager, null)
                return Unit
            }
            // Prefills onboarding sign-in with the email, but only while the binding exists and
            // the email field is null or blank, so text that is already there is never
            // overwritten.
            1 -> {
                val fragment = second as OnboardingAuthFragment
                val email = first as String
                val credential = third as String
                val binding = fragment.binding as FragmentOnboardingAuthBinding?
                if (binding != null) {
                    val emailField = binding.emailEditText
                    val existing = emailField.getText()
                    if (existing == null || existing.isBlank()) {
                        emailField.setText(email)
                        // The credential is stored on the fragment before the keyboard is hidden
                        // and the account lookup starts.
                        fragment.pendingCredential = credential
                        hideKeyboard(fragment, emailField.getWindowToken())
                        val vm = fragment.viewModel
                        // Runs the account lookup for this email on IoScheduler through
                        // CoroutineAsync, and the view model hands its outcome to
                        // StateUpdateLambda(5).
                        vm.execute(CoroutineAsync.run(IoScheduler.INSTANCE, AccountSuspendLambda(vm, email, null, 0)), StateUpdateLambda(5))
                    }
                }
                return Unit
            }
            // Kinds 2 and 3 both build an ElementBinding from a context, a descriptor and a type
            // reference; kind 2 takes the context from a scope, while kind 3 receives it directly.
            2 -> {
                val scope = first as SerialScope
                val descriptor = second as SerialDescriptor
                val typeRef = third as XmlTypeRef
                return ElementBinding(scope.context, descriptor, typeRef)
            }
            3 -> {
                return ElementBinding(first as SerialContext, second as SerialDescriptor, third as XmlClassRef)
            }
            // Resolves the element binding for one XML property, deciding its tag information
            // first.
            4 -> {
                val property = first as XmlProperty
                val field = second as XmlField
                val scope = third as SerialScope
                val annotation = property.nameAnnotation()
                val tagInfo: TagInfo?
                if (annotation != null) {
                    val name = annotation.value()
                    val typeRef = FragmentUtils.typeRefOf(field.tagName())
                    val serialName = annotation.value()
                    val qn = XmlNames.toQName(serialName, annotation.namespace(), annotation.prefix(), typeRef, serialName)
                    // The last TagInfo flag is true only when the annotation namespace equals this
                    // exact string.
                    tagInfo = TagInfo(name, qn, annotation.namespace() == "ZXC\u0001VBNBVCXZ")
                } else {
                    // Without an annotation, the property's default tag info is used only if the
                    // field asks for a default tag; otherwise the tag info stays null.
                    tagInfo = if (field.useDefaultTag) property.defaultTagInfo() else null
                }
                val binding = XmlFieldBinding(scope.context, field, 0, tagInfo, field.outputPolicy)
                // The policy picks the kind from the binding and the property, and the cache
                // lookup receives a lazy binding built from the same values alongside them.
                val kindInfo = scope.context.policy.resolveKind(binding, property)
                return scope.context.cache.lookupElement(kindInfo, binding, property, false, XmlLazyBinding(kindInfo, binding, property, scope, false))
            }
            // Builds one ElementBinding per element of the binding's descriptor, so the array has
            // exactly getElementCount() entries, and it is empty for a descriptor with no
            // elements.
            5 -> {
                val binding = first as ElementBinding
                val defaultType = second as XmlTypeRef
                val context = third as SerialContext
                val descriptor = binding.descriptor
                val size = descriptor.getElementCount()
                val result = arrayOfNulls<ElementBinding>(size)
                for (i in 0 until size) {
                    val elementDescriptor = XmlDescriptors.describe(descriptor.getElement(i))
                    val qname = binding.describe.qname
                    // Uses the binding's qualified name whenever it has one and falls back to
                    // defaultType only when it is null; the choice does not depend on i.
                    val typeRef: XmlTypeRef = if (qname != null) FragmentUtils.typeRefOf(qname) else defaultType
                    // Each element is resolved through the context cache, with a ChildResolver
                    // built over the same descriptor and type reference.
                    result[i] = context.cache.lookupType(typeRef, elementDescriptor, ChildResolver(context, elementDescriptor, typeRef, 1))
                }
                return result
            }
            // Shows the what's-new dialog, listing the catalog items newer than the last stored
            // version.
            6 -> {
                val viewModel = first as MainViewModel
                val setting = second as StoredSetting
                val activity = third as MainActivity
                val catalog = viewModel.whatsNew
                val lastVersion = setting.value as String?
                val fragmentManager = activity.supportFragmentManager
                // A null stored setting falls back to this fixed version string.
                val ver = AppVersion(if (lastVersion != null) lastVersion else "2021.6")
                // Only items that compare strictly greater are kept, so an item whose version
                // equals the stored one is not shown again.
                val filtered = catalog.items.filter { it.version.compareTo(ver) > 0 }
                // No dialog is shown when no item is newer.
                if (filtered.isNotEmpty()) {
                    val dialog = WhatsNewDialog()
                    val args = Bundle().apply {
                        val items = ArrayList(filtered)
                        putParcelableArrayList("args_whats_news", items)
                    }
                    dialog.arguments = args
                    dialog.show(fragmentManager, null)
                }
                return Unit
            }
            // Applies an update to unique work that is looked up by name.
            7 -> {
                val manager = second as WorkScheduler
                val name = first as String
                val request = third as WorkRequestData
                val database = manager.workDatabase
                val specDao = database.workSpecDao()
                val specs = specDao.getIdAndStatesForName(name)
                // A name shared by more than one work spec is rejected before anything is changed.
                if (specs.size > 1) {
                    throw UnsupportedOperationException("Can't apply UPDATE policy to the chains of work.")
                }
                val info = specs.firstOrNull()
                // When no work exists for the name, the request is enqueued as a new one-item
                // chain under KEEP.
                if (info == null) {
                    val requests = listOf(request)
                    val chain = WorkChain(manager, name, ExistingPolicy.KEEP, requests, null)
                    EnqueueHelper.enqueue(chain)
                    return Unit
                }
                val id = info.id
                val existingSpec = specDao.getWorkSpec(id)
                // An id that is listed for the name but has no stored spec throws
                // IllegalStateException.
                if (existingSpec == null) {
                    throw IllegalStateException("WorkSpec with $id, that matches a name \"$name\", wasn't found")
                }
                // An existing spec that is not periodic is rejected with
                // UnsupportedOperationException, and nothing is changed.
                if (!existingSpec.isPeriodic()) {
                    throw UnsupportedOperationException("Can't update OneTimeWorker to Periodic Worker. Update operation must preserve worker's type.")
                }
                // Cancelled work is deleted and then enqueued afresh, exactly as when no work
                // existed.
                if (info.state == WorkInfoState.CANCELLED) {
                    specDao.delete(id)
                    val requests = listOf(request)
                    val chain = WorkChain(manager, name, ExistingPolicy.KEEP, requests, null)
                    EnqueueHelper.enqueue(chain)
                    return Unit
                }
                // Copies the new request's spec onto the existing id, so the update replaces the
                // stored work instead of adding another.
                val spec = request.workSpec.copy(id = info.id)
                val processor = manager.processor
                val wkConfig = manager.configuration
                val schedulers = manager.schedulers
                // Passes the processor, database, configuration, schedulers, spec and tags to
                // applyUpdate, which carries out the update.
                ActivityClassifier.applyUpdate(processor, database, wkConfig, schedulers, spec, request.tags)
                return Unit
            }
            // Returns the certificate chain for the hostname as a list of X509Certificate values.
            8 -> {
                val pinner = second as PinChecker
                @Suppress("UNCHECKED_CAST") val chain = third as List<Certificate>
                val hostname = first as String
                val cleaner = pinner.chainCleaner
                // Without a chain cleaner, the chain is used unchanged.
                val cleaned = if (cleaner != null) cleaner.clean(hostname, chain) else chain
                val list = cleaned as Iterable<*>
                // Presizes the result to the collection's size, or to 10 when the cleaned result
                // is only an Iterable.
                val initialSize = if (list is Collection<*>) list.size else 10
                val certificates = ArrayList<X509Certificate>(initialSize)
                // Any element that is not an X509Certificate throws ClassCastException at the
                // cast.
                for (item in list) {
                    certificates.add(item as X509Certificate)
                }
                return certificates
            }
            // Unregisters the network callback only if the shared flag says it was registered, so
            // the ConnectivityManager is never asked to remove a callback that was never added.
            9 -> {
                val registered = first as Ref.BooleanRef
                val connectivityManager = second as ConnectivityManager
                val callback = third as ConstraintNetworkCallback
                if (registered.element) {
                    WorkLogger.get().debug(NetworkConstraintLog.TAG, "NetworkRequestConstraintController unregister callback")
                    connectivityManager.unregisterNetworkCallback(callback)
                }
                return Unit
            }
            10 -> {
                val pinner = first as PinChecker
                val peers = second as PeerCertificates
                val address = third as PinnedAddress
                // Requires a chain cleaner: a null one throws NullPointerException here.
                val cleaner = pinner.chainCleaner!!
                val certificates = peers.certificates()
                // The chain is cleaned against the host of the pinned address's URL.
                return cleaner.clean(address.url.host, certificates)
            }
            // Kinds 11 and 12 post a DispatchRunnable of kind 12 or 13 onto the executor, passing
            // the callback and the payload; only kind 12 casts its payload to CredentialResponse.
            11 -> {
                (first as Executor).execute(DispatchRunnable(12, second as TaskCallback, third))
                return Unit
            }
            12 -> {
                (first as Executor).execute(DispatchRunnable(13, second as TaskCallback, third as CredentialResponse))
                return Unit
            }
        else -> throw IllegalArgumentException("DispatchLambda kind $kind is not in the build")
    }
}

// The final branch of DispatchLambda (no caller in the tree builds one):
private fun DispatchLambda.restOther(): Any? {
        // Ignores the kind and always posts onto the executor a CredentialRunnable built from the
        // callback, the exception in third, and 1.
        when (kind) {
            else -> {
                (first as Executor).execute(CredentialRunnable(second as TaskCallback, third as CredentialGetException, 1))
                return Unit
            }
        }
}

// The constructor of DispatchLambda for kind 8; it goes back with kind 8:
/*
    /**
     * Always builds kind 8, with the hostname in first, the pin checker in second and the
     * certificate list in third.
     */
    constructor(pinner: PinChecker, certificates: List<*>, hostname: String) : this(8, hostname, pinner, certificates)

*/
