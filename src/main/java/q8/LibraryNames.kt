// Moshi's JsonReader.Options under the short names the code uses (a_2, with of() named l()).
@file:Suppress("ClassName", "unused")

package q8

/** JsonReader.Options, made by l(names) (Options.of). */
class a_2 private constructor(val options: com.squareup.moshi.JsonReader.Options) {
    fun strings(): List<String> = options.strings()

    companion object {
        @JvmStatic
        fun l(vararg names: String): a_2 = a_2(com.squareup.moshi.JsonReader.Options.of(*names))
    }
}
