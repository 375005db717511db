/*
 * Exposes the Action constructor as a function reference so it can be passed wherever a
 * constructor function is expected.
 */
package app.activity3

internal val ActionConstructorRef = ::Action
