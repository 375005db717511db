/*
 * Base for rows in a navigation list, whose subtypes are told apart by instanceof checks. priority
 * gives each row a weight, and getTitle resolves its display text through a LanguageManager. Both
 * methods throw NoWhenBranchMatchedException for any subtype they don't name, so a new subtype
 * needs a branch in each.
 */
package app.navigation;

import app.util.StringResources;
import app.model2.LanguageManager;
import labels.FilterLabels;
import kotlin.NoWhenBranchMatchedException;

public abstract class NavigationItem {

    /**
     * PremiumQuickStartItem gets Integer.MAX_VALUE, and EmergencyItem, Companion and TextItem get
     * 101, 100 and 99; other kinds return their own score, so a LiftState with score 150 weighs
     * more than EmergencyItem, while one with score 50 weighs less than TextItem.
     */
    public final int priority() {
        if (this instanceof Companion) {
            return 100;
        }
        if (this instanceof EmergencyItem) {
            return 101;
        }
        if (this instanceof TextItem) {
            return 99;
        }
        if (this instanceof PremiumQuickStartItem) {
            return Integer.MAX_VALUE;
        }
        if (this instanceof LiftState) {
            return ((LiftState) this).score;
        }
        if (this instanceof TrailState) {
            return ((TrailState) this).score;
        }
        if (this instanceof PoiItem) {
            return ((PoiItem) this).score;
        }
        if (this instanceof WorkDone) {
            return ((WorkDone) this).score;
        }
        if (this instanceof AreaItem) {
            return ((AreaItem) this).score;
        }
        if (this instanceof WalkwayItem2) {
            return ((WalkwayItem2) this).wScore;
        }
        // ActionRow is the last kind checked, and anything else reaching this point throws.
        if (!(this instanceof ActionRow)) {
            throw new NoWhenBranchMatchedException();
        }
        return ((ActionRow) this).priority;
    }

    public final String getTitle(LanguageManager languageManager) {
        StringResources strings = languageManager.resources;
        if (this instanceof TextItem) {
            return ((TextItem) this).title;
        }
        if (this instanceof LiftState) {
            return FilterLabels.liftTitle(((LiftState) this).lift, languageManager);
        }
        if (this instanceof TrailState) {
            return FilterLabels.trailTitle(((TrailState) this).trail, languageManager);
        }
        if (this instanceof PoiItem) {
            String s = FilterLabels.poiTitle(((PoiItem) this).poi, languageManager);
            // When FilterLabels yields null, a string resource is used instead; titles for
            // LiftState, TrailState, WorkDone and AreaItem get no such fallback.
            return s == null ? strings.getString(2132018757) : s;
        }
        if (this instanceof WorkDone) {
            return FilterLabels.workDoneTitle(((WorkDone) this).target, languageManager);
        }
        if (this instanceof AreaItem) {
            return FilterLabels.areaTitle(((AreaItem) this).area, languageManager);
        }
        if (this instanceof WalkwayItem2) {
            String s = FilterLabels.walkwayTitle(((WalkwayItem2) this).walkway, languageManager);
            return s == null ? strings.getString(2132019343) : s;
        }
        // The titles for EmergencyItem and PremiumQuickStartItem are fixed English text, not
        // looked up through languageManager.
        if (this instanceof EmergencyItem) {
            return "Emergency - Call Ski Patrol";
        }
        if (this instanceof ActionRow) {
            return ((ActionRow) this).action.info.title;
        }
        if (this instanceof Companion) {
            // A Companion delegates to its label using the same languageManager.
            return ((Companion) this).label.getTitle(languageManager);
        }
        if (!(this instanceof PremiumQuickStartItem)) {
            throw new NoWhenBranchMatchedException();
        }
        return "Premium Quick Start";
    }
}
