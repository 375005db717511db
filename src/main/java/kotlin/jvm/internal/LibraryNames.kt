// kotlin.jvm.internal under the short name the code uses: i_2 is FunctionReferenceImpl.
@file:Suppress("ClassName", "unused")

package kotlin.jvm.internal

typealias i_2 = FunctionReferenceImpl
