// The Kotlin runtime's function base (a function object that knows its arity) under the name the
// generated constructor references implement.
package app.references

typealias FunctionBase = kotlin.jvm.internal.FunctionBase<Any?>
