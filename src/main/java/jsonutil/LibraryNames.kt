// Moshi's internal Util under the package name the code uses.
@file:Suppress("unused")

package jsonutil

typealias JsonUtil = util.JsonUtil
