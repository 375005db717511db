/*
 * Records ELECTED_LOGIN in the shared choice before dismissing, so a dismiss listener reading that
 * reference sees it, then opens registration with the source and post-sign-in action.
 */
package app.deeplink

import android.view.View
import app.dialog.SignInDialog
import com.zalmetix.slopes.PostSignInAction
import kotlin.jvm.internal.Ref

class SignInClickListener(
    val choice: Ref.ObjectRef<Any?>,
    val dialog: SignInDialog,
    val fragment: RecordFabController,
    val source: String,
    val postSignInAction: PostSignInAction,
) : View.OnClickListener {
    override fun onClick(view: View) {
        choice.element = SignInChoice.ELECTED_LOGIN
        dialog.dismiss()
        fragment.navigateToRegistration(source, postSignInAction)
    }
}
