// The callout view (com.zalmetix.slopes.ui.widget.CalloutView) under the name these callers import from package views.
package views

typealias CalloutView = com.zalmetix.slopes.ui.widget.CalloutView
