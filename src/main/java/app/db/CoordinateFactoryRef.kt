/*
 * Exposes the LifetimeRunStats constructor as a three-argument function object that turns untyped
 * values into a row.
 */
package app.db

import app.cancel.ThreeArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("KotlinInternalInJava")
internal object CoordinateFactoryRef : FunctionReferenceImpl(3, LifetimeRunStats::class.java, "<init>",
    "<init>(DDJ)V", 0), ThreeArgFunction {
  /**
   * Each argument only needs to be a Number, so an Int or Float is widened; the third is truncated
   * by toLong, so 3.7 becomes 3, and a null argument makes its cast throw.
   */
  override operator fun invoke(firstArg: Any?, secondArg: Any?, thirdArg: Any?): Any? {
    val typedFirst = firstArg as Number

    val typedSecond = secondArg as Number

    val typedThird = thirdArg as Number

    return LifetimeRunStats(
      typedFirst.toDouble(),
      typedSecond.toDouble(),
      typedThird.toLong())
  }
}
