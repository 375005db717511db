// AppCompat's Toolbar menu-click listener under the short name the code implements (its instances
// go to Toolbar.setOnMenuItemClickListener, e.g. EditProfileFragment's toolbar). An interface over
// it rather than a typealias, so the Java implementers can name it too.
@file:Suppress("ClassName")

package B

import androidx.appcompat.widget.Toolbar

interface z1_2 : Toolbar.OnMenuItemClickListener
