// RxJava's (2) HashSet supplier (Functions.createHashSet, an enum with one INSTANCE) under the
// short name bb.b_2 the code uses.
@file:Suppress("ClassName", "unused")

package bb

import java.util.concurrent.Callable

enum class b_2 : Callable<Collection<Any?>> {
    INSTANCE;

    override fun call(): Collection<Any?> = HashSet()
}
