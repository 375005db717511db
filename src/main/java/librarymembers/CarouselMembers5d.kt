// Members of Material's CarouselLayoutManager that the code calls by their short names.
@file:Suppress("FunctionName", "unused")
@file:JvmName("CarouselMembers5d")

package librarymembers

import com.google.android.material.carousel.CarouselLayoutManager

/** refreshKeylineState (private in Material): drops the keylines so the next layout measures them again. */
fun CarouselLayoutManager.C0() {
    CarouselLayoutManager::class.java.getDeclaredMethod("refreshKeylineState").also { it.isAccessible = true }.invoke(this)
}
