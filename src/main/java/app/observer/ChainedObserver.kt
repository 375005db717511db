/*
 * One set of untyped fields serves two uses, and each constructor picks one. In a kind 0 chain
 * node, head and lock hold the first and last child, while prev and value hold the neighbours. In
 * a kind 1 holder, lock is the monitor, prev is the observer set and parent is the executor. Every
 * method casts these fields to the types its own use expects.
 */
package app.observer

import android.content.Context
import app.executor.BackgroundExecutor
import app.recording4.PendingActionRunner
import app.menu.ColumnAdapters

/**
 * Base for two kinds of objects that share the same fields: kind 0 is a node in a
 * parent/child chain, kind 1 holds a value and notifies its listeners on the
 * executor's runner whenever that value changes.
 */
abstract class ChainedObserver {
    @JvmField
    var parent: Any? = null
    @JvmField
    var head: Any? = null
    @JvmField
    var lock: Any? = null
    @JvmField
    var prev: Any? = null
    @JvmField
    var value: Any? = null


    abstract fun onAttach()

    abstract fun onDetach()


    fun getParent(): ChainedObserver? {
        return parent as ChainedObserver?
    }

    fun setParent(parent: ChainedObserver?) {
        this.parent = parent
    }


    /**
     * A new value is stored only if the old one is null or differs, so setting the same non-null
     * value twice posts nothing. The observer set is copied to a list under the lock, so the
     * posted action gets a snapshot.
     */
    fun setValue(value: Any?) {
        synchronized(lock!!) {
            if (this.value == null || this.value != value) {
                this.value = value
                val observers = (prev as LinkedHashSet<*>).toList()
                (parent as BackgroundExecutor).runner.execute(
                    PendingActionRunner(
                        25,
                        observers,
                        this
                    )
                )
            }
        }
    }


    @JvmField
    val kind: Int

    constructor() {
        this.kind = 0
    }

    constructor(context: Context, b: BackgroundExecutor) {
        this.kind = 1

        this.parent = b
        val applicationContext: Context = context.applicationContext
        // Only the application context is kept, so the context passed in is not retained.
        this.head = applicationContext
        this.lock = Any()
        this.prev = mutableSetOf<Any?>()
    }

    open fun getDescription(): String {
        return ""
    }


    /**
     * Detaches the observer from any chain first, then adds it as the last child. With children a
     * and b, appending c sets b.value = c, c.prev = b and lock = c. With no children, c becomes
     * both head and lock.
     */
    fun append(observer: ChainedObserver) {
        observer.unlink()
        observer.setParent(this)
        val current = lock as ChainedObserver?
        if (current != null) {
            current.value = observer
            observer.prev = current
        } else {
            head = observer
        }
        lock = observer
    }

    /**
     * Points the previous node, or else the parent's head, at the next node. Points the next node,
     * or else the parent's lock, back at the previous node. Then clears its own links, so a second
     * call leaves the parent unchanged.
     */
    fun unlink() {
        val previous = prev as ChainedObserver?
        if (previous != null) {
            previous.value = value as ChainedObserver?
        } else {
            val parent = parent as ChainedObserver?
            if (parent != null) {
                parent.head = value as ChainedObserver?
            }
        }

        val next = value as ChainedObserver?
        if (next != null) {
            next.prev = previous
        } else {
            val parent = parent as ChainedObserver?
            if (parent != null) {
                parent.lock = previous
            }
        }

        parent = null
        value = null
        prev = null
    }

    abstract fun createValue(): Any?
    abstract fun onResult(result: ColumnAdapters)

    /**
     * For kind 0 this gives the simple class name with the description in braces, for example
     * Foo{} when getDescription is not overridden.
     */
    override fun toString(): String = when (this.kind) {
        0 -> "${this::class.java.simpleName}{${getDescription()}}"

        else -> super.toString()
    }
}
