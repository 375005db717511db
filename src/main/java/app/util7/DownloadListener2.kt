package app.util7

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A download's progress: units done of [total], with the units of the children added to it counted
 * in (the offline map download hands one to the paper trail maps' download, which adds its own
 * child of one unit per map).
 */
class DownloadListener2(private val total: Double) {
    private val children = CopyOnWriteArrayList<DownloadListener2>()

    @Volatile
    private var completed = 0.0

    fun addChild(child: DownloadListener2) {
        children.add(child)
    }

    fun advance(units: Double) {
        completed += units
    }

    private val totalUnits: Double get() = total + children.sumOf { it.totalUnits }

    private val completedUnits: Double get() = completed + children.sumOf { it.completedUnits }

    /** The share done, from 0 to 1, over this progress and its children; 0 while there is nothing to do. */
    val fraction: Double
        get() = totalUnits.let { units -> if (units > 0) (completedUnits / units).coerceAtMost(1.0) else 0.0 }
}
