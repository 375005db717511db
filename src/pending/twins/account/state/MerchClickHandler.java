/*
 * Handles clicks on items in the merch screen's list, with the branch chosen by the kind given at
 * construction. Kind 0 acts on a merchandise item only when its status is clickable, and then runs
 * a DispatchLambda, carrying the item and the fragment, against the current state of the
 * fragment's view model. Any other kind opens a fixed web address in the fragment's context.
 */
package account.state;

import android.view.View;

import app.dispatch3.DispatchLambda;
import app.epoxy.carousel.ViewBindingHolder;
import app.flow.suspend.ViewModelUtils;
import app.merch.ClickableStatus;
import app.merch.MerchItem;
import app.util.AppUtilsKt;

import com.zalmetix.slopes.ui.account.MerchFragment;
import com.zalmetix.slopes.ui.account.MerchandiseItem_;
import com.zalmetix.slopes.ui.epoxy.TextButtonItem_;

import kotlin.reflect.KProperty;

public final class MerchClickHandler implements com.airbnb.epoxy.g0 {
    /**
     * 0 selects the merchandise-item branch; every other value selects the link branch, which
     * expects a TextButtonItem_ model and throws ClassCastException for any other model type.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ MerchFragment fragment;

    public /* synthetic */ MerchClickHandler(MerchFragment merchFragment, int i) {
        this.kind = i;
        this.fragment = merchFragment;
    }

    @Override // com.airbnb.epoxy.g0
    public final void c(com.airbnb.epoxy.EpoxyModel modelBuilder, Object obj, View view) {
        int i = this.kind;
        MerchFragment merchFragment = this.fragment;
        switch (i) {
            case 0:
                MerchandiseItem_ model = (MerchandiseItem_) modelBuilder;
                ViewBindingHolder holder = (ViewBindingHolder) obj;
                KProperty<Object>[] kPropertyArr = MerchFragment.delegatedProperties;
                // Items whose status is not a ClickableStatus are ignored, so tapping them does
                // nothing.
                if (model.getItem().status instanceof ClickableStatus) {
                    MerchItem model2 = model.getItem();
                    // The view model is read through the fragment's delegate and cast to PinView,
                    // and withState hands its current state to the DispatchLambda.
                    ViewModelUtils.withState(((PinView) merchFragment.viewModelDelegate.getValue()), new DispatchLambda(29, model2, merchFragment));
                }
                return;
            default:
                TextButtonItem_ model3 = (TextButtonItem_) modelBuilder;
                ViewBindingHolder holder2 = (ViewBindingHolder) obj;
                KProperty<Object>[] kPropertyArr2 = MerchFragment.delegatedProperties;
                AppUtilsKt.openUrl(merchFragment.getContext(), "https://skitracker.example/pinfinder");
                return;
        }
    }
}
