// androidx.appcompat.app under the short names the code uses: i_2 is AlertDialog, D_2 an
// AppCompatDialog.
@file:Suppress("ClassName", "unused")

package v

typealias i_2 = androidx.appcompat.app.AlertDialog
typealias D_2 = androidx.appcompat.app.AppCompatDialog
