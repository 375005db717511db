package app.activity3

import model.LiftType

/**
 * Reference to the [Lift] constructor.
 */
val ActivityRowRefThree:
    (String, String, String, LiftType, Long, Double, Double, Double, Double, List<String>) -> Lift =
    ::Lift
