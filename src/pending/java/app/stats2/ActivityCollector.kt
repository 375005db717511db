package app.stats2

import android.graphics.Rect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.WindowInfoTracker
import com.zalmetix.slopes.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend inline fun MainActivity.collectWhenStarted(rects: List<Rect>) {
    // Collection stops when the activity drops below STARTED and restarts each time it returns, so
    // no layout updates arrive while stopped.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        WindowInfoTracker.getOrCreate(this@collectWhenStarted)
            .windowLayoutInfo(this@collectWhenStarted)
            .flowOn(Dispatchers.Main)
            .collect { info ->
                val density = resources.displayMetrics.density
                // Density is read on every emission, so a density change is reflected on the next
                // layout update.
                rects.forEach { OutlineCache.updateCache(it, info, density) }
            }
    }
}
