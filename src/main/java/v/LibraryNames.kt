// androidx.appcompat.app under the short names the code uses: i_2 is AlertDialog, D_2 an
// AppCompatDialog, f the builder's AlertController.AlertParams (package-private in appcompat, so
// W6.b_2 keeps its own and applies it when it creates the dialog).
@file:Suppress("ClassName", "unused")

package v

typealias i_2 = androidx.appcompat.app.AlertDialog
typealias D_2 = androidx.appcompat.app.AppCompatDialog

/** AlertParams: q the items, v their checked state, w multi-choice, z the checkbox listener. */
class f {
    @JvmField var q: Array<out CharSequence>? = null
    @JvmField var v: BooleanArray? = null
    @JvmField var w: Boolean = false
    @JvmField var z: android.content.DialogInterface.OnMultiChoiceClickListener? = null
}
