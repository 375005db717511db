/*
 * Combines three inputs into one list of LibraryRow: search hits, favorites, and a map from id to
 * per-item lists. Each hit becomes a row carrying its mapped list and its coordinates. Favorites
 * then follow as bare rows, and plus returns the hits first and the favorites after them. invoke
 * builds a fresh instance with the three inputs and runs the body at once, and the body never
 * suspends.
 */
package app.search;

import app.cancel.FourArgFunction;
import app.db.CollectionListItem;
import app.db.SelectForSearch;
import app.deeplink.AppUtils;

import collections.CollectionHelper;
import collections.CollectionSorter;
import collections.ListFactory;

import com.zalmetix.slopes.location.LocationCoordinate2D;
import com.zalmetix.slopes.ui.search.GlobalSearchViewModel;

import continuations.Continuation;

import coroutines.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public final class SearchResultsBuilder extends SuspendLambda implements FourArgFunction {
    /**
     * Holds search hits as SelectForSearch; L$1 holds favorites as CollectionListItem, and L$2
     * maps a hit id to its list.
     */
    public List L$0;
    public List L$1;
    public Map L$2;
    public final GlobalSearchViewModel owner;
    public final boolean $includeFavorites;

    public SearchResultsBuilder(GlobalSearchViewModel globalSearchViewModel, boolean z, Continuation<? super SearchResultsBuilder> continuation) {
        super(4, continuation);
        this.owner = globalSearchViewModel;
        this.$includeFavorites = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        SearchResultsBuilder searchResultsBuilder = new SearchResultsBuilder(this.owner, this.$includeFavorites, (Continuation) obj4);
        searchResultsBuilder.L$0 = (List) obj;
        searchResultsBuilder.L$1 = (List) obj2;
        searchResultsBuilder.L$2 = (Map) obj3;
        return searchResultsBuilder.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List coordinates;
        Iterable iterable = this.L$0;
        Iterable iterable2 = this.L$1;
        Map map = this.L$2;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils.throwOnFailure(obj);
        int i = GlobalSearchViewModel.INITIAL_PAGE;
        ArrayList arrayList = new ArrayList(CollectionHelper.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            SelectForSearch selectForSearch = (SelectForSearch) it.next();
            String id = selectForSearch.id;
            // A hit whose id has no map entry gets an empty list instead of null.
            List list = (List) map.get(id);
            if (list == null) {
                list = ListFactory.emptyList();
            }
            // listOfNotNull drops a start or end that toCoordinate gives as null, so a hit with
            // only a start known keeps that one point and the single location is not used.
            List points = ListFactory.listOfNotNull(new LocationCoordinate2D[]{GlobalSearchViewModel.toCoordinate(selectForSearch.startLatitude, selectForSearch.startLongitude), GlobalSearchViewModel.toCoordinate(selectForSearch.endLatitude, selectForSearch.endLongitude)});
            // Falls back to the single location when no start or end point is known
            if (points.isEmpty()) {
                coordinates = ListFactory.listOfNotNull(GlobalSearchViewModel.toCoordinate(selectForSearch.latitude, selectForSearch.longitude));
            } else {
                coordinates = points;
            }
            // The row keeps the hit's name, region, country and category alongside both lists.
            arrayList.add(new LibraryRow(id, selectForSearch.name, selectForSearch.region, selectForSearch.country, selectForSearch.category, list, coordinates));
        }
        // Either every item is kept or none, depending on the flag
        ArrayList arrayList2 = new ArrayList();
        for (Object obj2 : iterable2) {
            if (this.$includeFavorites) {
                arrayList2.add(obj2);
            }
        }
        ArrayList arrayList3 = new ArrayList(CollectionHelper.collectionSizeOrDefault(arrayList2, 10));
        Iterator it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            // Favorites carry only id and name; region, country and category are null and both
            // lists are empty.
            CollectionListItem collectionListItem = (CollectionListItem) it2.next();
            arrayList3.add(new LibraryRow(collectionListItem.id, collectionListItem.name, null, null, null, ListFactory.emptyList(), ListFactory.emptyList()));
        }
        // Hits come first in their input order, then favorites; for example, two hits and one kept
        // favorite give three rows.
        return CollectionSorter.plus(arrayList, arrayList3);
    }
}
