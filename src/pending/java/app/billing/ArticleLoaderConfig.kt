/*
 * Wraps one nullable string, reached through getData and setData, and uses it in three roles. It
 * is the JSON that parseLibraries turns into a sorted library list and a license set. It is the
 * prefix on PlayCore info and warning logs, and the label in style pack progress logs. The text
 * constructor prepends the process UID and PID to the text it is given.
 */
package app.billing

import android.os.Process
import android.text.TextUtils
import android.util.Log
import app.collections.CollectionUtils
import app.collections.MapCapacity
import app.core2.SortComparator
import app.holder.DataHolder
import app.libraries.LibraryResult
import app.licenses.License
import app.logging.Logger2
import app.logging.Logger3
import app.parsing.MapBackedFunction
import app.persistent.toPersistentList
import app.persistent.toPersistentSet
import app.resorts.StateReducer
import com.bumptech.glide.d_2
import com.mapbox.maps.StylePackLoadProgress
import com.mapbox.maps.StylePackLoadProgressCallback
import org.json.JSONObject
import java.util.IllegalFormatException
import java.util.Locale

class ArticleLoaderConfig(@JvmField val kind: Int) : DataHolder<String>, StylePackLoadProgressCallback {
	@JvmField
	var value: String? = null

	/**
	 * Stores data unchanged, unlike the text constructor, which adds the process ids.
	 */
	constructor(data: String?, flag: Boolean, kind: Int) : this(kind) {
		value = data
	}

	/**
	 * For example, text "ready" with UID 10123 and PID 456 gives "UID: [10123]  PID: [456] ready",
	 * with two spaces before PID.
	 */
	constructor(text: String, kind: Int) : this(kind) {
		value = when (kind) {
			5 -> {
				val myUid: Int = Process.myUid()
				val myPid: Int = Process.myPid()
				"UID: [" + myUid + "]  PID: [" + myPid + "] " + text
			}

			else -> {
				val myUid2: Int = Process.myUid()
				val myPid2: Int = Process.myPid()
				"UID: [" + myUid2 + "]  PID: [" + myPid2 + "] " + text
			}
		}
	}

	companion object {
		@JvmStatic
		fun formatLogMessage(prefix: String?, message: String, vararg args: Any?): String {
			var formatted = message
			if (args.isNotEmpty()) {
				try {
					formatted = String.format(Locale.US, message, *args)
				} catch (e: IllegalFormatException) {
					Log.e("PlayCore", "Unable to format $formatted", e)
					val argString: String = TextUtils.join(", ", args)
					formatted = "$formatted [$argString]"
				}
			}
			return prefix + " : " + formatted
		}

		@JvmStatic
		fun formatLogMessageSafe(prefix: String?, message: String, vararg args: Any?): String {
			var formatted = message
			if (args.isNotEmpty()) {
				try {
					formatted = String.format(Locale.US, message, *args)
				} catch (e: IllegalFormatException) {
					Log.e("PlayCore", "Unable to format $formatted", e)
					val argString: String = TextUtils.join(", ", args)
					formatted = "$formatted [$argString]"
				}
			}
			return prefix + " : " + formatted
		}
	}

	fun parseLibraries(): LibraryResult {
		// Without JSON there is nothing to parse, so this fails fast instead of returning an empty
		// result.
		val json = this.value ?: throw IllegalStateException(
			"Please provide the required library data via the available APIs.\n" +
					"Depending on the platform this can be done for example via `Libs.Builder().withJson()`.\n" +
					"For Android there exists an `Libs.Builder().withContext(context).build()`, " +
					"automatically loading the `aboutlibraries.json` file from the `raw` resources folder.\n" +
					"When using compose or other parent modules, please check their corresponding APIs."
		)
		// Any failure while reading or converting the JSON, such as a missing key or an entry that
		// is not a License, is logged and gives empty lists instead of an exception.
		val data: LicenseData = try {
			val obj = JSONObject(json)
			val licenseList: List<Any?> = d_2.s(obj.getJSONObject("licenses"), StateReducer(8))
			// Index licenses by their key so the libraries can refer to them
			val licensesMap = LinkedHashMap<Any?, Any?>(
				MapCapacity.mapCapacity(
					CollectionUtils.collectionSizeOrDefault(
						licenseList,
						10
					)
				).coerceAtLeast(16)
			)
			// A later license with the same key replaces the earlier one in the map, but
			// licenseList still keeps every entry.
			val licenseIterator = licenseList.iterator()
			while (licenseIterator.hasNext()) {
				val item = licenseIterator.next()
				licensesMap[(item as License).key] = item
			}
			// Libraries are read only after every license is indexed, because they are built with
			// the key map.
			LicenseData(
				libraries = d_2.r(
					obj.getJSONArray("libraries"),
					MapBackedFunction(licensesMap, 15)
				),
				licenses = licenseList
			)
		} catch (t: Throwable) {
			Log.e("AboutLibraries", "Failed to parse the meta data *.json file: $t")
			LicenseData(emptyList(), emptyList())
		}
		val libraries: List<Any?> = data.libraries
		val licenses: List<Any?> = data.licenses
		// Licenses become a persistent set, so equal entries collapse into one.
		return LibraryResult(
			libraries.sortedWith(SortComparator(16)).toPersistentList(),
			licenses.toPersistentSet()
		)
	}

	fun logInfo(message: String, vararg args: Any?) {
		when (kind) {
			4 -> {
				// Level 4 is Log.INFO; if PlayCore is not loggable at that level, this returns
				// before any formatting.
				if (!Log.isLoggable("PlayCore", 4)) return
				val loggedMessage: String = formatLogMessage(value, message, *args)
				Log.i("PlayCore", loggedMessage)
			}

			else -> {
				if (!Log.isLoggable("PlayCore", 4)) return
				val loggedMessage: String = formatLogMessageSafe(value, message, *args)
				Log.i("PlayCore", loggedMessage)
			}
		}
	}

	fun logWarning(message: String, vararg args: Any?) {
		when (kind) {
			4 -> {
				// Level 5 is Log.WARN, with the same early return.
				if (!Log.isLoggable("PlayCore", 5)) return
				val loggedMessage: String = formatLogMessage(value, message, *args)
				Log.w("PlayCore", loggedMessage)
			}

			else -> {
				if (!Log.isLoggable("PlayCore", 5)) return
				val loggedMessage: String = formatLogMessageSafe(value, message, *args)
				Log.w("PlayCore", loggedMessage)
			}
		}
	}


	override fun getData(): String? {
		return value
	}

	override fun setData(value: String?) {
		this.value = value
	}

	/**
	 * Called on each style pack progress update; value labels the pack in the line logged through
	 * Logger3.logger.
	 */
	override fun run(progress: StylePackLoadProgress) {
		val logger: Logger2 = Logger3.logger
		logger.log(
			"Pack progress for " +
					value + ": " +
					"crc=" + progress.completedResourceCount + ", " +
					"crs=" + progress.completedResourceSize + ", " +
					"erc=" + progress.erroredResourceCount + ", " +
					"rrc=" + progress.requiredResourceCount + ", " +
					"lrc=" + progress.loadedResourceCount + ", " +
					"lrs=" + progress.loadedResourceSize
		)
	}
}
