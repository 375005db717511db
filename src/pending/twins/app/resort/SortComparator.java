/*
 * Comparator that orders resort features by their localized labels, with kind choosing the feature
 * type. Kinds 0 to 4 cover bases, buildings, route events, lifts and gates, and any other value
 * covers parks. Each branch casts both arguments, builds their labels with the presenter's
 * languageManager, and returns GeoUtils.compareValues of the two labels. The manager is read on
 * every call, so a change made by the presenter affects later comparisons. Both elements must be
 * of the kind's type or the cast throws ClassCastException.
 */
package app.resort;

import java.util.Comparator;

import app.language.LanguageManager;
import app.labels.FilterLabels;
import app.resort.map.Base;
import app.resort.map.Building;
import app.resort.map.Gate;
import app.resort.map.LiftStructure;
import app.resort.map.ParkInfo;
import app.resort.map.ResortRouteEvent;
import app.util.GeoUtils;

public final class SortComparator implements Comparator {

    /**
     * Fixed at construction; every compare call on this comparator uses the same branch.
     */
    public final int switching_field;

    public SortComparator(ResortSearchPresenter resortSearchPresenter, int i) {
        this.switching_field = i;
        this.presenter = resortSearchPresenter;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.switching_field) {
            case 0:
                // Kind 0: bases by their label.
                Base a = (Base) obj;
                Base b = (Base) obj2;
                ResortSearchPresenter resortSearchPresenter = this.presenter;
                return GeoUtils.compareValues(FilterLabels.baseLabel(a, resortSearchPresenter.languageManager), FilterLabels.baseLabel(b, resortSearchPresenter.languageManager));
            case 1:
                // Kind 1: buildings by their label.
                Building a2 = (Building) obj;
                Building b2 = (Building) obj2;
                ResortSearchPresenter resortSearchPresenter2 = this.presenter;
                return GeoUtils.compareValues(FilterLabels.buildingLabel(a2, resortSearchPresenter2.languageManager), FilterLabels.buildingLabel(b2, resortSearchPresenter2.languageManager));
            case 2:
                ResortRouteEvent a3 = (ResortRouteEvent) obj;
                ResortRouteEvent b3 = (ResortRouteEvent) obj2;
                // Reads the manager once here and uses it for both labels.
                LanguageManager languageManager = this.presenter.languageManager;
                return GeoUtils.compareValues(FilterLabels.routeEventLabel(a3, languageManager), FilterLabels.routeEventLabel(b3, languageManager));
            case 3:
                LiftStructure a4 = (LiftStructure) obj;
                ResortSearchPresenter resortSearchPresenter3 = this.presenter;
                // The second lift is cast inline, but the comparison matches the other branches.
                return GeoUtils.compareValues(FilterLabels.liftLabel(a4, resortSearchPresenter3.languageManager), FilterLabels.liftLabel((LiftStructure) obj2, resortSearchPresenter3.languageManager));
            case 4:
                // Kind 4: gates by their label.
                Gate a5 = (Gate) obj;
                Gate b4 = (Gate) obj2;
                ResortSearchPresenter resortSearchPresenter4 = this.presenter;
                return GeoUtils.compareValues(FilterLabels.gateLabel(a5, resortSearchPresenter4.languageManager), FilterLabels.gateLabel(b4, resortSearchPresenter4.languageManager));
            // Any kind above 4, or a negative one, sorts parks; kind 7, for example, lands here.
            default:
                ParkInfo a6 = (ParkInfo) obj;
                ParkInfo b5 = (ParkInfo) obj2;
                ResortSearchPresenter resortSearchPresenter5 = this.presenter;
                return GeoUtils.compareValues(FilterLabels.parkLabel(a6, resortSearchPresenter5.languageManager), FilterLabels.parkLabel(b5, resortSearchPresenter5.languageManager));
        }
    }

    public final ResortSearchPresenter presenter;
}
