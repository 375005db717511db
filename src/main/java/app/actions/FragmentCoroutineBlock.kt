/*
 * Runs a suspend job chosen by kind inside a coroutine its caller starts. invoke wraps run() and
 * starts it uninterceptedly, so the part before withContext runs on the caller's thread. Reading
 * the library, building JSON and writing the file happen on Dispatchers.IO, and the share chooser
 * then starts back on the caller's context.
 */
package app.actions

import android.content.Intent
import androidx.fragment.app.Fragment
import app.activity.UserMapRepository
import app.export.FileExporter
import app.library.ViewModelGraphOwner
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * A coroutine a screen launches in its view's scope; [kind] picks it: 28 exports the whole library
 * (every map item with its geometry, its name and type) as one GeoJSON file and offers it to share.
 */
class FragmentCoroutineBlock(
    val fragment: Fragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    val kind: Int,
    val flag: Boolean,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { run() }
        // Returns COROUTINE_SUSPENDED when run() suspends, for example at withContext, or the
        // finished result otherwise, as the coroutine machinery expects.
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }

    private suspend fun run() {
        when (kind) {
            28 -> {
                // requireContext throws if the fragment is detached, so this is read before any
                // work begins.
                val context = fragment.requireContext()
                val graph = (context.applicationContext as ViewModelGraphOwner).viewModelGraph()
                val library = graph.libraryItemProviders.userLibraryStore.get() as UserMapRepository
                val uri = withContext(Dispatchers.IO) {
                    // Items with no stored geometry are dropped: five items with two lacking
                    // geometry give three features. Each geometry string is parsed as JSON.
                    val features = library.getAllMapFeatures().mapNotNull { item ->
                        library.mapFeatureGeometry(item.id)?.let { geometry ->
                            JSONObject().put("type", "Feature").put("geometry", JSONObject(geometry))
                                .put("properties", JSONObject().put("name", item.name).put("type", item.type))
                        }
                    }
                    val collection = JSONObject().put("type", "FeatureCollection").put("features", JSONArray(features))
                    // The block writes Library.geojson into the helper's directory, and the
                    // helper's result becomes uri, which is sent as EXTRA_STREAM.
                    FileExporter.shareExportFile(context) { directory ->
                        File(directory, "Library.geojson").apply { writeText(collection.toString()) }
                    }
                }
                // The read grant lets the chosen app open the uri.
                val send = Intent(Intent.ACTION_SEND).setType("application/geo+json")
                    .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                fragment.startActivity(Intent.createChooser(send, null))
            }
            else -> throw IllegalArgumentException("FragmentCoroutineBlock kind $kind")
        }
    }
}
