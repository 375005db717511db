/*
 * An abstract base whose two untyped slots, primary and secondary, are read differently by each
 * method. They can be a Context and resource Class for building a file converter, a source holder
 * for data and map source, a context and menu-item cache for wrapping menu items, or a receiver
 * listener and receiver host for broadcast registration. The secondary constructors fill the slots
 * in the layout a use expects, and subclasses supply the lifecycle hooks, item count, config and
 * intent filter. A method works only when the slots hold the types it casts to; otherwise it
 * throws ClassCastException.
 */
package app.core

import android.content.Context
import android.content.IntentFilter
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import androidx.core.content.FileProvider
import app.util.ReceiverListener
import codec.MapSource
import codec.SourceHolder
import collection.ObjectMap
import conversion.Converter
import conversion.ConverterFactory
import conversion.FactoryRegistry
import descriptor.XmlDescriptor
import fileconversion.FileConverter
import host.ReceiverHost
import logging.Logger
import menu.ExtendedMenuItem
import records.DataSource
import settings.SettingsConfig
import settings.SettingsItem
import java.io.File

abstract class BaseHost(primary: Any?, secondary: Any?) : ConverterFactory {
    @JvmField
    var primary: Any? = primary

    @JvmField
    var secondary: Any? = secondary

    /**
     * Swaps the argument order: key goes to primary and the bundle to secondary.
     */
    constructor(data: Bundle, key: String?) : this(key, data)

    constructor(context: Context) : this(context, null)

    @Suppress("UNCHECKED_CAST")
    constructor(count: Int) : this(null, ArrayList<Any?>()) {
        for (index in 0 until count) {
            (secondary as ArrayList<Any?>).add(SettingsItem())
        }
    }

    constructor(holder: SourceHolder?, xmlDescriptor: XmlDescriptor) : this(xmlDescriptor, holder)

    /**
     * Leaves primary empty so that registerReceiver creates its listener on first use.
     */
    constructor(host: ReceiverHost?) : this(null, host)

    companion object {
        /**
         * Lets [function] create a file inside the app's "Export" directory, makes it known to the
         * media scanner and returns a shareable content URI for it.
         */
        @JvmStatic
        fun exportFileUri(context: Context, function: (File) -> Any?): Uri {
            Logger.instance.log(Strings.concat("External storage state: ", Environment.getExternalStorageState()))
            val file = File(context.getExternalFilesDir(null), "Export")
            if (!file.exists()) {
                file.mkdirs()
            }
            // scanFile takes an array of paths, so a one-element array carries the single exported
            // file.
            val paths = arrayOfNulls<String>(1)
            // The function must return a File, or this cast throws.
            val exported = function(file) as File
            paths[0] = exported.absolutePath
            MediaScannerConnection.scanFile(context, paths, null, null)
            // getUriForFile throws IllegalArgumentException if the file lies outside the paths
            // configured for that authority.
            return FileProvider.getUriForFile(context, "com.zalmetix.slopes.fileprovider", exported)
        }

        @JvmStatic
        fun progressFraction(index: Int, startIndex: Int, span: Int): Float =
            com.bumptech.glide.c_2.o((index - startIndex).toFloat() / span, 0.0f, 1.0f)
    }

    abstract fun getItemCount(): Int

    override fun createConverter(registry: FactoryRegistry): Converter {
        // Builds file and Uri converters for the same resource class from the registry, so both
        // source kinds share one converter.
        val context = primary as Context
        val resourceClass = secondary as Class<*>
        return FileConverter(
            context,
            registry.converterFor(File::class.java, resourceClass),
            registry.converterFor(Uri::class.java, resourceClass),
            resourceClass,
        )
    }

    fun getDataSource(): DataSource = (secondary as SourceHolder).adapters

    @Suppress("UNCHECKED_CAST")
    fun getMenuItemWrapper(item: MenuItem): MenuItem {
        if (item is ExtendedMenuItem) {
            // The cache is created on first use; if secondary holds any other non-null type, the
            // cast throws.
            if (secondary as ObjectMap<Any?, Any?>? == null) {
                secondary = ObjectMap<Any?, Any?>(0)
            }
            // Keyed by the original item, so repeat calls with the same item return the same
            // wrapper.
            var wrapper = (secondary as ObjectMap<Any?, Any?>).get(item) as MenuItem?
            if (wrapper == null) {
                wrapper = MenuItemWrapper(primary as Context, item)
                (secondary as ObjectMap<Any?, Any?>).put(item, wrapper)
            }
            return wrapper
        }
        // Items that are not ExtendedMenuItem are returned unwrapped.
        return item
    }

    abstract fun refresh()

    abstract fun onPrimaryStart()

    abstract fun resolvePair(context: Context, key: String): Pair<*, *>

    abstract fun applyConfig(config: SettingsConfig)

    abstract fun onPrimaryStop()

    fun registerReceiver() {
        // Unregistering first stops a repeat call from registering a second listener.
        unregisterReceiver()
        val filter = createIntentFilter()
        // A filter with no actions matches nothing, so the host stays unregistered after the
        // removal above.
        if (filter.countActions() == 0) {
            return
        }
        if (primary as ReceiverListener? == null) {
            // primary holds the listener between the register and unregister calls.
            primary = ReceiverListener(this, 3)
        }
        (secondary as ReceiverHost).context.registerReceiver(primary as ReceiverListener, filter)
    }

    abstract fun onResume()

    abstract fun onSecondaryStart()

    abstract fun onSecondaryStop()

    fun getSource(): MapSource = (secondary as SourceHolder).source

    fun unregisterReceiver() {
        val receiver = primary as ReceiverListener?
        if (receiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, which is ignored.
            try {
                (secondary as ReceiverHost).context.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                // The receiver was not registered.
            }
            // Cleared even when unregistering failed, so the next registerReceiver builds a fresh
            // listener.
            primary = null
        }
    }

    abstract fun createIntentFilter(): IntentFilter
}
