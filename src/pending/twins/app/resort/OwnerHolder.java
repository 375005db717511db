/*
 * Epoxy callback holding the search presenter; it declares no methods of its own.
 */
package app.resort;

import com.airbnb.epoxy.f0_2;

public final class OwnerHolder implements f0_2 {

    public final ResortSearchPresenter owner;

    public OwnerHolder(ResortSearchPresenter resortSearchPresenter) {
        this.owner = resortSearchPresenter;
    }
}
