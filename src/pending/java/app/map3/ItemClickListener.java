/*
 * Handles a click on a list popup row: it closes the popup first, then passes the clicked entry's
 * PopupOption to the callback.
 */
package app.map3;

import app.callbacks.ListPopup;
import app.cancel.OneArgFunction;
import app.map4.PopupOption;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final List<PopupEntry> listOfItem;
    public final ListPopup popup;
    public final OneArgFunction oneArgFunction;

    public ItemClickListener(ListPopup popup, OneArgFunction oneArgFunction, List<PopupEntry> list) {
        this.popup = popup;
        this.oneArgFunction = oneArgFunction;
        this.listOfItem = list;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        this.popup.dismiss();
        // The position indexes listOfItem directly, so the list must follow the adapter's row
        // order; a position outside the list throws.
        PopupOption option = this.listOfItem.get(i).option;
        this.oneArgFunction.invoke(option);
    }
}
