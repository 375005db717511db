// Moshi's Types under the package name the code uses.
@file:Suppress("unused")

package moshi

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Moshi's Types (an object, so that its functions can be imported). */
object Types {
    @JvmStatic
    fun newParameterizedType(rawType: Type, vararg typeArguments: Type): ParameterizedType =
        com.squareup.moshi.Types.newParameterizedType(rawType, *typeArguments)

    @JvmStatic
    fun getRawType(type: Type): Class<*> = com.squareup.moshi.Types.getRawType(type)
}
