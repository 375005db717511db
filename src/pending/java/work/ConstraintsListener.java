/*
 * Callback contract that receives a transaction and the new constraint state when constraints
 * change.
 */
package work;

import db.transactions.MultipleResults;

public interface ConstraintsListener {
    void onConstraintsChanged(MultipleResults transaction, ContinentBounds state);
}
