/*
 * Handles callbacks from merch screen Epoxy models for a MerchFragment, with kind choosing the
 * branch: kind 0 handles a merchandise card and sends clickable items to the fragment's view model
 * through ViewModelUtils.withState, and any other kind opens a fixed web page in a custom tab.
 */
package app.account;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.f0_2;
import com.zalmetix.slopes.ui.account.MerchFragment;
import com.zalmetix.slopes.ui.account.MerchandiseItem;
import com.zalmetix.slopes.ui.account.MerchandiseItem_;
import com.zalmetix.slopes.ui.epoxy.TextButtonItem_;

import app.bridge2.ViewModelUtils;
import app.merch.ClickableStatus;
import app.merch.MerchItem;
import app.dispatch3.DispatchLambda;
import app.ui.decor.CardBindingHolder;
import app.util7.CommonUtils;

public final class MerchListener implements f0_2<EpoxyModel<?>, Object> {
    public final int kind;
    public final MerchFragment fragment;

    /**
     * kind is fixed per instance, so one listener only ever runs one branch of d.
     */
    public MerchListener(MerchFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void d(EpoxyModel model, Object bindingObj, View view) {
        int i = kind;
        MerchFragment fragment = this.fragment;
        switch (i) {
            case 0: {
                // For kind 0 the model must be a MerchandiseItem_, or the cast throws
                // ClassCastException.
                MerchandiseItem item = (MerchandiseItem_) model;
                CardBindingHolder holder = (CardBindingHolder) bindingObj;
                // Clicks on items whose status is not ClickableStatus (unlocked) do nothing.
                if (item.getMerchItem().getStatus() instanceof ClickableStatus) {
                    MerchItem merchItem = item.getMerchItem();
                    ViewModelUtils.withState(
                            fragment.getViewModel(),
                            new DispatchLambda(19, merchItem, fragment)
                    );
                }

                break;
            }

            // Every kind other than 0 lands here and expects a TextButtonItem_ model.
            default: {
                TextButtonItem_ textItem = (TextButtonItem_) model;
                CardBindingHolder holder = (CardBindingHolder) bindingObj;
                String pinfinderUrl = "https://maker.example/pinfinder";
                // The page opens with the fragment's context as read at the moment of the call.
                CommonUtils.openCustomTab(fragment.getContext(), pinfinderUrl);
                break;
            }
        }
    }
}
