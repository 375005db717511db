package app.release

import android.os.Parcelable
import app.util7.AppVersion
import kotlinx.parcelize.Parcelize

/**
 * One release note: the version it came with, its icon and the icon's tint colour, and the title
 * and description strings. [index] tells apart the notes of one version (the list's item ids use
 * it); [VersionTable] leaves it 0 and the release-notes dialog numbers the notes it shows.
 */
@Parcelize
data class WhatsNew @JvmOverloads constructor(
    val version: AppVersion,
    val iconRes: Int,
    val iconTintColor: Int,
    val titleRes: Int,
    val descriptionRes: Int,
    val index: Int = 0,
) : Parcelable {
    /** The release this note belongs to (the name the list reads it by). */
    val release: AppVersion get() = version
}
