// An RxJava (2) consumer over a function (adapters.ConsumerAdapter) under the name these callers import from package callbacks.
package callbacks

typealias FunctionConsumer = adapters.ConsumerAdapter
