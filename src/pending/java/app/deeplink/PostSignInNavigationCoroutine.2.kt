// Parked from app/deeplink/PostSignInNavigationCoroutine.kt (verbatim): kind 0, which nothing in the
// build constructs (switching sharing on and opening the target is ShareTarget.open). It needs
// app.share.ShareAction (kind 11: the beacon switched on, then the target opened) and
// RecordFabController.signInWithMessage, which nothing defines. Imports it used:
// app.share.ShareAction, com.zalmetix.slopes.PostSignInAction.
//            0 -> {
//                // Here inviteCode is passed as the sign-in message, and the action stores target's
//                // name.
//                controller.signInWithMessage(inviteCode, "share_location", ShareAction(11, controller, target), PostSignInAction("POST_SIGN_IN_ACTION_ENABLE_BEACON", target.name))
//            }
