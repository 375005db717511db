// Flow pieces (app.common.MappedFlow, app.coroutines.FlowFactory) under the names these callers import from package flows.
package flows

typealias MappedFlow = app.common.MappedFlow
typealias FlowFactory = app.coroutines.FlowFactory
