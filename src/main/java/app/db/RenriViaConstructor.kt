/*
 * Adapts the SelectById constructor to ThreeArgFunction by casting the three untyped arguments to
 * String, String and MapSource, in that order.
 */
package app.db

import app.cancel.ThreeArgFunction
import app.resort.model.MapSource

public object RenriViaConstructor : ThreeArgFunction {
  public override operator fun invoke(
    p1: Any?,
    p2: Any?,
    p3: Any?,
  ): SelectById = SelectById(p1 as String, p2 as String, p3 as MapSource)
}
