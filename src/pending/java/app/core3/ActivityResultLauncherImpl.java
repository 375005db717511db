/*
 * Starts a registered activity-result launch for one key. accept looks up the request code stored
 * for the key in the registry's keyToRc map, records the key in launchedKeys, then asks the
 * registry to launch with the contract and input; cancel unregisters the key. Registration must
 * come before accept, or accept throws. Both values of kind run the same steps.
 */
package app.core3;

import app.contracts.ActivityResultContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ActivityResultLauncherImpl extends ValueCallback {
    public final ActivityResultContract contract;
    public final ActivityResultRegistry registry;
    public final String key;
    public final int kind;

    @Override
    public final void accept(Object input) {
        switch (kind) {
            case 0: {
                ActivityResultRegistry activityResultRegistry = this.registry;
                ArrayList arrayList = activityResultRegistry.launchedKeys;
                LinkedHashMap linkedHashMap = activityResultRegistry.keyToRc;
                String launchKey = this.key;
                // A null here means the key was never registered or has since been unregistered,
                // for example through cancel.
                Object requestCode = linkedHashMap.get(launchKey);
                ActivityResultContract activityResultContract = this.contract;
                if (requestCode == null) {
                    String message = "Attempting to launch an unregistered ActivityResultLauncher with contract " + activityResultContract + " and input " + input + ". You must ensure the ActivityResultLauncher is registered before calling launch().";
                    throw new IllegalStateException(message.toString());
                }
                int intValue = ((Number) requestCode).intValue();
                // The key is recorded before onLaunch so it already counts as launched while the
                // launch runs.
                arrayList.add(launchKey);
                try {
                    activityResultRegistry.onLaunch(intValue, activityResultContract, input);
                    return;
                } catch (Exception e) {
                    // If onLaunch throws, the key is taken back out of launchedKeys before the
                    // exception is rethrown, so a failed launch leaves no launched key behind.
                    arrayList.remove(launchKey);
                    throw e;
                }
            }
            default: {
                ActivityResultRegistry activityResultRegistry = this.registry;
                ArrayList arrayList = activityResultRegistry.launchedKeys;
                LinkedHashMap linkedHashMap = activityResultRegistry.keyToRc;
                String launchKey = this.key;
                Object requestCode = linkedHashMap.get(launchKey);
                ActivityResultContract activityResultContract = this.contract;
                if (requestCode == null) {
                    String message = "Attempting to launch an unregistered ActivityResultLauncher with contract " + activityResultContract + " and input " + input + ". You must ensure the ActivityResultLauncher is registered before calling launch().";
                    throw new IllegalStateException(message.toString());
                }
                int intValue = ((Number) requestCode).intValue();
                // As in kind 0, the key is recorded before the launch and removed again if the
                // launch throws.
                arrayList.add(launchKey);
                try {
                    activityResultRegistry.onLaunch(intValue, activityResultContract, input);
                    return;
                } catch (Exception e) {
                    arrayList.remove(launchKey);
                    throw e;
                }
            }
        }
    }

    public ActivityResultLauncherImpl(ActivityResultRegistry activityResultRegistry, String key, ActivityResultContract activityResultContract, int i) {
        this.kind = i;
        this.registry = activityResultRegistry;
        this.key = key;
        this.contract = activityResultContract;
    }

    /**
     * After this, accept on the same key throws once the registry no longer maps the key to a
     * request code.
     */
    public void cancel() {
        this.registry.unregister(this.key);
    }
}
