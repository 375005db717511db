package app.dispatch3

/** The one-argument callbacks (state reducers among them) under the name their callers use. */
typealias ReducerFunction = MultipleResults
