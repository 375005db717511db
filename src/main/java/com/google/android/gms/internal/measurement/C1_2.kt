// C1_2: static helpers the app's code calls under this merged short name (written from its
// callers): Q gives a KClass's Java class.
@file:Suppress("ClassName", "unused")

package com.google.android.gms.internal.measurement

import kotlin.reflect.KClass

object C1_2 {
    /** The Java class of [kClass]. */
    @JvmStatic
    fun <T : Any> Q(kClass: KClass<T>): Class<T> = kClass.java
}
