// Library classes under the short package name M2 that the code uses.
@file:Suppress("ClassName", "unused")

package M2

typealias Options = com.squareup.moshi.JsonReader.Options
