/*
 * Click handler that stores the elected-login choice in the shared ref, dismisses the bottom
 * sheet, then opens registration for the target with the optional post-sign-in action.
 */
package app.deeplink

import android.view.View
import com.zalmetix.slopes.PostSignInAction
import kotlin.jvm.internal.Ref
import com.google.android.material.bottomsheet.BottomSheetDialog

class ElectedLoginClickListener(
    val choice: Ref.ObjectRef<SignInChoice>,
    val dialog: BottomSheetDialog,
    val navigator: HomeScreen,
    val target: String,
    val action: PostSignInAction?,
) : View.OnClickListener {

    override fun onClick(view: View) {
        choice.element = SignInChoice.ELECTED_LOGIN
        dialog.dismiss()
        navigator.openRegistration(target, action)
    }
}
