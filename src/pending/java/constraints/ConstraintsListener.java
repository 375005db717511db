/*
 * Callback handed a ConstraintState together with the Constraint it concerns.
 */
package constraints;

import work.ConstraintState;

public interface ConstraintsListener {
    void onConstraintsChanged(ConstraintState constraintState, Constraint constraint);
}
