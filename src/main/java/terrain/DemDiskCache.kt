package terrain

import logging.AppLog
import strings.ExceptionUtils
import java.io.File

// On-disk cache, trimmed as it grows
class DemDiskCache(
	val directory: File,
	val extension: String,
	val maxSize: Long? = null,
) {
	var cachedSize: Long? = null
	val clock: () -> Any = MillisClock.CLOCK

	fun fileFor(key: String) = File(directory, ExceptionUtils.concatStrings(key, ".", extension))

	// Total size of the files
	fun computeSize(): Long {
		cachedSize?.let { return it }
		var total = 0L
		directory.listFiles()?.forEach { total += it.length() }
		cachedSize = total
		return total
	}

	// Removes a cached file by key
	fun removeKey(key: String) {
		synchronized(this) {
			val file = fileFor(key)
			val length = file.length()
			if (file.delete()) {
				cachedSize = computeSize() - length
			}
		}
	}

	// Deletes the oldest files until back within the size limit
	fun evictOldest() {
		val limit = maxSize ?: return
		var total = computeSize()
		if (total <= limit) return

		val files = directory.listFiles() ?: return
		val oldestFirst = files.sortedWith(ModifiedTimeComparator())
		for (file in oldestFirst) {
			if (total <= limit) break
			val length = file.length()
			if (file.delete()) total -= length
		}
		cachedSize = total
	}

	/**
	 * Moves tiles a former version kept in baseDir/<cache name> (beside "OfflineDem") into
	 * [directory]; a tile already there stays.
	 */
	fun migrateLegacy(owner: Any) {
		val legacy = File(directory.parentFile?.parentFile ?: return, directory.name)
		val files = legacy.listFiles() ?: return
		synchronized(this) {
			directory.mkdirs()
			for (file in files) {
				val target = File(directory, file.name)
				if (!target.exists() && !file.renameTo(target)) {
					AppLog.log.logWarning("Failed to move legacy DEM tile ${file.name}")
				}
			}
			cachedSize = null
		}
		legacy.delete()
	}

	fun readTile(tile: TileCoord): ByteArray? {
		synchronized(this) {
			val file = fileFor(tile.key())
			if (!file.exists()) return null
			return try {
				val data = file.readBytes()
				if (maxSize != null) {
					// Refresh the access time for LRU eviction
					file.setLastModified((clock.invoke() as Number).toLong())
				}
				data
			} catch (e: Exception) {
				AppLog.log.logError(e, "Failed to read DEM tile ${file.name}")
				null
			}
		}
	}

	fun writeTile(tile: TileCoord, bytes: ByteArray) {
		synchronized(this) {
			try {
				directory.mkdirs()
				val file = fileFor(tile.key())
				val othersSize = computeSize() - file.length()
				// Write to a temp file, then rename into place
				val tmp = File(directory, "${file.name}.tmp")
				tmp.writeBytes(bytes)
				if (tmp.renameTo(file)) {
					file.setLastModified((clock.invoke() as Number).toLong())
					cachedSize = othersSize + bytes.size
					evictOldest()
				} else {
					tmp.delete()
					AppLog.log.logWarning("Failed to move DEM tile into ${file.name}")
				}
			} catch (e: Exception) {
				AppLog.log.logError(e, "Failed to write DEM tile ${tile.key()}")
			}
		}
	}
}
