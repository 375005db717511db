// U6.f: Material's ChipDrawable (the chips drawn into a text field).
@file:Suppress("ClassName", "unused")

package U6

typealias f = com.google.android.material.chip.ChipDrawable
