/*
 * TaggedAdapter plays many unrelated roles through one integer tag and one untyped value field.
 * Each constructor fixes the tag and stores the object its role needs in value, and each method
 * casts value to the type that role expects. A caller must only use the methods that match the
 * constructor it used; any other method fails with a ClassCastException or, where value is read as
 * a nullable View, does nothing. Only accept and toString look at the tag itself, and the
 * remaining methods depend only on what value holds.
 */
package app.adapters

import librarymembers.*
import accessibility.NodeInfo
import accessibility.ProviderBridge
import accessibility.ViewCommand
import analytics.AnalyticsEventLogger
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Parcel
import android.util.Log
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.viewpager2.widget.ViewPager2
import cache.KeyUpdater
import callbacks.ContinuationCallback
import collectors.ArrayArgumentCollector
import com.airbnb.epoxy.C_2
import com.airbnb.epoxy.D_2
import com.airbnb.epoxy.E_2
import com.airbnb.epoxy.L_2
import com.google.android.gms.identitycredentials.GetCredentialRequest
import com.google.android.gms.internal.measurement.F1_2
import connection.ConnectPlanner
import connection.ExchangeFinder
import connection.PooledConnection
import connector.AnalyticsConnectorImpl
import constants.ClassLiteral
import crash.CrashController
import crash.IoUtils
import crash.ReportTrigger
import credentials.CredentialRequest
import disposables.Cancellable
import errors.Errors
import exceptions.ProviderConfigException
import executors.DirectExecutor
import files.FileStore
import fonts.FontApplier
import functions.FunctionHolder
import identity.IdentityClient
import app.identity.IdentityCredentialCallbackStub
import identity.IdentityService
import identity.IdentityServiceProxy
import insets.InsetsController30
import insets.InsetsController35
import insets.InsetsControllerLegacy
import keyboard.KeyboardController
import solnenor.ArrayVisitor
import app.solnenor.MemberVisitor
import kotlinx.coroutines.suspendCancellableCoroutine
import lambdas.TrioFactory
import mappers.ActivityRowMapper
import mapping.Mapper
import names.ClassId
import names.Name
import observers.CompletionObserver
import operators.CompletionOperator
import org.json.JSONException
import org.json.JSONObject
import pager.PageAccessibility
import parcels.MetadataFactory
import parcels.ParcelWriter
import providers.ProviderFactory
import remote.RemoteCall
import remoteservice.RemoteService
import remoteservice.ResultCallbackStub
import remoteservice.ServiceClient
import remoteservice.ServiceRequest
import app.library.ViewRunnable
import scopes.LazyMembers
import settings.Settings
import settings.SettingsTransform
import settings.SettingsV3Transform
import shape.CornerValue
import shape.OffsetCorner
import shape.RelativeCorner
import shape.ShapedDrawable
import shared.TaggedHandler
import taskutil.TaskUtils
import tasks.CompletionSource
import tasks.PendingTask
import tasks.ResultContinuation
import text.CollapsingText
import threads.NamedThreadFactory
import tuples.Trio
import com.google.android.material.shape.MaterialShapeDrawable
import views.ViewHider
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

// One class serving many roles; the tag selects the behaviour where methods are shared.
class TaggedAdapter : KeyUpdater,
    Mapper,
    D_2,
    FontApplier,
    CompletionObserver,
    AnalyticsEventLogger,
    ExchangeFinder,
    ResultContinuation,
    ViewCommand,
    RemoteCall,
    MaterialShapeDrawable,
    ActivityRowMapper,
    MemberVisitor {
    /**
     * Chooses the role: accept takes its identity-credential branch only for 19, and toString
     * formats a member scope only for 27.
     */
    @JvmField
    val tag: Int

    /**
     * The delegate for the current role. It is untyped, so a wrong type shows up only when a
     * method casts it.
     */
    @JvmField
    var value: Any? = null

    constructor(tag: Int, value: Any?) {
        this.tag = tag
        this.value = value
    }

    /**
     * The flag is ignored and value stays null, so requestFocusAndShow and hideKeyboard return
     * without acting, and methods that cast value to a non-null type throw.
     */
    constructor(tag: Int, flag: Boolean) {
        this.tag = tag
    }

    /**
     * Tag 24 points value at the settings cache file inside the store's files directory, which
     * loadCachedSettings reads.
     */
    constructor(fileStore: FileStore) {
        this.tag = 24
        this.value = File(fileStore.filesDir as File, "com.crashlytics.settings.json")
    }

    /**
     * Only the observer is kept, and the onSubscribe, onComplete and onError overrides forward to
     * it.
     */
    constructor(source: CompletionOperator, observer: CompletionObserver) {
        this.tag = 9
        this.value = observer
    }

    /**
     * Tag 10 builds a ProviderBridge around this instance and tag 26 an AtomicLong starting at -2.
     * Every other tag gets a 4-byte buffer, which update reuses to encode an Int.
     */
    constructor(tag: Int) {
        this.tag = tag
        when (tag) {
            10 -> this.value = ProviderBridge(this)
            26 -> this.value = AtomicLong(-2L)
            else -> this.value = ByteBuffer.allocate(4)
        }
    }

    /**
     * Chooses the insets controller by platform level: 35 and up, 30 to 34, or older. For example,
     * SDK 33 gets InsetsController30.
     */
    constructor(window: Window, view: View) {
        this.tag = 8
        val controller = KeyboardController(view)
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 35) {
            this.value = InsetsController35(window, controller)
        } else if (sdk >= 30) {
            this.value = InsetsController30(window, controller)
        } else {
            this.value = InsetsControllerLegacy(window, controller)
        }
    }

    /**
     * The name is not stored; then reads the crash controller through the stored trigger.
     */
    constructor(trigger: ReportTrigger, name: String) {
        this.tag = 15
        this.value = trigger
    }

    /**
     * The pool has zero core threads, no practical upper limit and a 60-second idle timeout. A
     * SynchronousQueue holds no tasks, so each task goes straight to an idle thread or to a new
     * one, and idle threads exit after 60 seconds.
     */
    constructor(threadFactory: NamedThreadFactory) {
        this.tag = 12
        this.value = ThreadPoolExecutor(
            0,
            Int.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue<Runnable>(),
            threadFactory
        )
    }

    companion object {
        @JvmStatic
        fun requireEmpty(list: List<*>) {
            // An empty list returns normally, while a list with any element throws the error built
            // from the iterator.
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                throw Errors.unexpectedElement(iterator)
            }
        }

        /**
         * Suspends until the provider's callback resumes the continuation. If no provider matches
         * the request, the ProviderConfigException is passed to the same callback instead.
         */
        @JvmStatic
        suspend fun getCredential(context: Context, request: CredentialRequest): Any? =
            suspendCancellableCoroutine<Any?> { continuation ->
                val signal = CancellationSignal()
                // Registering this before the provider is called means a coroutine cancelled
                // during the call still cancels the signal the provider receives.
                continuation.invokeOnCancellation { signal.cancel() }
                val callback = ContinuationCallback(continuation, 4)
                val executor = DirectExecutor(1)
                val provider = ProviderFactory.findProvider(ProviderFactory(context), request)
                if (provider == null) {
                    callback.onError(
                        ProviderConfigException(
                            2,
                            "getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added"
                        )
                    )
                } else {
                    provider.onGetCredential(context, request, signal, executor, callback)
                }
            }
    }

    /**
     * Reads value as the anchor View and returns without acting when it is null.
     */
    fun requestFocusAndShow() {
        val root: View? = this.value as View?
        if (root != null) {
            var view: View?
            if (!root.isInEditMode() && !root.onCheckIsTextEditor()) {
                view = root.getRootView().findFocus()
            } else {
                root.requestFocus()
                view = root
            }
            if (view == null) {
                view = root.getRootView().findViewById(android.R.id.content)
            }
            // The runnable is only posted while the window has focus, so nothing runs for a window
            // that is not focused.
            if (view != null && view.hasWindowFocus()) {
                view.post(ViewRunnable(view, 3))
            }
        }
    }

    override fun onSubscribe(cancellable: Cancellable) {
        (this.value as CompletionObserver).onSubscribe(cancellable)
    }

    /**
     * Tag 19 sends a credential request through the identity service, and every other tag sends a
     * key-only request through the remote service. Both pass a callback binder that completes the
     * given CompletionSource.
     */
    override fun accept(client: Any?, source: Any?) {
        when (this.tag) {
            19 -> {
                val completionSource = source as CompletionSource
                val credentialRequest = this.value as GetCredentialRequest
                val identityClient = client as IdentityClient
                val identityCredentialCallbackStub = IdentityCredentialCallbackStub(1, completionSource)
                val service = identityClient.service() as IdentityService
                val metadata = MetadataFactory.create()
                val proxy = service as IdentityServiceProxy
                // The parcel is written as the interface token, then the callback binder, then the
                // request, then the metadata, and sent as transaction 1. This order must match how
                // the service reads the parcel.
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService")
                parcel.writeStrongBinder(identityCredentialCallbackStub)
                ParcelWriter.writeTo(parcel, credentialRequest)
                ParcelWriter.writeTo(parcel, metadata)
                proxy.transact(parcel, 1)
            }
            else -> {
                val request = this.value as ServiceRequest
                val serviceClient = client as ServiceClient
                val completionSource = source as CompletionSource
                // Here the parcel comes from the service already prepared. It carries the callback
                // binder followed by the request key and is sent as transaction 2.
                val callback = ResultCallbackStub(0, completionSource)
                val service = serviceClient.service() as RemoteService
                val key = request.key
                val parcel = service.b()
                parcel.writeStrongBinder(callback)
                parcel.writeString(key)
                service.e(parcel, 2)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(obj: Any?): Any? {
        // The input must be an array of exactly three elements. For example, a two-element array
        // throws "Array of size 3 expected but got 2".
        val objArr: Array<Any?> = obj as Array<Any?>
        if (objArr.size != 3) {
            throw IllegalArgumentException("Array of size 3 expected but got " + objArr.size)
        }
        val holder = this.value as FunctionHolder
        val function = holder.function as TrioFactory
        return function.invoke(objArr[0], objArr[1], objArr[2]) as Trio
    }

    /**
     * Moves to the next page, with smooth scrolling, of the pager held by the accessibility
     * helper, and only when its K flag is set. It always reports the action as handled.
     */
    override fun perform(view: View): Boolean {
        val pager = view as ViewPager2
        val accessibility = this.value as PageAccessibility
        val item = pager.getCurrentItem() + 1
        val viewPager = accessibility.viewPager as ViewPager2
        if (viewPager.K) {
            viewPager.g(item, true)
        }
        return true
    }

    /**
     * Tries plans until one yields a connection or the call is cancelled. A plan that is not ready
     * runs connect, and then connectSecure only if connect gave neither a follow-up plan nor a
     * failure.
     */
    override fun find(): PooledConnection {
        var firstFailure: IOException? = null
        while (!(this.value as ConnectPlanner).call.canceled) {
            try {
                val plan = (this.value as ConnectPlanner).plan()
                if (!plan.isReady) {
                    var result = plan.connect()
                    if (result.nextPlan == null && result.failure == null) {
                        result = plan.connectSecure()
                    }
                    val nextPlan = result.nextPlan
                    val failure = result.failure
                    if (failure != null) {
                        throw failure
                    }
                    // A follow-up plan goes to the front of the deferred queue, so the next pass
                    // of the loop tries it first.
                    if (nextPlan != null) {
                        (this.value as ConnectPlanner).deferredPlans.addFirst(nextPlan)
                        continue
                    }
                }
                return plan.finish()
            } catch (e: IOException) {
                // The first IOException is the one thrown and later ones are attached to it as
                // suppressed. It is thrown only once the planner reports no further plans.
                if (firstFailure == null) {
                    firstFailure = e
                } else {
                    firstFailure.addSuppressed(e)
                }
                if (!(this.value as ConnectPlanner).hasNext(null)) {
                    throw firstFailure
                }
            }
        }
        throw IOException("Canceled")
    }

    override fun update(bytes: ByteArray, obj: Any?, digest: MessageDigest) {
        // A null value adds nothing, not even the bytes. Otherwise the bytes are followed by the
        // Int's four bytes in big-endian order, so 1 adds 00 00 00 01.
        val integer = obj as Int? ?: return
        digest.update(bytes)
        // The buffer is shared by every call on this instance, so access is locked and the
        // position is reset to 0 before each putInt.
        synchronized(this.value as ByteBuffer) {
            (this.value as ByteBuffer).position(0)
            digest.update((this.value as ByteBuffer).putInt(integer).array())
        }
    }

    override fun planner(): ConnectPlanner {
        return this.value as ConnectPlanner
    }

    override fun applyFont(typeface: Typeface) {
        val text = this.value as CollapsingText
        // The text is recalculated only when updateTypeface reports a change.
        if (text.updateTypeface(typeface)) {
            text.recalculate(false)
        }
    }

    override fun then(obj: Any?): PendingTask {
        // Without settings, a warning is logged and an already-completed task is returned.
        // Otherwise the returned task finishes when both the pending-event logging and the report
        // sending on the worker's executor finish.
        val settings = obj as Settings?
        val controller = (this.value as ReportTrigger).controller
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            return TaskUtils.completed(null)
        }
        return TaskUtils.whenAll(
            Arrays.asList(
                CrashController.logPendingEvents(controller),
                controller.coordinator.sendReports(null, controller.worker.executor)
            )
        )
    }

    /**
     * Forwards the bundle as event "_ae" with origin "clx".
     */
    override fun logEvent(bundle: Bundle) {
        (this.value as AnalyticsConnectorImpl).logEvent("clx", "_ae", bundle)
    }

    /**
     * Relative corners pass through unchanged. Any other corner is shifted inward by the stroke
     * inset, so an inset of 2 produces an offset of -2.
     */
    fun adjustCorner(corner: CornerValue): CornerValue {
        if (corner is RelativeCorner) {
            return corner
        }
        return OffsetCorner(-(this.value as ShapedDrawable).strokeInset(), corner)
    }

    /**
     * Always returns null, so no virtual node is ever produced.
     */
    fun createNodeInfo(virtualViewId: Int): NodeInfo? {
        return null
    }

    /**
     * Binds the model and checks the group's list for an entry at the same position. If that entry
     * has the same a, it is passed as the previous model; otherwise, or when the position is past
     * the end of the list, null is passed.
     */
    override fun l(model: C_2<*>, holder: L_2, position: Int) {
        E_2.I(holder, model)
        val group = this.value as E_2
        if (position < group.j.size) {
            val previous = group.j.get(position) as C_2<*>
            if (previous.a == model.a) {
                holder.t(model, previous, Collections.EMPTY_LIST, position)
                return
            }
        }
        holder.t(model, null, Collections.EMPTY_LIST, position)
    }

    override fun visitEnd() {
    }

    override fun visitAnnotation(classId: ClassId?, name: Name?): MemberVisitor? {
        return null
    }

    override fun onComplete() {
        (this.value as CompletionObserver).onComplete()
    }

    // Errors are swallowed and reported downstream as completion.
    override fun onError(throwable: Throwable) {
        (this.value as CompletionObserver).onComplete()
    }

    /**
     * Only an array argument named "b" is collected; returning null for any other name skips it.
     */
    override fun visitArray(name: Name): ArrayVisitor? {
        if ("b" == name.asString()) {
            return ArrayArgumentCollector(this, 2)
        }
        return null
    }

    /**
     * Always returns null, so no virtual view is reported as focused.
     */
    fun findFocus(focus: Int): NodeInfo? {
        return null
    }

    override fun visitClassLiteral(name: Name?, literal: ClassLiteral?) {
    }

    /**
     * Hides the soft keyboard for the stored view's window and does nothing when no view is
     * stored.
     */
    fun hideKeyboard() {
        val view: View? = this.value as View?
        if (view != null) {
            (view.getContext().getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(view.getWindowToken(), 0)
        }
    }

    override fun toString(): String {
        // Tag 27 prints the scope followed by the keys of its lazily built member map; every other
        // tag uses the inherited text.
        when (this.tag) {
            27 -> {
                val scope = this.value as LazyMembers
                return scope.toString() + ": " +
                    (F1_2.r(scope.membersValue, LazyMembers.delegatedProperties[0]) as Map<*, *>).keys
            }
            else -> return super.toString()
        }
    }

    override fun visitEnum(name: Name?, enumClassId: ClassId?, entryName: Name?) {
    }

    /**
     * Visibility 8 is View.GONE and is set only when the view has a parent. The hider's state is
     * reset to 0 in every case.
     */
    fun hideView(view: View) {
        if (view.getParent() != null) {
            view.setVisibility(8)
        }
        (this.value as ViewHider).setState(0)
    }

    override fun visit(name: Name?, obj: Any?) {
    }

    /**
     * Only settings version 3 gets SettingsV3Transform; any other version logs an error and uses
     * the handler built with 29. A missing version key makes getInt throw JSONException, and value
     * must be a TaggedHandler.
     */
    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): Settings {
        val version: Int = json.getInt("settings_version")
        val transform: SettingsTransform
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.",
                null
            )
            transform = TaggedHandler(29)
        } else {
            transform = SettingsV3Transform()
        }
        return transform.parse(this.value as TaggedHandler, json)
    }

    /**
     * Always returns false, so no action is ever reported as performed.
     */
    fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    /**
     * Returns null when the file is absent or cannot be read or parsed, and logs any failure. The
     * finally block closes the stream after every return, including one that happens before any
     * stream was opened.
     */
    fun loadCachedSettings(): JSONObject? {
        val isLoggable: Boolean = Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
        var fileInputStream: FileInputStream? = null
        if (isLoggable) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        try {
            val file: File = this.value as File
            if (file.exists()) {
                fileInputStream = FileInputStream(file)
                val text = IoUtils.readStream(fileInputStream)
                return JSONObject(text)
            }
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
            }
            return null
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            return null
        } finally {
            IoUtils.closeQuietly(fileInputStream, "Error while closing settings cache file.")
        }
    }
}
