/*
 * Acts as a one-argument function chosen by code: code 1 turns a ShareState into a copy holding
 * the card type, friend id and friend list from the constructor, plus whether Instagram is
 * installed; other codes throw.
 */
package app.activity.sync

import android.app.Application
import android.content.pm.PackageManager
import app.ixdaria.IxdaRiaStat
import app.share.ShareState
import app.sharecard.CardType
import librarymembers.*

class CallbackAction(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val code: Int) :
    (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (code) {
            1 ->
                return run m@{
                    // Each cast fails with ClassCastException on a wrong slot type and smart-casts
                    // the slot for the copy below.
                    first as CardType
                    second as String
                    third as List<IxdaRiaStat>
                    fourth as Application
                    val context = fourth
                    val instagramInstalled = try {
                        // Reaching the next line means the package was found, since a missing
                        // package throws NameNotFoundException.
                        context.packageManager.getPackageInfo("com.instagram.android", 0)
                        true
                    } catch (e: PackageManager.NameNotFoundException) {
                        false
                    }
                    (p1 as ShareState).copy(
                        selectedCardType = first,
                        selectedFriendId = second,
                        friends = third,
                        instagramInstalled = instagramInstalled,
                    )

                }

            else -> throw IllegalArgumentException("CallbackAction has no code $code")
        }
    }
}
