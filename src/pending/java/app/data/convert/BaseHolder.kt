/*
 * Gives several roles one base whose view field holds the object the chosen constructor received.
 * Each method casts view back to the type it needs, so it works only on an instance built with the
 * matching constructor. executeTransaction opens a DriverTransaction under any current one and
 * runs the block. finishTransaction then either merges the outcome into the parent or, at the
 * outermost level, notifies table listeners and runs the commit or rollback hooks. notifyQueries
 * defers table notification while a transaction is open. The companion builds SQL placeholder
 * lists and the null-check errors.
 */
package app.data.convert

import librarymembers.*
import android.content.Context
import android.os.Bundle
import app.cancel.ImportFailedException
import app.cancel.PropertyAccessor
import app.cancel.TableCollector
import app.cancel.TransactionScope
import app.clock.TimeSource
import app.common.Checks
import app.config.Settings
import app.db.ActionHandler
import app.solnenor.ArrayArgumentVisitor
import app.solnenor.annotations.AccountViewModel
import app.solnenor.annotations.Annotations
import app.solnenor.constants.ClassLiteral
import app.solnenor.name.ClassId
import app.solnenor.name.Name
import app.solnenor.receivers.ArgumentVisitor
import app.solnenor.receivers.TypedReceiver
import app.solnenor.types.KotlinType
import app.load.DataLoader
import app.load.DocumentView
import app.load.Loader
import app.load.LoaderRegistry
import app.load.LoaderSource
import app.notify.BuilderAccessor
import app.pool.PoolKey
import app.sql.DriverTransaction
import app.sql.TransactionDriver
import app.util.TextUtil
import app.view.anim.InsetsAnimation
import app.view.anim.InsetsState
import app.xml.XmlDescriptor
import java.util.ArrayDeque

/** Shared base whose [view] holds the object each role works on. */
abstract class BaseHolder :
    LayoutSupplier,
    PropertyAccessor,
    ArrayArgumentVisitor,
    AccountViewModel,
    DocumentView,
    TypedReceiver {

    /**
     * Every constructor except the no-argument one sets this, and that one leaves it null. Reading
     * it as the wrong type throws ClassCastException, for example calling enqueue on an instance
     * built with mode 10.
     */
    @JvmField
    var view: Any? = null

    constructor(host: ServiceHost?) {
        Checks.checkNotNull(host)
        view = host
    }

    /**
     * Mode 10 gives the string list that visit fills and visitEnd reads; any other mode gives the
     * deque that enqueue fills.
     */
    constructor(mode: Int) {
        when (mode) {
            10 -> view = ArrayList<String>()
            else -> {
                val chars = TextUtil.CHAR_TABLE
                view = ArrayDeque<PoolKey>(20)
            }
        }
    }

    constructor(annotations: Annotations?) {
        if (annotations == null) {
            // Throws IllegalArgumentException naming the 'annotations' constructor parameter.
            reportNullAnnotations(0)
            throw NullPointerException()
        }
        view = annotations
    }

    constructor(receiverType: KotlinType?) {
        if (receiverType == null) {
            // Throws IllegalArgumentException naming the 'receiverType' constructor parameter.
            reportNullReceiverType(0)
            throw NullPointerException()
        }
        view = receiverType
    }

    constructor(xmlDescriptor: XmlDescriptor) {
        view = xmlDescriptor
    }

    constructor(source: LoaderSource?) {
        view = source
    }

    constructor(driver: TransactionDriver) {
        view = driver
    }

    constructor(operation: androidx.fragment.app.n0_2) {
        view = operation
    }

    constructor()

    open fun saveState(bundle: Bundle) {
        // Stores the subclass's getCompatTemplate() under this fixed key.
        bundle.putString("androidx.core.app.extra.COMPAT_TEMPLATE", getCompatTemplate())
    }

    abstract fun applyTo(builder: BuilderAccessor)

    abstract fun getCompatTemplate(): String

    /** True unless the fragment's current state and the target state differ and one of them is VISIBLE. */
    open val isOperationVisible: Boolean
        get() {
            val operation = view as androidx.fragment.app.n0_2
            // A null fragment view gives a null current state. That differs from any non-null
            // final state, so a VISIBLE final state then yields false, while equal states yield
            // true.
            val fragmentView = operation.c.a0
            val currentState = if (fragmentView != null) {
                androidx.fragment.app.p0_2.a(fragmentView)
            } else {
                null
            }
            val finalState = operation.a
            if (currentState != finalState) {
                val visible = androidx.fragment.app.r0_2.VISIBLE
                if (currentState == visible || finalState == visible) {
                    return false
                }
            }
            return true
        }

    open fun notifyQueries(identifier: Int, tableProvider: (Any?) -> Any?) {
        val driver = view as TransactionDriver
        // Inside a transaction, tableProvider runs only the first time an identifier is registered
        // in it, with an ActionHandler bound to that transaction. Later registrations of the same
        // identifier do nothing.
        val transaction = driver.transactions.get() as DriverTransaction?
        if (transaction != null) {
            if (transaction.registeredQueries.add(identifier)) {
                tableProvider(ActionHandler(21, transaction))
            }
            return
        }
        // Outside a transaction, tableProvider reports table names into this set, which drops
        // duplicates and keeps first-seen order. Listeners are then notified at once.
        val tables = LinkedHashSet<String>()
        tableProvider(TableCollector(tables, 0))
        driver.notifyListeners(*tables.toTypedArray())
    }

    /** Keeps at most 20 pooled keys. */
    @Suppress("UNCHECKED_CAST")
    open fun enqueue(transformation: PoolKey) {
        val pool = view as ArrayDeque<PoolKey>
        // ArrayDeque grows past its initial capacity, so this check is what caps the pool; a 21st
        // key is dropped without error.
        if (pool.size < 20) {
            pool.offer(transformation)
        }
    }

    abstract fun onPrepare(data: InsetsAnimation)

    override fun visitEnum(classId: ClassId, name: Name) {}

    abstract fun onPerform(viewScopedId: InsetsAnimation)

    abstract fun onProgress(insets: InsetsState, runningAnimations: List<*>): InsetsState

    abstract fun mergeState(
        viewScopedId: InsetsAnimation,
        variant: com.airbnb.epoxy.p0_2,
    ): com.airbnb.epoxy.p0_2

    open fun finishTransaction(
        connection: DriverTransaction,
        parent: DriverTransaction?,
        e: Throwable?,
        returnValue: Any?,
    ): Any? {
        // Reads the four collections of the finished transaction. At the outermost level they are
        // acted on here; otherwise they are handed to the parent.
        val childPendingQueries = connection.registeredQueries
        val rollbackListeners = connection.postRollbackHooks
        val commitListeners = connection.postCommitHooks
        val pendingTables = connection.pendingTables
        if (parent == null) {
            // Commits only when both successful and childrenSuccessful are set. Pending tables go
            // to the listeners in one call, the table and query sets are cleared, and then each
            // commit hook runs once before the list is cleared.
            if (connection.successful && connection.childrenSuccessful) {
                if (!pendingTables.isEmpty()) {
                    val driver = view as TransactionDriver
                    val tables = pendingTables.toTypedArray()
                    driver.notifyListeners(*tables)
                }
                pendingTables.clear()
                childPendingQueries.clear()
                for (listener in commitListeners) {
                    listener.invoke()
                }
                commitListeners.clear()
            } else {
                // If a rollback hook throws while the block also failed, both errors are reported
                // in one Throwable caused by the rollback error. The remaining hooks are skipped
                // and the list is not cleared.
                try {
                    for (listener in rollbackListeners) {
                        listener.invoke()
                    }
                } catch (rollbackException: Throwable) {
                    if (e != null) {
                        throw Throwable(
                            "Exception while rolling back from an exception.\nOriginal exception: " + e +
                                "\nwith cause " + e.cause + "\n\nRollback exception: " + rollbackException,
                            rollbackException,
                        )
                    }
                    throw rollbackException
                }
                rollbackListeners.clear()
            }
        } else {
            // A nested transaction fires nothing itself. Its result and all its hooks, queries and
            // tables move to the parent, to be acted on when the outermost transaction finishes.
            parent.childrenSuccessful = connection.successful && connection.childrenSuccessful
            parent.postCommitHooks.addAll(commitListeners)
            parent.postRollbackHooks.addAll(rollbackListeners)
            parent.registeredQueries.addAll(childPendingQueries)
            parent.pendingTables.addAll(pendingTables)
        }
        // An ImportFailedException is swallowed only at the outermost level. In a nested
        // transaction it is rethrown and unwinds to the top, where the rollback hooks run and null
        // is returned.
        if (parent == null && e is ImportFailedException) {
            return null
        }
        // Any other failure is rethrown after the hooks above have run.
        if (e != null) {
            throw e
        }
        return returnValue
    }

    /** Runs [block] in a (possibly nested) transaction and returns its result. */
    open fun executeTransaction(block: (Any?) -> Any?): Any? {
        val driver = view as TransactionDriver
        val transactions = driver.transactions
        val existing = transactions.get() as DriverTransaction?
        val transaction = DriverTransaction(driver, existing)
        // The new transaction, linked to any current one, becomes current; only the outermost
        // transaction begins a database transaction.
        transactions.set(transaction)
        if (existing == null) {
            driver.getDatabase().beginTransaction()
        }
        val parent = transaction.enclosingTransaction
        var error: Throwable? = null
        var result: Any? = null
        // Errors are caught instead of propagated so that endTransaction and finishTransaction
        // always run. successful is set only if the block returns normally.
        try {
            result = block(TransactionScope(transaction))
            transaction.successful = true
        } catch (e: Throwable) {
            error = e
        }
        transaction.endTransaction()
        return finishTransaction(transaction, parent, error, result)
    }

    abstract fun visitStrings(values: Array<String>)

    open fun ensureReady() {
        // Needs the ServiceHost constructor; the scheduler is passed to
        // ServiceHost.checkInitialized before use.
        val scheduler = (view as ServiceHost).scheduler
        ServiceHost.checkInitialized(scheduler)
        scheduler.ensureReady()
    }

    override fun visitClassLiteral(value: ClassLiteral) {}

    override fun getScheduler(): Scheduler {
        throw NullPointerException()
    }

    override fun visitAnnotation(classId: ClassId): ArgumentVisitor? = null

    override fun getContext(): Context {
        throw NullPointerException()
    }

    /**
     * Needs the LoaderSource constructor; each call builds a new DataLoader.
     */
    override fun build(registry: LoaderRegistry): Loader = DataLoader(2, view as LoaderSource)

    override fun getTimeSource(): TimeSource {
        throw NullPointerException()
    }

    override fun getAnnotations(): Annotations {
        val annotations = view as Annotations?
        if (annotations == null) {
            // Throws IllegalStateException saying the getAnnotations method must not return null.
            reportNullAnnotations(1)
            throw NullPointerException()
        }
        return annotations
    }

    override fun getType(): KotlinType {
        val type = view as KotlinType?
        if (type == null) {
            // Throws IllegalStateException for getType returning null.
            reportNullReceiverType(1)
            throw NullPointerException()
        }
        return type
    }

    @Suppress("UNCHECKED_CAST")
    override fun visitEnd() {
        // Hands every string gathered by visit to the subclass at once; needs the mode 10
        // constructor.
        visitStrings((view as ArrayList<String>).toTypedArray())
    }

    @Suppress("UNCHECKED_CAST")
    override fun visit(value: Any?) {
        // Values other than String are ignored.
        if (value is String) {
            (view as ArrayList<String>).add(value)
        }
    }

    override fun getSettings(): Settings {
        throw NullPointerException()
    }

    override fun getMonitor(): Monitor {
        throw NullPointerException()
    }

    companion object {
        /** Builds an SQL placeholder list such as "(?,?,?)". */
        @JvmStatic
        fun placeholders(count: Int): String {
            // Count 3 gives "(?" plus ",?" twice plus ")", which is "(?,?,?)": 7 characters,
            // exactly count * 2 + 1. Count 0 gives "()". A negative count makes the StringBuilder
            // capacity negative, which throws.
            if (count == 0) {
                return "()"
            }
            val builder = StringBuilder(count * 2 + 1)
            builder.append("(?")
            val remaining = count - 1
            for (index in 0 until remaining) {
                builder.append(",?")
            }
            return builder.append(')').toString()
        }

        @JvmStatic
        fun reportNullReceiverType(index: Int) {
            // Index 1 or 2 means a null return from getType or getOriginal, and throws
            // IllegalStateException with two format arguments. Any other index means a null
            // constructor argument and throws IllegalArgumentException with three; for example,
            // index 0 names 'receiverType' and <init>.
            val format = if (index != 1 && index != 2) {
                "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            } else {
                "@NotNull method %s.%s must not return null"
            }
            val args = arrayOfNulls<Any>(if (index != 1 && index != 2) 3 else 2)
            if (index != 1 && index != 2) {
                args[0] = "receiverType"
            } else {
                args[0] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue"
            }
            if (index != 1) {
                if (index != 2) {
                    args[1] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue"
                } else {
                    args[1] = "getOriginal"
                }
            } else {
                args[1] = "getType"
            }
            if (index != 1 && index != 2) {
                args[2] = "<init>"
            }
            val message = String.format(format, *args)
            throw if (index != 1 && index != 2) IllegalArgumentException(message) else IllegalStateException(message)
        }

        @JvmStatic
        fun reportNullAnnotations(index: Int) {
            // Same scheme with a single getter: index 1 reports getAnnotations returning null, and
            // any other index reports the null 'annotations' constructor argument.
            val format = if (index != 1) {
                "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            } else {
                "@NotNull method %s.%s must not return null"
            }
            val args = arrayOfNulls<Any>(if (index != 1) 3 else 2)
            if (index != 1) {
                args[0] = "annotations"
            } else {
                args[0] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl"
            }
            if (index != 1) {
                args[1] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl"
            } else {
                args[1] = "getAnnotations"
            }
            if (index != 1) {
                args[2] = "<init>"
            }
            val message = String.format(format, *args)
            throw if (index != 1) IllegalArgumentException(message) else IllegalStateException(message)
        }
    }
}
