/*
 * Abstract ValueFactory base whose two untyped fields, host and payload, hold different objects
 * depending on which constructor ran, and each method casts them back to the type it expects. Menu
 * wrapping keeps a MenuItemMap in payload and a Context in host. Receiver handling keeps a
 * ServiceHost in payload and the registered receiver in host. The codec getters expect a CodecBase
 * in payload, and createBinding expects a Class in payload and a Context in host, so calling a
 * method on an instance built for another use fails its cast.
 */
package app.view

import android.content.Context
import android.content.IntentFilter
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import androidx.core.content.FileProvider
import app.animation.AnimationEntry
import app.animation.AnimationListener
import app.cancel.OneArgFunction
import app.collection.MenuItemMap
import app.data.convert.RegionOutdatedContinuation
import app.db.CodecModule
import app.loader.FactoryContext
import app.loader.FactoryResult
import app.loader.ValueFactory
import app.loader.binding.FileUriBinding
import app.log.AppLog
import app.menu.MenuItemKey
import app.model.Pair2
import app.service.ServiceHost
import app.util.ActionHelper
import app.xml.codec.CodecBase
import app.xml.codec.CodecConfig
import app.xml.descriptor.XmlElementDescriptor
import java.io.File
import java.util.ArrayList

abstract class ComponentHost : ValueFactory {

    constructor(host: Any?, payload: Any?) {
        this.host = host
        this.payload = payload
    }

    /**
     * The tag goes to host and the bundle to payload, the reverse of the order they are passed in.
     */
    constructor(data: Bundle, tag: String?) {
        host = tag
        payload = data
    }

    constructor(context: Context?) {
        host = context
    }

    /**
     * Fills payload with count new AnimationEntry objects; a count of 0 or less leaves the list
     * empty.
     */
    constructor(count: Int) {
        val entries = ArrayList<AnimationEntry>()
        payload = entries
        for (index in 0 until count) {
            entries.add(AnimationEntry())
        }
    }

    constructor(codec: CodecBase?, xmlDescriptor: XmlElementDescriptor) {
        payload = codec
        host = xmlDescriptor
    }

    constructor(serviceHost: ServiceHost?) {
        payload = serviceHost
    }

    abstract fun createPresenter(context: Context, tag: String?): Pair2
    abstract fun onCreateHost()
    abstract fun onStartReceiver()
    abstract fun onStopReceiver()
    abstract fun onResumeHost()
    abstract fun onPauseHost()
    abstract fun onDestroyHost()
    abstract fun attachListener(listener: AnimationListener)
    abstract fun itemCount(): Int

    fun wrapMenuItem(item: MenuItem): MenuItem {
        // Only MenuItemKey items are wrapped; any other item is returned unchanged.
        if (item !is MenuItemKey) return item

        if (payload as MenuItemMap? == null) {
            payload = MenuItemMap(0)
        }

        // The map is checked first; a new ActionSource is built from host and stored only when the
        // map has no entry for this item.
        var wrapperItem = (payload as MenuItemMap).get(item) as MenuItem?

        if (wrapperItem == null) {
            wrapperItem = ActionSource(host as Context, item)
            (payload as MenuItemMap).put(item, wrapperItem)
        }

        return wrapperItem
    }

    fun registerReceiver() {
        // Unregistering first leaves host null, so the check below always builds a new receiver
        // and at most one stays registered.
        unregisterReceiver()
        val filter = createIntentFilter()
        // An empty filter skips registration, so host stays null and no receiver is active.
        if (filter.countActions() == 0) return
        if (host as RegionOutdatedContinuation? == null) {
            host = RegionOutdatedContinuation(1, this)
        }
        (payload as ServiceHost).context.registerReceiver(host as RegionOutdatedContinuation, filter)
    }

    fun unregisterReceiver() {
        val receiver = host as RegionOutdatedContinuation?
        if (receiver != null) {
            try {
                (payload as ServiceHost).context.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                // The receiver was not registered.
            }
            // host is also cleared when the receiver turned out not to be registered, so the next
            // registration starts fresh.
            host = null
        }
    }

    abstract fun createIntentFilter(): IntentFilter

    fun getConfig(): CodecConfig? {
        return (payload as CodecBase).config
    }

    fun getModule(): CodecModule? {
        return (payload as CodecBase).module
    }

    override fun createBinding(context: FactoryContext): FactoryResult {
        val type = payload as Class<*>
        return FileUriBinding(
            host as Context,
            context.resolve(File::class.java, type),
            context.resolve(Uri::class.java, type),
            type
        )
    }

    @JvmField
    var payload: Any? = null

    @JvmField
    var host: Any? = null

    companion object {
        @JvmStatic
        fun progressFraction(index: Int, start: Int, total: Int): Float {
            // Example: index 15, start 10 and total 20 give t = 0.25, which is then passed to
            // clamp with bounds 0 and 1.
            val t = ((index - start).toFloat() / total)
            return ActionHelper.clamp(t, 0f, 1f)
        }

        /**
         * Creates an export file in the "Export" directory of the external files dir, lets the media
         * scanner pick it up and returns a FileProvider Uri for it.
         */
        @JvmStatic
        fun shareExportFile(context: Context, createExportFile: OneArgFunction): Uri {
            AppLog.log.info("External storage state: " + Environment.getExternalStorageState())
            val directory = File(context.getExternalFilesDir(null), "Export")
            if (!directory.exists()) {
                // mkdirs also creates any missing parent directories.
                directory.mkdirs()
            }
            // The callback gets the directory and must return the File it wrote there; any other
            // return type throws ClassCastException.
            val exportFile = createExportFile.invoke(directory) as File
            // No callback is passed, so the Uri is returned without waiting for the scan to
            // finish.
            MediaScannerConnection.scanFile(context, arrayOf(exportFile.absolutePath), null, null)
            // The file must lie under a path that the FileProvider for this authority is set up to
            // serve, or getUriForFile throws IllegalArgumentException.
            val shareUri: Uri = FileProvider.getUriForFile(
                context, "com.zalmetix.slopes.fileprovider",
                exportFile
            )
            return shareUri
        }
    }
}
