/*
 * Ties one registered result key to a lifecycle. On ON_START it puts a CallbackEntry for the key
 * into the registry's keyToLifecycleContainers map, then hands the callback any result already
 * waiting for that key; ON_STOP removes the entry and ON_DESTROY unregisters the key entirely. A
 * waiting result can come from two places: an already-parsed value in parsedPendingResults, or a
 * raw DeepLinkRoute in the pendingResults bundle that is parsed by the contract. Each waiting
 * result is removed before it is delivered, so it reaches the callback only once.
 */
package app.core3;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.compat.CoordinateFactory;
import app.contracts.ActivityResultContract;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RegistryEventObserver implements LifecycleEventObserver {
    public final ActivityResultContract contract;
    public final ActivityResultRegistry registry;
    public final String key;
    public final ResultCallback callback;

    public RegistryEventObserver(ActivityResultRegistry registry, String key, ResultCallback resultCallback, ActivityResultContract activityResultContract) {
        this.registry = registry;
        this.key = key;
        this.callback = resultCallback;
        this.contract = activityResultContract;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        ActivityResultRegistry activityResultRegistry = this.registry;
        Map map = activityResultRegistry.keyToLifecycleContainers;
        String key = this.key;
        if (Lifecycle.Event.ON_START == event) {
            Bundle bundle = activityResultRegistry.pendingResults;
            LinkedHashMap linkedHashMap = activityResultRegistry.parsedPendingResults;
            ActivityResultContract activityResultContract = this.contract;
            ResultCallback resultCallback = this.callback;
            // The entry is put back on every start because ON_STOP removes it.
            map.put(key, new CallbackEntry(activityResultContract, resultCallback));
            // Hand over a result that arrived while the owner was not started
            if (linkedHashMap.containsKey(key)) {
                Object pendingResult = linkedHashMap.get(key);
                // Removed before the callback runs, so a callback that throws or starts again does
                // not see the same result twice.
                linkedHashMap.remove(key);
                resultCallback.onActivityResult(pendingResult);
            }
            // A raw result saved in the bundle is parsed here with the contract's parseResult,
            // using the route's data and resultCode.
            DeepLinkRoute deepLinkRoute = (DeepLinkRoute) CoordinateFactory.getParcelable(bundle, key, DeepLinkRoute.class);
            if (deepLinkRoute != null) {
                bundle.remove(key);
                Object result = activityResultContract.parseResult(deepLinkRoute.data, deepLinkRoute.resultCode);
                resultCallback.onActivityResult(result);
                return;
            }
            return;
        }
        if (Lifecycle.Event.ON_STOP == event) {
            // Only the callback entry is dropped; the key stays registered, so a later ON_START
            // restores it.
            map.remove(key);
        } else if (Lifecycle.Event.ON_DESTROY == event) {
            // Unregistering ends the key's life; any other lifecycle event does nothing.
            activityResultRegistry.unregister(key);
        }
    }
}
