// a0: a locale list as the code reads it: d_2 wraps an e_2 (b() is its size), e_2 holds the
// platform LocaleList in a.
@file:Suppress("ClassName", "unused")

package a0

import android.os.LocaleList

class e_2(@JvmField val a: LocaleList)

class d_2(@JvmField val a: e_2) {
    /** The number of locales. */
    fun b(): Int = a.a.size()
}
