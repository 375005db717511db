// AndroidX's window insets listener and insets under the names some views' callbacks implement.
package app.view.anim

typealias InsetsListener = androidx.core.view.OnApplyWindowInsetsListener

typealias WindowInsetsCompat2 = androidx.core.view.WindowInsetsCompat
