/*
 * Implements a serializable Lazy with two modes, picked by the constructor. Mode 1 acts like a
 * synchronized lazy, with UNINITIALIZED_VALUE marking "not computed". Mode 0 is set up when a
 * fragment is given: it marks the empty state with RangeMapper.a, registers FeedbackHost(this) on
 * the fragment's lifecycle and wraps initializer errors in SdkInitException. Both modes use
 * double-checked locking: a volatile read without the lock, a second read under it, then one
 * initializer call whose result is stored before the initializer is dropped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.viewmodel

import librarymembers.*
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.Lazy

// same as lazy, but when bound to a fragment any initializer failure is rethrown as an SdkInitException
//   explaining that the NavController may not be accessible before onViewCreated
class ViewModelLazy<T>: Lazy<T>, Serializable {
    /**
     * Set to null only after a successful computation; if the initializer throws, it stays set and
     * the next read calls it again.
     */
    private var initializer: (() -> T)?
    @Volatile
    private var _value: Any?
    private val lock = this
    /**
     * 0 for the fragment constructor and 1 for the plain one; fixed at construction, it selects
     * the empty marker and the failure handling.
     */
    private val mode : Int
    constructor(s : () -> T) {
        mode = 1
        this.initializer = s
        _value =  UNINITIALIZED_VALUE
    }
    constructor(fragment: Fragment, s : () -> T) {
        mode = 0
        this.initializer = s
        _value = RangeMapper.a
        fragment.lifecycle.a(
            FeedbackHost(this))
    }
    /**
     * Takes no lock and only compares _value with the mode's empty marker, so it never triggers
     * computation.
     */
    override fun isInitialized(): Boolean {
        return when (mode) {
            0 -> {
                _value !== RangeMapper.a
            }
            else -> {
                _value !== UNINITIALIZED_VALUE
            }
        }
    }

    override val value: T
        get() {
            return when (mode) {
                0 -> {
                    val _v1 = _value
                    if (_v1 !== RangeMapper.a) {
                        @Suppress("UNCHECKED_CAST")
                        return _v1 as T
                    }

                    // The second check under the lock stops two threads that both missed the fast
                    // path from running the initializer twice.
                    return synchronized(lock) {
                        val _v2 = _value
                        if (_v2 !== RangeMapper.a) {
                            @Suppress("UNCHECKED_CAST") (_v2 as T)
                        } else {
                            try {
                                // The !! holds because initializer is only nulled in this locked
                                // block after _value is set, which the check above has just ruled
                                // out.
                                initializer!!()
                            } catch (t: Throwable) {
                                // Any Throwable, Errors included, is wrapped with the original
                                // kept as the cause; nothing is cached on failure.
                                throw SdkInitException(
                                    "NavController is not always accessible before onViewCreated.\n" +
                                            "\n" +
                                            "" +
                                            "During device re-configuration or launch after process death the NavController " +
                                            "is not accessible and thus any\n" +
                                            "Nav Graph ViewModel is also not accessible. You will need to moving any ViewModel access to onViewCreated " +
                                            "or later \n" +
                                            "in the fragment views lifecycle to ensure the ViewModel can be accessed. ", t
                                )
                            }.also {
                                // The value is published before the initializer is released,
                                // because the fast path reads only _value.
                                _value = it
                                initializer = null
                            }
                        }
                    }
                }
                else -> {
                    val _v1 = _value
                    if (_v1 !== UNINITIALIZED_VALUE) {
                        @Suppress("UNCHECKED_CAST")
                        return _v1 as T
                    }

                    return synchronized(lock) {
                        val _v2 = _value
                        if (_v2 !== UNINITIALIZED_VALUE) {
                            @Suppress("UNCHECKED_CAST") (_v2 as T)
                        } else {
                            // In this mode failures propagate unwrapped, with the same
                            // retry-on-next-read behaviour as mode 0.
                            initializer!!().also {
                                _value = it
                                initializer = null
                            }
                        }
                    }
                }
            }
        }

    /**
     * Never forces computation: prints a fixed placeholder while the value is still empty.
     */
    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
