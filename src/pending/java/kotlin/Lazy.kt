/*
 * Redirects lazy creation: the default and SYNCHRONIZED use ViewModelLazy, PUBLICATION uses
 * SafePublicationLazyImpl, and NONE uses UnsafeLazyImpl.
 */
package kotlin

import app.viewmodel.ViewModelLazy
import lazyimpl.SafePublicationLazyImpl

public fun <T> lazy(initializer: () -> T): Lazy<T> = ViewModelLazy(initializer)

public fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> =
    when (mode) {
        LazyThreadSafetyMode.SYNCHRONIZED -> ViewModelLazy(initializer)
        LazyThreadSafetyMode.PUBLICATION -> SafePublicationLazyImpl(initializer)
        LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(initializer)
    }
