// Moshi's internal Util under the package name the code uses.
@file:Suppress("unused")

package moshiinternal

typealias Util = ta.Util
