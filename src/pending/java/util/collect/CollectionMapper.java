/*
 * Maps an input object to an Iterable, choosing the branch by kind. Kind 0 casts the input to S_2
 * and gathers a() of each element of its m() collection into a new list. Any other kind casts the
 * input to d_2 and returns its m() collection as is, or an empty list when the input or that
 * collection is null.
 */
package util.collect;

import Fc.e_2;

import Vb.d_2;

import Yb.S_2;

import sb.p_2;
import sb.q_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class CollectionMapper implements Yc.a_2 {

    public static final CollectionMapper ITEM_MAPPER = new CollectionMapper(0);

    public final int kind;

    public CollectionMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Iterable g(Object input) {
        // Kind 0 is the branch used by the shared ITEM_MAPPER; every other value takes this
        // null-tolerant branch.
        if (kind != 0) {
            d_2 group = (d_2) input;
            if (group != null) {
                Collection items = group.m();
                if (items != null) {
                    return items;
                }
            }
            return p_2.emptyList();
        }
        S_2 share = (S_2) input;
        // Touches e_2 so that its class is initialized first.
        int index = e_2.a;
        Collection items = share.m();
        ArrayList list = new ArrayList(q_2.collectionSizeOrDefault(items, 10));
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            S_2 item = (S_2) iterator.next();
            list.add(item.a());
        }
        return list;
    }
}
