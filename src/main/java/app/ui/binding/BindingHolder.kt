package app.ui.binding

/** A screen's view binding. */
typealias BindingHolder = androidx.viewbinding.ViewBinding
