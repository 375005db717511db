/*
 * Gives each navigation result a ranking score and a display label by testing its concrete subtype
 * in turn. Fixed kinds get constant scores, and the others report their own stored scores. Labels
 * come from the feature-label helpers for the given locale, with resource-string fallbacks for
 * gates and walkways whose helper returns null. A subtype not listed makes both methods throw
 * InvalidSourceException.
 */
package app.filter;

import com.zalmetix.slopes.R;
import errors.InvalidSourceException;
import features.FeatureLabelsKt;
import app.stats2.LocaleHelper;
import app.util7.ResourceStrings;

public abstract class NavigationItem {

    /**
     * PremiumQuickStart scores Integer.MAX_VALUE, the largest int, so no item can exceed it; the
     * other fixed scores rank EmergencyItem 101, TokenState 100, RecentSearch 99.
     */
    public final int getScore() {
        if (this instanceof TokenState) {
            return 100;
        } else if (this instanceof EmergencyItem) {
            return 101;
        } else if (this instanceof RecentSearch) {
            return 99;
        } else if (this instanceof PremiumQuickStart) {
            return Integer.MAX_VALUE;
        } else if (this instanceof TrailState) {
            return ((TrailState) this).getTScore();
        } else if (this instanceof LiftState) {
            return ((LiftState) this).getLScore();
        } else if (this instanceof GateFeature) {
            return ((GateFeature) this).getGScore();
        } else if (this instanceof BaseFeature) {
            return ((BaseFeature) this).getBScore();
        } else if (this instanceof BuildingFeature) {
            return ((BuildingFeature) this).getBScore();
        } else if (this instanceof Walkway) {
            return ((Walkway) this).wScore;
        } else if (this instanceof FriendFeature) {
            return ((FriendFeature) this).getFScore();
        } else if (this instanceof UserFeature) {
            return ((UserFeature) this).getUScore();
        } else {
            // Reached only by a subtype that none of the checks above matched.
            throw new InvalidSourceException(15);
        }
    }

    public final String getLabel(LocaleHelper locale) {
        // The resource helper is fetched up front, although only the gate and walkway fallbacks
        // use it.
        ResourceStrings rs = locale.getResourceHelper$slopes_app();
        // A recent search shows its stored query text as is and skips the label helpers.
        if (this instanceof RecentSearch) {
            return ((RecentSearch) this).getQuery();
        } else {
            String label;
            if (this instanceof TrailState) {
                label = FeatureLabelsKt.getTitle(((TrailState) this).getTrail(), locale);
            } else if (this instanceof LiftState) {
                label = FeatureLabelsKt.liftName(((LiftState) this).getLift(), locale);
            } else if (this instanceof GateFeature) {
                label = FeatureLabelsKt.gateName(((GateFeature) this).getGate(), locale);
                // gateName can return null, so a generic resource string stands in and the label
                // is never null here.
                if (label == null) {
                    label = rs.getString(2132018888);
                }
            } else if (this instanceof BaseFeature) {
                label = FeatureLabelsKt.baseName(((BaseFeature) this).getBase(), locale);
            } else if (this instanceof BuildingFeature) {
                label = FeatureLabelsKt.buildingName(((BuildingFeature) this).getBuilding(), locale);
            } else if (this instanceof Walkway) {
                label = FeatureLabelsKt.getTitle(((Walkway) this).walkway, locale);
                if (label == null) {
                    label = rs.getString(R.string.walkway_title);
                }
            } else if (this instanceof EmergencyItem) {
                label = "Emergency - Call Ski Patrol";
            } else if (this instanceof FriendFeature) {
                label = ((FriendFeature) this).getFriend().getFriend().getName();
            } else if (this instanceof UserFeature) {
                label = ((UserFeature) this).getFeature().getName();
            } else if (this instanceof TokenState) {
                label = ((TokenState) this).getToken().title(locale);
            } else {
                // PremiumQuickStart is the last accepted subtype; anything else throws, as in
                // getScore.
                if (!(this instanceof PremiumQuickStart)) {
                    throw new InvalidSourceException(15);
                }

                label = "Premium Quick Start";
            }

            return label;
        }
    }
}
