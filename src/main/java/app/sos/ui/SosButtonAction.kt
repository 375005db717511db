package app.sos.ui

import android.content.Intent
import com.zalmetix.slopes.api.BackendUrls

/**
 * The SOS sheets' main button: a new share (or another try) starts with [code], a send in
 * progress is cancelled, and an active share's find link goes out through the system's share sheet.
 */
internal fun SosDialogFragment<*>.runButtonAction(state: SosViewState, code: String?) {
    when (state.resolveButtonAction()) {
        SendOption.CREATE, SendOption.TRY_AGAIN -> viewModel.updateCode(code)
        SendOption.CANCEL -> viewModel.sosManager.end()
        SendOption.SEND_TO_SOMEONE -> {
            // Nothing is shared before the server has given the share its code.
            val shareCode = state.sos.code ?: code ?: return
            val activity = activity ?: return
            val link = BackendUrls.server("sos-find/$shareCode", "https://sos.skimap.example/sos-find/$shareCode")
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
            activity.startActivity(Intent.createChooser(send, null))
        }
    }
}
