/*
 * One class serves as both a plain value listener and an Epoxy click callback. The constructor's
 * kind number picks the branch, and its two untyped slots are cast to whatever that branch
 * expects. accept either passes a delivered bitmap to a stored function or shares a delivered
 * image Uri through a chart fragment. d turns a clicked photo model into a carousel navigation
 * from a summary fragment. If the stored values don't match the kind, a ClassCastException is
 * thrown at the casts.
 */
package app.highlights

import com.airbnb.epoxy.EpoxyModel
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import app.util4.CommonUtils
import com.zalmetix.slopes.photos.CarouselMedia
import com.zalmetix.slopes.ui.logbook.summary.ActionNavToPhotosCarousel
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment
import com.zalmetix.slopes.ui.photos.MediaItemItem
import com.zalmetix.slopes.ui.photos.MediaItemItem_
import com.zalmetix.slopes.ui.resorts.weather.norvavex.NorvavexChartFragment
import listeners.Listener

/**
 * Shared implementation of several callbacks; [caseId] selects which behaviour runs
 * and [first] / [second] hold the values each behaviour needs. Kinds other than the summary
 * photo click (23), the Norvavex chart share (28) and the bitmap hand-on (1) have no body of
 * their own; kinds 0, 14, 15, 16 and 21 throw.
 */
class MultiTaskHandler(
    val caseId: Int,
    val first: Any?,
    val second: Any?,
) : Listener, com.airbnb.epoxy.f0_2<EpoxyModel<*>, Any?> {

    override fun accept(value: Any?) {
        when (caseId) {
            0 -> throw IllegalArgumentException("MultiTaskHandler has no kind $caseId")
            1 -> {
                // This generic cast is unchecked, so a function of the wrong type only fails when
                // it is invoked.
                val onBitmap = first as (Bitmap, ShareItem) -> Any?
                val shareItem = second as ShareItem
                val bitmap = value as Bitmap?
                onBitmap.invoke(bitmap!!, shareItem)
                return
            }
            else -> {
                val fragment = first as NorvavexChartFragment
                val context = second as Context
                val uri = value as Uri?
                val director = fragment.formatters
                // A null Uri fails here; the file is always shared as image/png with a null final
                // argument.
                director.shareFile(context, uri!!, "image/png", null)
                return
            }
        }
    }

    override fun d(model: EpoxyModel<*>, parent: Any?, clickedView: View) {
        // Ends as the clicked photo's position in the list, or -1 when no entry matches.
        var index = 0
        when (caseId) {
            14, 15, 16, 21 -> throw IllegalArgumentException("MultiTaskHandler has no kind $caseId")
            else -> {
                val fragment = first as SummaryFragment
                val list = second as ArrayList<CarouselMedia>
                val item: MediaItemItem = model as MediaItemItem_
                // The full array goes to the carousel whatever index the search below finds.
                val media = list.toTypedArray()
                val iterator = list.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1
                        break
                    }
                    // Every element must be an Activity entry, or this cast throws. The first
                    // equal file wins, so duplicates resolve to the earliest; a match at the third
                    // element leaves index 2.
                    if ((iterator.next() as CarouselMedia.Activity).file == item.photoFile) {
                        break
                    }
                    index++
                }
                CommonUtils.navigate(fragment, ActionNavToPhotosCarousel(media, index))
                return
            }
        }
    }
}
