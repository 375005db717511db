// Moshi's internal Util under the package name the code uses.
@file:Suppress("unused")

package Z9

typealias Util = ta.Util
