// Moshi's internal Util under the package name the code uses.
@file:Suppress("unused")

package moshiutil

typealias Util = ta.Util
