/*
 * Orders resort features of a single type by a sort key built from each item and the presenter's
 * units. The kind picks the type: 0 is Base, 1 is Building, 2 is Trail, 3 is LiftStructure, 4 is
 * Gate, and any other value is Walkway. Both arguments must be of that type or the casts throw.
 * Keys are compared with Expression.compareNullable.
 */
package app.profile;

import app.resort.model.Base;
import app.resort.model.Building;
import app.resort.model.Gate;
import app.resort.model.LiftStructure;
import app.resort.model.Trail;
import app.resort.model.Walkway;
import app.style.expression.Expression;

import customtabs.MappingHelper;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int kind;
    /**
     * units is read on every comparison, so it should stay fixed during a sort. A change partway
     * through can make the ordering inconsistent, which can leave the result unordered or make
     * List.sort throw.
     */
    public final ResortSearchPresenter presenter;

    public SortComparator(ResortSearchPresenter resortSearchPresenter, int i) {
        this.kind = i;
        this.presenter = resortSearchPresenter;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Base first = (Base) obj;
                ResortSearchPresenter resortSearchPresenter = this.presenter;
                // Both keys are rebuilt on every call, so an item's key is recomputed for each
                // comparison it takes part in, which matters for long lists.
                return Expression.compareNullable(MappingHelper.sortKeyForBase(first, resortSearchPresenter.units), MappingHelper.sortKeyForBase((Base) obj2, resortSearchPresenter.units));
            case 1:
                Building first2 = (Building) obj;
                ResortSearchPresenter resortSearchPresenter2 = this.presenter;
                return Expression.compareNullable(MappingHelper.sortKeyForBuilding(first2, resortSearchPresenter2.units), MappingHelper.sortKeyForBuilding((Building) obj2, resortSearchPresenter2.units));
            case 2:
                Trail first3 = (Trail) obj;
                ResortSearchPresenter resortSearchPresenter3 = this.presenter;
                return Expression.compareNullable(MappingHelper.sortKeyForTrail(first3, resortSearchPresenter3.units), MappingHelper.sortKeyForTrail((Trail) obj2, resortSearchPresenter3.units));
            case 3:
                LiftStructure first4 = (LiftStructure) obj;
                ResortSearchPresenter resortSearchPresenter4 = this.presenter;
                return Expression.compareNullable(MappingHelper.sortKeyForLift(first4, resortSearchPresenter4.units), MappingHelper.sortKeyForLift((LiftStructure) obj2, resortSearchPresenter4.units));
            case 4:
                Gate first5 = (Gate) obj;
                ResortSearchPresenter resortSearchPresenter5 = this.presenter;
                return Expression.compareNullable(MappingHelper.sortKeyForGate(first5, resortSearchPresenter5.units), MappingHelper.sortKeyForGate((Gate) obj2, resortSearchPresenter5.units));
            // Any kind outside 0 to 4, including a negative one, falls through to Walkway, so a
            // wrong kind shows up as a ClassCastException rather than an explicit error.
            default:
                Walkway first6 = (Walkway) obj;
                ResortSearchPresenter resortSearchPresenter6 = this.presenter;
                return Expression.compareNullable(MappingHelper.sortKeyForWalkway(first6, resortSearchPresenter6.units), MappingHelper.sortKeyForWalkway((Walkway) obj2, resortSearchPresenter6.units));
        }
    }
}
