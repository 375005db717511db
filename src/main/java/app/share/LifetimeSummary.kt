/*
 * Parcelable share source with only a title and activities; toString labels it Lifetime.
 */
package app.share

import kotlinx.parcelize.Parcelize

@Parcelize
data class LifetimeSummary(
    val title: String,
    override val activities: List<String>
) : ShareSourceMode() {

    override fun toString(): String = "Lifetime(title=$title, activities=$activities)"
}
