package app.activity3

import model.LiftType

/**
 * Reference to the [Lift] constructor.
 */
val ActivityRowRefTwo:
    (String, String, String, LiftType, Long, Double, Double, Double, Double, List<String>) -> Lift =
    ::Lift
