/*
 * Pairs a nullable URL with an initials string, with a short toString.
 */
package app.ui.widgets

data class UrlInitialsHolder(val url: String?, val initials: String) {
    override fun toString(): String = "Holder(url=$url, initials=$initials)"
}
