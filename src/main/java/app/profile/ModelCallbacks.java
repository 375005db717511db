/*
 * Implements e0_2 and keeps the ResortSearchPresenter it was constructed with.
 */
package app.profile;

import com.airbnb.epoxy.e0_2;

public final class ModelCallbacks implements e0_2 {
    public final ResortSearchPresenter presenter;

    public ModelCallbacks(ResortSearchPresenter resortSearchPresenter) {
        this.presenter = resortSearchPresenter;
    }
}
