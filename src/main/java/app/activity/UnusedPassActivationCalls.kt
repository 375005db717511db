/*
 * Exposes the package's top-level pass-activation functions as static members of one object. Each
 * member passes its arguments through unchanged and returns the function's result as is.
 */
package app.activity

import com.squareup.moshi.Moshi
import com.zalmetix.slopes.vo.UnusedPass

/** The pass-activation rule checks (UnusedPassActivation.kt) as the pass screens call them. */
object UnusedPassActivation {
    @JvmStatic
    fun matches(criteria: UnusedPass.ActivationCriteria, moshi: Moshi, map: Map<String, Any?>): Boolean =
        app.activity.matches(criteria, moshi, map)

    @JvmStatic
    fun countRules(criteria: UnusedPass.ActivationCriteria, moshi: Moshi): Int = app.activity.countRules(criteria, moshi)

    @JvmStatic
    fun description(pass: UnusedPass): String = describePass(pass)
}
