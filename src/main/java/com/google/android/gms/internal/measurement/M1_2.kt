// M1_2: static helpers the app's code calls under this merged short name (written from its
// callers): B finds a fragment's NavController.
@file:Suppress("ClassName", "unused")

package com.google.android.gms.internal.measurement

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

object M1_2 {
    /** The NavController of the navigation host [fragment] sits in. */
    @JvmStatic
    fun B(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
}
