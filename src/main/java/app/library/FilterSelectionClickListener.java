/*
 * Handles a dialog click by collecting the items whose matching entry in checked is true and
 * passing the result to callback. The button index argument is ignored, and kind alone chooses the
 * output. Kind 0 treats the chosen items as SelectAllNamed and hands over a LinkedHashSet of their
 * ids. Any other kind hands over a set of the chosen items themselves.
 */
package app.library;

import android.content.DialogInterface;

import app.db.SelectAllNamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public final class FilterSelectionClickListener implements DialogInterface.OnClickListener {
    public final kotlin.jvm.functions.Function1 callback;
    public final List items;
    /**
     * Matches items by position; it must be at least as long as items, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    public final boolean[] checked;
    public final int kind;

    public FilterSelectionClickListener(kotlin.jvm.functions.Function1 function, List list, boolean[] zArr, int i) {
        this.kind = i;
        this.callback = function;
        this.items = list;
        this.checked = zArr;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        Iterator it;
        switch (this.kind) {
            case 0:
                List list = this.items;
                ArrayList arrayList = new ArrayList();
                it = list.iterator();
                int i2 = 0;
                while (it.hasNext()) {
                    Object next = it.next();
                    int i3 = i2 + 1;
                    // The running index only goes negative after wrapping past Integer.MAX_VALUE,
                    // and that case is reported as an overflow rather than used as an index.
                    if (i2 < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                    }
                    if (this.checked[i2]) {
                        arrayList.add(next);
                    }
                    i2 = i3;
                }
                // Keeps first-seen order and collapses items that share an id, so two selected
                // items with id 7 give one entry.
                Collection linkedHashSet = new LinkedHashSet();
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    linkedHashSet.add(((SelectAllNamed) it2.next()).getId());
                }
                this.callback.invoke(linkedHashSet);
                return;
            default:
                List list2 = this.items;
                ArrayList arrayList2 = new ArrayList();
                it = list2.iterator();
                int i4 = 0;
                while (it.hasNext()) {
                    Object next2 = it.next();
                    int i5 = i4 + 1;
                    if (i4 < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                    }
                    if (this.checked[i4]) {
                        arrayList2.add(next2);
                    }
                    i4 = i5;
                }
                this.callback.invoke(kotlin.collections.CollectionsKt.toSet(arrayList2));
                return;
        }
    }
}
