/*
 * Subclasses c_2 with an r override that yields null for any worker class name and parameters.
 */
package app.work2

import android.content.Context
import androidx.work.WorkerParameters
import com.bumptech.glide.c_2

/** An always null [c_2] */
internal object NullWorkerFactory : c_2() {
  override fun r(
    appContext: Context,
    workerClassName: String,
    workerParameters: WorkerParameters
  ): Worker? = null
}
