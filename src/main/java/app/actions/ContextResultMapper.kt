package app.actions

import android.content.Context
import android.net.Uri
import app.account.IntegrationsViewModel
import app.export.ExportFormat
import app.logging.AppLog
import io.reactivex.Single
import io.reactivex.functions.Consumer

/**
 * Handles a result with a context; kind picks the work. Kind 18: exports each of the activity ids
 * it gets in the Slopes format into the integrations state's recordingsExport; a file that fails
 * to export stands as Uri.EMPTY (the screen counts those and shares the rest). No ids, no export:
 * the screen tells the user there is nothing to export.
 */
class ContextResultMapper(
    private val kind: Int,
    private val viewModel: Any,
    private val context: Context,
) : Consumer<Any> {
    override fun accept(result: Any) {
        when (kind) {
            18 -> {
                val ids = (result as List<*>).map { it as String }
                if (ids.isEmpty()) return
                val vm = viewModel as IntegrationsViewModel
                val exporter = vm.fileExporterFactory.createExporter(ExportFormat.SLOPES)
                val export = Single.fromCallable {
                    ids.map { id ->
                        try {
                            exporter.export(context, id)
                        } catch (e: Exception) {
                            AppLog.warn(e, "Export of $id failed")
                            Pair(Uri.EMPTY, ExportFormat.SLOPES)
                        }
                    }
                }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                @Suppress("UNCHECKED_CAST")
                vm.execute(export) { state, async ->
                    state.copy(recordingsExport = async as com.airbnb.mvrx.Async<List<Pair<Uri, *>>>)
                }
            }
            else -> throw IllegalArgumentException("ContextResultMapper kind $kind")
        }
    }
}
