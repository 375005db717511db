package app.logbook.timeline

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import app.util7.CommonUtils
import com.zalmetix.slopes.api.BackendUrls

/**
 * The two footer buttons of the release notes dialog (ActionHandler kind 22): kind 0 leaves a
 * review (the store listing, the store's web page when no store app handles it), any other kind
 * reads the details (the release notes page for this version). A detached dialog does nothing.
 */
class TimelineClickListener(private val dialog: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val context = dialog.context ?: return
        when (kind) {
            0 -> {
                val packageName = context.packageName
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                } catch (e: ActivityNotFoundException) {
                    CommonUtils.openCustomTab(context, "https://play.google.com/store/apps/details?id=$packageName")
                }
            }
            else -> {
                val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
                val page = BackendUrls.server(
                    "mobile/whatsnew_android.html",
                    "https://app.example/mobile/whatsnew_android.html"
                )
                CommonUtils.openCustomTab(context, "$page?version=$version")
            }
        }
    }
}
