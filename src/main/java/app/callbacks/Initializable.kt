package app.callbacks

/** A toolbar's menu item handler (onMenuItemClick), under the name the code uses. */
typealias Initializable = androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
