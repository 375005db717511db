// AndroidX's window-insets listener and insets under the names the code imports from package
// view.descendants. Implementers override onApplyWindowInsets(view, insets).
package view.descendants

typealias ViewInsetsListener = androidx.core.view.OnApplyWindowInsetsListener
typealias InsetsCompat = androidx.core.view.WindowInsetsCompat
