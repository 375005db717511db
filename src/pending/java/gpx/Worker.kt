/*
 * Adapts one object to many unrelated callback interfaces by holding a single untyped delegate,
 * chosen by the constructor, plus a kind number. Each overridden method casts delegate to the type
 * it needs, so a method works only on an instance built with a matching delegate; any other
 * delegate throws ClassCastException. accept uses kind to choose which binder call to send, and
 * getInstance keeps one shared instance built from the application context with kind 0. The menu
 * hover methods post and cancel delayed tasks on the popup's handler, using the menu as the token.
 */
package gpx

import librarymembers.*
import android.content.Context
import android.graphics.Typeface
import android.os.Parcel
import android.os.SystemClock
import android.text.TextUtils
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView

import bundle.ProviderBundle

import calls.ClientCall

import chips.CheckedStateListener

import combine.CombinerHolder

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

import completion.CompletionSource

import content.ContextStore

import core.Dispatcher

import credential.CredentialRequest

import crypto.EngineFactory
import crypto.EngineSource

import deps.Dependency

import disposal.Subscription

import driver.SqliteStore

import events.EventSource

import feature.FeatureComponent
import feature.FeatureModule

import functions.Mapper


import inject.Factory



import mapping.ArrayMapper

import menu.CascadingPopup
import menu.MenuCallback
import menu.MenuItemModel
import menu.MenuModel
import menu.MenuTask
import menu.PopupMenuInfo
import menu.SubMenuModel

import observer.CompletionObserver

import observers.EventListener

import pager.PageListener

import remote.RemoteClient
import remote.RemoteServiceProxy

import restore.RestoreCallback
import restore.RestoreClient
import restore.RestoreServiceProxy

import selection.SelectionConfig

import service.ServiceRequest

import source.SourceNode

import sqlite.OpenHelper

import state.StateRepository

import storage.Store
import storage.StoreFactory

import tasks.ResultSource

import text.FontCallback
import text.TextLabelHelper

import textview.TextViewHelper


import billing.ProductRequest

import widget.ActionMenuHelper
import widget.MenuHoverListener
import widget.WidgetCallback
import widget.WidgetListener

import java.security.NoSuchAlgorithmException
import java.util.concurrent.atomic.AtomicBoolean

import javax.crypto.NoSuchPaddingException

import org.json.JSONException

/**
 * kind matters only in the Context constructor and in accept; every other secondary constructor
 * passes a fixed kind to the primary one.
 */
class Worker(
    val kind: Int,
): MenuHoverListener,
    MenuCallback,
    WidgetCallback,
    WidgetListener,
    ClientCall, Mapper, EngineSource, CheckedStateListener,
    Factory, ArrayMapper, FontCallback, PageListener, StoreFactory, CompletionObserver
{
    // The constructors set this and setProductList replaces it; each method below casts it to its
    // own expected type.
    var delegate: Any? = null

    constructor(delegate: Any?, kind: Int) : this(kind) {
        this.delegate = delegate
    }

    // Kind 25 wraps the context in a ContextStore. Any other kind, including 0 from getInstance,
    // uses the SignInStore singleton: it calls prepare, reads the stored default value, then reads
    // the options stored under keyFor of that value. A missing or empty default skips the lookup,
    // and a JSON parse failure is ignored.
    constructor(context: Context, kind: Int) : this(kind) {
        when (kind) {
            25 -> {
                delegate = ContextStore(context, 2, false)
            }
            else -> {
                val d = SignInStore.getInstance(context)
                delegate = d
                d.prepare()
                val key = "defaultGoogleSignInAccount"
                val defaultOptionsString = d.getString(key)
                // isEmpty is true for both null and "", so the non-null assertion below cannot
                // fail.
                if (!TextUtils.isEmpty(defaultOptionsString)) {
                    val d1 = d.getString(SignInStore.keyFor("googleSignInOptions", defaultOptionsString!!))
                    if (d1 != null) {
                        try {
                            // Parsed only to validate the stored options; the result is discarded.
                            GoogleSignInOptions.l(d1)
                        } catch (e: JSONException) {
                        }
                    }
                }
            }
        }
    }

    // The EventListener is registered with this Worker before the constructor returns, so events
    // can reach it as soon as the source fires.
    constructor(events: EventSource, repository: StateRepository) : this(23) {
        delegate = repository
        events.addListener(EventListener(this, 1))
    }

    constructor(openHelper: OpenHelper): this(28) {
        this.delegate = openHelper
    }

    // The delegate is a new SourceNode built from source and 4, not source itself.
    constructor(name: String, source: SourceNode) : this(21) {
        delegate = SourceNode(source, 4)
    }

    constructor(items: HashSet<*>, config: SelectionConfig) : this(10) {
        delegate = items
    }

    constructor(flag: Boolean) : this(7) {
        delegate = AtomicBoolean(flag)
    }

    constructor(source: CompletionSource, observer: CompletionObserver) : this(29) {
        delegate = observer
    }

    constructor(
        view: TextView,
    ) : this(16) {
        delegate = TextViewHelper(view)
    }

    // Needs exactly three elements, passed to the combiner in order; for example, a two-element
    // array throws with the message ending in "got 2". A combiner that returns anything other than
    // a Triple fails the final cast.
    override fun apply(any: Any): Any {
        val array = any as Array<*>
        if (array.size != 3) {
            throw IllegalArgumentException("Array of size 3 expected but got " + array.size)
        }
        val holder = delegate as CombinerHolder
        @Suppress("UNCHECKED_CAST")
        val combiner = holder.combiner as (Any?, Any?, Any?) -> Any?
        return combiner(array[0], array[1], array[2]) as Triple<*, *, *>
    }

    // The bundle slots map by position: the first four are Dependency, the fifth and sixth are
    // FeatureModule, and the seventh is the Dispatcher.
    override fun create(): Any {
        val bundle = delegate as ProviderBundle
        return FeatureComponent(
            bundle.first as Dependency,
            bundle.second as Dependency,
            bundle.third as Dependency,
            bundle.fourth as Dependency,
            bundle.fifth as FeatureModule,
            bundle.sixth as FeatureModule,
            bundle.seventh as Dispatcher,
        )
    }

    override fun getPaddingEnd(): Int {
        return (delegate as ExtendedFloatingActionButton).z0
    }

    override fun getPaddingStart(): Int {
        return (delegate as ExtendedFloatingActionButton).y0
    }

    override fun getHeight(): Int {
        return (delegate as ExtendedFloatingActionButton).measuredHeight
    }

    // Swaps the view's real padding for y0 and z0, the same values given as start and end padding.
    // Example: width 200, padding 16 and 16, y0 20, z0 24 gives 200-16-16+20+24 = 212.
    override fun getWidth(): Int {
        val delegate = delegate as ExtendedFloatingActionButton
        return delegate.measuredWidth - delegate.paddingStart -
                delegate.paddingEnd + delegate.y0 + delegate.z0
    }

    // -2 is WRAP_CONTENT, for both width and height.
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(-2, -2)
    }

    override fun onFontRetrieved(typeface: Typeface?) {
        val textPaint = this.delegate as TextLabelHelper
        // The label is redrawn only when applyTypeface reports a change.
        val needsUpdate = textPaint.applyTypeface(typeface)
        if (needsUpdate) {
            textPaint.refresh(false)
        }
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onComplete() {
        (this.delegate as CompletionObserver).onComplete()
    }

    override fun onError(throwable: Throwable) {
        (this.delegate as CompletionObserver).onComplete()
    }

    override fun onSubscribe(d: Subscription) {
        (this.delegate as CompletionObserver).onSubscribe(d)
    }

    override fun onFontRetrievalFailed(reason: Int) {
    }

    // Holds both this Worker's monitor and the store's own lock, so clearing cannot interleave
    // with other holders of that lock. The unlock sits in finally so an exception still releases
    // the lock. apply() commits the cleared preferences asynchronously.
    @Synchronized
    fun clear() {
        val bridge = delegate as SignInStore

        bridge.lock.lock()

        try {
            bridge.preferences.edit().clear().apply()
        }
        finally {
            bridge.lock.unlock()
        }
    }

    // Rejects an empty list, then collects distinct product types while skipping "play_pass_subs".
    // Types subs, subs, play_pass_subs leave {subs} and pass, but inapp plus subs throws. A null
    // type counts as its own type. On success the delegate is replaced.
    fun setProductList(skuDetails: ArrayList<ProductRequest>) {
        if (skuDetails.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val productSet: MutableSet<String?> = HashSet()
        for (skuDetailsParams in skuDetails) {
            if ("play_pass_subs" != skuDetailsParams.productType) {
                productSet.add(skuDetailsParams.productType)
            }
        }
        if (productSet.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        delegate = com.google.android.gms.internal.play_billing.r_2.n(skuDetails)
    }

    override fun onPageScrolled(position: Int, offset: Float) {
    }

    // Returns false for the helper's own root menu. Otherwise it records the submenu item's id and
    // returns the callback's answer, or false when no callback is set. A non-SubMenuModel item
    // fails the cast.
    override fun onSubMenuOpened(item: MenuModel): Boolean {
        val callback = this.delegate as ActionMenuHelper
        if (item === callback.menu) {
            return false
        }
        callback.openSubMenuId = (item as SubMenuModel).item.itemId
        callback.menuCallback?.let {
            return it.onSubMenuOpened(item)
        }
        return false
    }

    // Closing a submenu closes its whole root menu with false before the event is forwarded to the
    // callback, if one is set.
    override fun onMenuClosed(menu: MenuModel, allMenusAreClosing: Boolean) {
        if (menu is SubMenuModel) {
            menu.parentMenu.rootMenu().close(false)
        }
        (this.delegate as ActionMenuHelper).menuCallback?.let {
            it.onMenuClosed(menu, allMenusAreClosing)
            return
        }
    }

    // Only callbacks tokened by this menu are removed, which cancels the task posted for it on
    // hover enter.
    override fun onItemHoverExit(menu: MenuModel, item: MenuItem?) {
        (this.delegate as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    // First drops every pending callback (null token), then finds this menu among the showing
    // popups and returns if it is absent. The task gets the next popup, or null when this menu is
    // last; with three popups, index 1 yields index 2 and index 2 yields null.
    override fun onItemHoverEnter(menu: MenuModel, item: MenuItemModel?) {
        (this.delegate as CascadingPopup).apply {
            handler.removeCallbacksAndMessages(null)

            var preClosedIndex = run {
                val size = showingMenus.size
                for (i in 0 until size) {
                    if (menu === (showingMenus[i] as PopupMenuInfo).menu) return@run i
                }
                return@run -1
            }

            if (preClosedIndex == -1)
                return

            val nextMenuPresenter =
                if (++preClosedIndex < showingMenus.size) showingMenus[preClosedIndex] as PopupMenuInfo else null

            val delayed = MenuTask(
                this@Worker,
                nextMenuPresenter,
                item,
                menu,
                0
            )

            // Posted 200 ms ahead with the menu as token, so a hover exit on the same menu can
            // still cancel it.
            handler.postAtTime(delayed, menu,
                SystemClock.uptimeMillis() + 200)
        }
    }

    override fun onCheckedChanged(p0: ChipGroup?, p1: ArrayList<Int?>?) {
        if ((this.delegate as ChipGroup).D.a)
            (this.delegate as ChipGroup).apply {
                this.getCheckedChipId()
                throw NullPointerException()
            }
    }

    // fileName is not read; each call wraps the helper's database in a new SqliteStore.
    override fun open(fileName: String): Store {
        return SqliteStore((this.delegate as OpenHelper).database())
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getEngine(name: String): Any {
        // null is always passed as the second argument.
        return (this.delegate as EngineFactory).getEngine(name, null)
    }

    // u must be the ResultSource whose result the call completes; t must be the client that
    // matches kind.
    override fun accept(t: Any?, u: Any?) {
        val licenseData = u as ResultSource
        when (kind) {
            9 -> {
                // Restore-credential request sent over the binder; the callback completes the task.
                val data = delegate as CredentialRequest
                val client = t as RestoreClient
                val responseCallback = RestoreCallback(licenseData)
                val src = client.getService() as RestoreServiceProxy
                // Write order is token, presence flag 1, request, callback binder; it must match
                // the order the service reads them in.
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService")
                parcel.writeInt(1)
                data.writeToParcel(parcel, 0)
                parcel.writeStrongBinder(responseCallback)
                val reply = Parcel.obtain()
                try {
                    // Code 4 with flag 0 is a synchronous call, and readException rethrows any
                    // exception the service wrote into the reply. Both parcels are recycled in
                    // finally, even on failure.
                    src.remote.transact(4, parcel, reply, 0)
                    reply.readException()
                } finally {
                    parcel.recycle()
                    reply.recycle()
                }
            }
            else -> {
                // One-way call; the task completes without waiting for a reply.
                val client = t as RemoteClient
                val src = client.getService() as RemoteServiceProxy
                val list = delegate as ServiceRequest?
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(src.descriptor)
                // 0 marks an absent request, while 1 is followed by the parceled request.
                if (list == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    list.writeToParcel(parcel, 0)
                }
                try {
                    // Flag 1 is FLAG_ONEWAY, so no reply parcel is needed. If transact throws,
                    // setResult below is never reached.
                    src.remote.transact(1, parcel, null, 1)
                } finally {
                    parcel.recycle()
                }

                licenseData.setResult(null)
            }
        }
    }

    companion object {
        @JvmField
        var instance: Worker? = null

        /**
         * Both the companion's monitor and the Worker class lock are held while the instance is
         * checked and created. Storing only the application context means the shared instance
         * holds no reference to an Activity. The first call builds it with kind 0, which goes
         * through the SignInStore branch.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): Worker {
            val applicationContext = context.applicationContext
            synchronized(Worker::class.java) {
                var current = instance
                if (current == null) {
                    current = Worker(applicationContext, 0)
                    instance = current
                }
                return current
            }
        }
    }
}
