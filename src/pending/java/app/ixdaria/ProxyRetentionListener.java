/*
 * Dual-purpose callback whose stored object is read differently depending on the interface used.
 * As a SuccessListener it treats the object as a Context and saves the flag under the
 * proxy_retention preference. As an Epoxy click listener it treats the object as a FriendsFragment
 * and dispatches the inverted flag. Using an instance through the wrong interface fails at the
 * first cast.
 */
package app.ixdaria;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.g0;
import com.zalmetix.slopes.ui.epoxy.TextButtonItem_;
import com.zalmetix.slopes.ui.friends.FriendsFragment;

import kotlin.reflect.KProperty;

import listeners.SuccessListener;

import prefs.PreferenceProvider;

import app.mapsearch.FlagStateReducer;

import app.flow.suspend.StateStore;

public final class ProxyRetentionListener implements g0, SuccessListener {

    public final Object context;
    public final boolean enabled;


    public ProxyRetentionListener(Object obj, boolean flag) {
        context = obj;
        enabled = flag;
    }

    public void onResult(Object obj) {
        Context context = (Context)this.context;
        Void void1 = (Void)obj;
        boolean flag = enabled;
        SharedPreferences.Editor editor = PreferenceProvider.getPreferences(context).edit();
        editor.putBoolean("proxy_retention", flag);
        // apply queues the write and returns without waiting for it to reach disk.
        editor.apply();
    }

    public void c(EpoxyModel f_, Object obj, View view) {
        FriendsFragment this_ = (FriendsFragment)context;
        TextButtonItem_ textbuttonitem_ = (TextButtonItem_)f_;
        ViewBindingHolder viewbindingholder = (ViewBindingHolder)obj;
        KProperty[] pkproperty = FriendsFragment.PROPERTIES;
        StateStore stateStore = this_.getStateStore();
        boolean flag = enabled;
        // The inverse of enabled goes both to the static ActivitySelectorSheet.enabled and into a
        // reducer dispatched with tag 13, so a button built with true switches the flag off.
        boolean flag1 = !flag;
        ActivitySelectorSheet.enabled = flag1;
        stateStore.dispatch(new FlagStateReducer(13, flag1));
    }
}
