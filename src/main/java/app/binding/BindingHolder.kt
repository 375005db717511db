package app.binding

/** A screen's view binding. */
typealias BindingHolder = androidx.viewbinding.ViewBinding
