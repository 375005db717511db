/*
 * Click handler that stores the elected-login choice in the shared ref, dismisses the bottom
 * sheet, then asks the navigator to navigate using a LoginNavAction that wraps the optional
 * post-sign-in action.
 */
package app.deeplink

import android.view.View
import com.zalmetix.slopes.PostSignInAction
import kotlin.jvm.internal.Ref
import com.google.android.material.bottomsheet.BottomSheetDialog

class SignInNavigateClickListener(
    val choice: Ref.ObjectRef<SignInChoice>,
    val dialog: BottomSheetDialog,
    val navigator: HomeScreen,
    val action: PostSignInAction?,
) : View.OnClickListener {

    override fun onClick(view: View) {
        choice.element = SignInChoice.ELECTED_LOGIN
        dialog.dismiss()
        val navAction = LoginNavAction(action)
        navigator.navigateTo(2131362811, navAction, 2131362663)
    }
}
