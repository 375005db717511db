/*
 * Comparator that orders Scope objects by calling compareTo on their x values. BY_NAME is a shared
 * instance with variant 0.
 */
package auth.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator {
    public static final ScopeComparator BY_NAME = new ScopeComparator(0);
    public final int variant;

    public ScopeComparator(int variant) {
        this.variant = variant;
    }

    @Override
    public final int compare(Object o, Object o2) {
        // Both branches run the same comparison, so the variant does not change the order.
        // Arguments that are not Scope objects throw ClassCastException.
        switch (variant) {
            case 0: {
                Scope scope = (Scope) o;
                Scope scope2 = (Scope) o2;
                return scope.x.compareTo(scope2.x);
            }
            default: {
                Scope scope = (Scope) o;
                Scope scope2 = (Scope) o2;
                return scope.x.compareTo(scope2.x);
            }
        }
    }
}
