/*
 * Coroutine body that reads a user collection from the activity's store in one of two modes chosen
 * by kind. Mode 0 builds a triple of the collection's name, the set of its feature entries and a
 * list of library items made from every map feature row. Any other mode returns the collection's
 * features as the store gives them. Both create and invoke build a fresh instance with the same
 * mapping and kind, then invokeSuspend does the work.
 */
package app.library2;

import app.activity.StoreHolder;
import app.activity.UserMapRepository;
import app.cancel.TwoArgFunction;
import app.db.SelectAllForContentsRow;
import app.db.UserCollection;
import app.deeplink.AppUtils;
import app.library.KindLookup;
import app.library.LibraryItemType;
import app.slopes.util.SlopesUtils;
import app.startup.CoroutineScope;

import collectionutils.CollectionSorter;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;

import tuples.Pair3;

public final class CollectionLoader extends SuspendLambda implements TwoArgFunction {

    /**
     * Selects the branch in create, invoke and invokeSuspend: 0 for the full contents triple, any
     * other value for the collection's feature list only.
     */
    public final int kind;

    /**
     * Supplies the store and collectionId read by invokeSuspend.
     */
    public final ActivityMapping2 mapping;

    public CollectionLoader(ActivityMapping2 activityMapping2, Continuation continuation, int i) {
        // Arity 2 matches invoke's scope and continuation arguments.
        super(2, continuation);
        this.kind = i;
        this.mapping = activityMapping2;
    }

    /**
     * The obj argument is ignored and only the continuation is new, so each call starts a fresh
     * run over the same mapping; any kind other than 0 comes back as kind 1.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new CollectionLoader(this.mapping, continuation, 0);
            default:
                return new CollectionLoader(this.mapping, continuation, 1);
        }
    }

    /**
     * Casts obj to CoroutineScope and obj2 to Continuation, so other types throw
     * ClassCastException; both branches take the same path.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((CollectionLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((CollectionLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        ActivityMapping2 activityMapping2 = this.mapping;
        switch (i) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                StoreHolder storeHolder = activityMapping2.store;
                String entityId = activityMapping2.collectionId;
                // A missing collection leaves the name null, which the next steps turn into an
                // empty string, so the triple's name is never null.
                UserCollection userCollection = ((UserMapRepository) storeHolder).getCollection(entityId);
                String str;
                if (userCollection != null) {
                    str = userCollection.name;
                } else {
                    str = null;
                }
                if (str == null) {
                    str = "";
                }
                // Membership set for the collection, built by CollectionSorter.toSet from the
                // store's feature list.
                Set collectionEntries = CollectionSorter.toSet(((UserMapRepository) storeHolder).getFeaturesForCollection(entityId));
                Iterable allMapFeatures = ((UserMapRepository) storeHolder).getAllMapFeatures();
                ArrayList arrayList = new ArrayList();
                // Walks every map feature in the store, not just this collection's, so the list
                // covers the whole library alongside the membership set.
                for (SelectAllForContentsRow selectAllForContentsRow : (Iterable<SelectAllForContentsRow>) allMapFeatures) {
                    // Rows whose type KindLookup does not recognise yield null and are skipped, so
                    // the list can be shorter than the row count.
                    LibraryItemType libraryItemType = KindLookup.fromType(selectAllForContentsRow.type);
                    ContentsItem contentsItem;
                    if (libraryItemType == null) {
                        contentsItem = null;
                    } else {
                        String str2 = selectAllForContentsRow.id;
                        String str3 = selectAllForContentsRow.name;
                        String str4 = selectAllForContentsRow.color;
                        String str5 = selectAllForContentsRow.icon;
                        Instant instant2 = selectAllForContentsRow.createdAt;
                        Number number = selectAllForContentsRow.touchedAt;
                        // Rows that were never touched fall back to their creation time
                        Instant lastModifiedAt = number != null ? SlopesUtils.secondsToInstant(number.doubleValue()) : instant2;
                        // A touchedAt of 1.5 is passed as the double 1.5 to
                        // SlopesUtils.secondsToInstant; a null touchedAt makes both instants the
                        // same createdAt.
                        contentsItem = new ContentsItem(str2, str3, libraryItemType, str4, str5, instant2, lastModifiedAt);
                    }
                    if (contentsItem != null) {
                        arrayList.add(contentsItem);
                    }
                }
                // Order is name, collection entry set, then items in row order.
                return new Pair3(str, collectionEntries, arrayList);
            }
            // Any kind other than 0 skips item building and returns the store's feature list for
            // the collection unchanged.
            default: {
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                StoreHolder storeHolder2 = activityMapping2.store;
                String id = activityMapping2.collectionId;
                return ((UserMapRepository) storeHolder2).getFeaturesForCollection(id);
            }
        }
    }
}
