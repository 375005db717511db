/*
 * One class serves several roles, chosen by constructor: a Mapbox style pack progress logger, a
 * tagged log writer, and a loader that parses library and license JSON held in packName. packName
 * is shared by all roles, as the log tag, the pack label or the JSON text, and it is mutable. type
 * changes only toString, and the single-string constructor sets it to 6.
 */
package app.activity

import android.os.Process
import android.text.TextUtils
import android.util.Log
import app.comparators.SortComparator
import app.json.JsonMapping
import app.libraries.LibraryCatalog
import app.licenses.LicenseInfo
import app.logging.Logging
import app.parsing.ParsedLibraries
import app.dispatch3.ReducerFunction
import app.resort.SearchStateReducer
import com.mapbox.maps.StylePackLoadProgress
import com.mapbox.maps.StylePackLoadProgressCallback
import java.util.IllegalFormatException
import java.util.Locale
import org.json.JSONObject

/**
 * Shared holder of a type and a text: logs style pack progress, formats log lines
 * and parses library metadata from its text.
 */
class PackProgressListener(
    val type: Int,
    var packName: String?,
) : StylePackLoadProgressCallback {

    constructor(type: Int) : this(type, null)

    constructor(packName: String, type: Int) : this(type, packName)

    /**
     * This constructor prefixes the text with the process uid and pid, so that prefix appears as
     * the tag on every line from logInfo and logWarning.
     */
    constructor(packName: String) : this(
        6,
        "UID: [${Process.myUid()}]  PID: [${Process.myPid()}] " + packName,
    )

    companion object {
        @JvmStatic
        fun formatMessage(tag: String?, message: String, vararg args: Any?): String {
            var formattedMessage = message
            // With no args the message is not run through String.format, so a literal percent sign
            // survives. With args, a mismatch such as "a %d" with "x" logs the error and yields
            // "tag : a %d [x]".
            if (args.isNotEmpty()) {
                try {
                    formattedMessage = String.format(Locale.US, message, *args)
                } catch (e: IllegalFormatException) {
                    Log.e("PlayCore", "Unable to format $formattedMessage", e)
                    formattedMessage =
                        "$message [" + TextUtils.join(", ", args) + "]"
                }
            }
            return "$tag : $formattedMessage"
        }
    }

    fun loadLibraries(): LibraryCatalog {
        // packName must hold the JSON text here; when it is null this throws before any parsing.
        val str: String =
            this.packName
                ?: throw IllegalStateException(
                    "Please provide the required library data via the available APIs.\nDepending on the platform this can be done for example via `Libs.Builder().withJson()`.\nFor Android there exists an `Libs.Builder().withContext(context).build()`, automatically loading the `aboutlibraries.json` file from the `raw` resources folder.\nWhen using compose or other parent modules, please check their corresponding APIs.",
                )
        val parsed: ParsedLibraries =
            try {
                val jsonObject = JSONObject(str)
                val licenses: List<LicenseInfo> =
                    JsonMapping.mapObject(jsonObject.getJSONObject("licenses"), SearchStateReducer(9))
                // Licenses are indexed by key and the map is handed to the library mapping; a
                // duplicate key keeps the last license with that key.
                val licensesByKey = licenses.associateBy { it.key }
                ParsedLibraries(
                    JsonMapping.mapArray(jsonObject.getJSONArray("libraries"), ReducerFunction(13, licensesByKey)),
                    licenses,
                    2,
                )
            } catch (t: Throwable) {
                Log.e("AboutLibraries", "Failed to parse the meta data *.json file: $t")
                ParsedLibraries(emptyList(), emptyList(), 2)
            }
        val libraries = com.bumptech.glide.c_2.S(parsed.libraries.sortedWith(SortComparator(13)))
        val licenses = com.bumptech.glide.c_2.T(parsed.licenses)
        return LibraryCatalog(libraries, licenses)
    }

    fun logInfo(message: String, vararg args: Any?) {
        // Levels 4 and 5 are Log.INFO and Log.WARN, so a line is built and written only when that
        // level is enabled for the tag.
        if (Log.isLoggable("PlayCore", 4)) {
            Log.i("PlayCore", formatMessage(this.packName, message, *args))
        }
    }

    fun logWarning(message: String, vararg args: Any?) {
        if (Log.isLoggable("PlayCore", 5)) {
            Log.w("PlayCore", formatMessage(this.packName, message, *args))
        }
    }

    override fun run(progress: StylePackLoadProgress) {
        Logging.tree.log(
            "Pack progress for ${this.packName}: crc=" +
                progress.completedResourceCount +
                ", crs=" +
                progress.completedResourceSize +
                ", erc=" +
                progress.erroredResourceCount +
                ", rrc=" +
                progress.requiredResourceCount +
                ", lrc=" +
                progress.loadedResourceCount +
                ", lrs=" +
                progress.loadedResourceSize
        )
    }

    override fun toString(): String =
        when (type) {
            // Only type 2 prints packName, giving "null" when it is unset; other types keep the
            // default Object text.
            2 -> packName.toString()
            else -> super.toString()
        }
}
