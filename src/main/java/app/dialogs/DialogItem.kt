package app.dialogs

/**
 * One entry of a buttons bottom sheet (FocusUtils.showButtonsBottomSheet): an image, a title, a
 * subtitle or a button. The sheet picks each kind out of its items by type.
 */
abstract class DialogItem

/** The sheet's title line. */
data class TitleItem(val text: String) : DialogItem() {
    override fun toString(): String = "Title(text=$text)"
}

/** The line under the title. */
data class SubtitleItem(val text: String) : DialogItem() {
    override fun toString(): String = "Subtitle(text=$text)"
}
