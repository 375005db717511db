// Guava's ImmutableMap.Builder under the short name the code uses (B_2(expectedSize); j puts an
// entry, d() builds the map).
@file:Suppress("ClassName", "unused")

package B

import com.google.common.collect.ImmutableMap

class B_2(expectedSize: Int) {
    private val builder: ImmutableMap.Builder<Any, Any> = ImmutableMap.builderWithExpectedSize(expectedSize)

    /** put(key, value) */
    fun j(key: Any, value: Any): B_2 = apply { builder.put(key, value) }

    /** buildOrThrow() */
    fun d(): ImmutableMap<Any, Any> = builder.buildOrThrow()
}
