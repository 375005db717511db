package app.parcelable

import androidx.appcompat.widget.PopupMenu

/**
 * A popup menu's item-click listener under the name its implementers (the list screens' row and
 * overflow menus) import; an interface over AppCompat's, so Java implementers can name it too.
 */
interface MenuItemClickListener : PopupMenu.OnMenuItemClickListener
