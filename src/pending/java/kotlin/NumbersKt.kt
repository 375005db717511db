/*
 * Declares a LazyBase subclass whose private constructor blocks construction outside its own body.
 */
package kotlin

import lazyimpl.LazyBase

class NumbersKt private constructor() : LazyBase()
