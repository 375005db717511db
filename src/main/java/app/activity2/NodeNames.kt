// The GPS archive's XML nodes (app.activity) under the names this package's callers give them.
package app.activity2

typealias ActionNode = app.activity.ActionNode

typealias ActionsNode = app.activity.ActionsNode

typealias ActivityNode = app.activity.ActivityNode
