/*
 * Wraps a LinkedHashMap that serves either as a class-keyed list of initializers turned into a
 * FeedbackHost, or as a table of StartStopToken values keyed by WorkGenerationalId. The
 * constructor kind only picks the iteration order. In access order, each read moves its entry to
 * the end.
 */
package app.work

import androidx.work.impl.model.WorkGenerationalId
import app.registry.AccountRepository
import app.registry.FeedbackHost
import androidx.work.impl.StartStopToken
import kotlin.reflect.KClass

class InitializerRegistry(kind: Int) {

    // Kinds 1 and 2 keep insertion order, every other kind keeps access order
    @JvmField
    val entries: LinkedHashMap<Any?, Any?> = when (kind) {
        1, 2 -> LinkedHashMap()
        else -> LinkedHashMap(0, 0.75f, true)
    }

    fun addInitializer(clazz: KClass<*>, initializer: ((Any) -> Any)?) {
        // Each class may be added only once; a second add throws IllegalArgumentException, so the
        // first initializer stays.
        require(!entries.containsKey(clazz)) { "A `initializer` with the same `clazz` has already been added: ${clazz.simpleName}." }
        entries[clazz] = AccountRepository(clazz, initializer)
    }

    fun build(): FeedbackHost {
        @Suppress("UNCHECKED_CAST")
        val initializers = entries.values as Collection<AccountRepository>
        // FeedbackHost receives the initializers in the map's current iteration order.
        return FeedbackHost(*initializers.toTypedArray())
    }

    /**
     * Every key must be a WorkGenerationalId, or the cast throws ClassCastException. Matches are
     * gathered first because removing while iterating the map would throw
     * ConcurrentModificationException.
     */
    fun removeAllForWorkSpec(workSpecId: String): List<StartStopToken> {
        val matching = LinkedHashMap<Any?, Any?>()
        for (entry in entries) {
            if ((entry.key as WorkGenerationalId).workSpecId == workSpecId) matching[entry.key] = entry.value
        }
        for (key in matching.keys) entries.remove(key as WorkGenerationalId)
        @Suppress("UNCHECKED_CAST")
        return matching.values.toList() as List<StartStopToken>
    }

    fun removeById(id: WorkGenerationalId): StartStopToken? = entries.remove(id) as StartStopToken?

    fun getOrCreate(k: WorkGenerationalId): StartStopToken {
        // A missing id gets a new token that is stored, so later calls for the same id return that
        // same token.
        var v = entries[k]
        if (v == null) {
            v = StartStopToken(k)
            entries[k] = v
        }
        return v as StartStopToken
    }
}
