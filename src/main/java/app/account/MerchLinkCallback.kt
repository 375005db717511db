package app.account

import app.links.LinkOpener
import com.zalmetix.slopes.ui.account.MerchFragment

/**
 * The answer to a merch store link request (kind 1, the merch screen's item click): the link
 * opens, or the screen shows why it could not be fetched.
 */
class MerchLinkCallback(private val fragment: MerchFragment, @Suppress("unused") private val kind: Int) : (String?, Throwable?) -> Any? {
    override fun invoke(url: String?, error: Throwable?): Any? {
        if (url != null) {
            LinkOpener.open(fragment.context, url)
        } else if (error != null) {
            fragment.showErrorMessage(error)
        }
        return Unit
    }
}
