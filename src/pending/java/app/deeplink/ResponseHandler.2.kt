package app.deeplink

import app.ui.ShareUtils
import app.logging.Logger3
import com.zalmetix.slopes.R

// The rest of ResponseHandler (issue4): the family share sheet's kinds, which no built caller makes
// (ShareUtils.shareResortUrl is missing). invoke()'s branches:
private fun ResponseHandler.invokeParked(value: Any?) {
        when (kind) {
            // showFamilyShareSheet
            2 -> {
                val share = value as String
                snapshotRef?.dismiss()
                // The snackbar is dismissed even when the activity is gone and the share sheet is
                // skipped.
                val act = target.activity ?: return
                ShareUtils.shareResortUrl(act, share)
            }
            // showFamilyShareSheet error handler
            3 -> {
                val th = value as Throwable
                snapshotRef?.dismiss()
                target.createSnackbarRes(R.string.share_intent_error, 0)
                Logger3.logger.error(th, "Failed to get family invite URL")
            }
        }
}
