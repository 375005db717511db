// The system bar heights (insets.SystemInsets) under the name the resort search sheet reads them by.
package metrics

typealias ScreenMetrics = insets.SystemInsets
