@file:Suppress("FunctionName")
@file:JvmName("ConfigurationBuilderI4")

package t2

/** The Configuration that [builder] (app.adapters.C_2, kind 29) describes. */
fun c_2(builder: app.adapters.C_2): androidx.work.Configuration = builder.build()
