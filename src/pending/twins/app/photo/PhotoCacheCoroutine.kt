/*
 * Runs one of two background steps chosen by id: id 0 reports whether the photo folder needs
 * reloading, and every other id reads the media aggregate from the database. PhotoCacheAction
 * wraps each call in a job.
 */
package app.photo

import app.activity2.ActivityRepository
import app.text.StringChecks
import java.io.File

class PhotoCacheCoroutine(val owner: PhotoCache, val id: Int) {
    suspend fun invokeSuspend(): Any? {
        if (id == 0) {
            val file = owner.cacheDir
            if (!file.exists()) {
                file.mkdirs()
            }
            // true only when the folder could be listed and holds nothing but hidden entries
            val listFiles: Array<File>? = file.listFiles()
            var onlyHidden = false
            if (listFiles != null) {
                // An empty but readable folder stays true, so a fresh folder triggers a reload; a
                // null listing returns false.
                onlyHidden = true
                for (child in listFiles) {
                    if (!StringChecks.startsWith(child.name, ".", false)) {
                        onlyHidden = false
                        break
                    }
                }
            }
            return onlyHidden
        }
        // Every id other than 0 takes this path and needs the repository to be an
        // ActivityRepository.
        val repository = owner.repository as ActivityRepository
        return repository.database.activityMediaDao().getAggregateByType()
    }
}
