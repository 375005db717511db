// WorkManager under the short name the code uses: c_2(builder) builds the Configuration.
@file:Suppress("ClassName", "FunctionName", "unused")

package t2

/** The Configuration that [builder] describes. */
fun c_2(builder: androidx.work.Configuration.Builder): androidx.work.Configuration = builder.build()
