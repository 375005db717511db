// androidx.appcompat.app under the short name the code uses: f the builder's
// AlertController.AlertParams (package-private in appcompat, so W6.b_2 keeps its own and applies
// it when it creates the dialog).
@file:Suppress("ClassName", "unused")

package v

/** AlertParams: q the items, v their checked state, w multi-choice, z the checkbox listener. */
class f {
    @JvmField var q: Array<out CharSequence>? = null
    @JvmField var v: BooleanArray? = null
    @JvmField var w: Boolean = false
    @JvmField var z: android.content.DialogInterface.OnMultiChoiceClickListener? = null
}
