/*
 * Ties one registered callback to a lifecycle. On start it puts the callback into the registry's
 * launcher map and delivers any results held for its key. On stop it withdraws the callback, so
 * new results are stored instead. On destroy it releases the key, and that release also removes
 * this observer. It works directly on the registry's maps.
 */
package activityresult;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;

import resultcontract.ResultContract;

public final class LaunchRegistryObserver implements LifecycleEventObserver {

    public final ActivityResultRegistry registry;

    public final String key;

    public final ActivityResultCallback callback;

    public final ResultContract contract;

    public LaunchRegistryObserver(ActivityResultRegistry registry, String key,
            ActivityResultCallback callback, ResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        String key = this.key;
        ActivityResultRegistry registry = this.registry;
        if (Lifecycle.Event.ON_START.equals(event)) {
            // A held parsed result is delivered before a raw restored one; each is removed from
            // storage before delivery, so it is delivered only once.
            registry.launchers.put(key, new LauncherEntry(this.contract, this.callback));
            HashMap pendingResults = registry.pendingResults;
            if (pendingResults.containsKey(key)) {
                Object result = pendingResults.get(key);
                pendingResults.remove(key);
                this.callback.onActivityResult(result);
            }
            Bundle restoredState = registry.restoredState;
            ActivityResult activityResult = (ActivityResult) restoredState.getParcelable(key);
            if (activityResult != null) {
                restoredState.remove(key);
                this.callback.onActivityResult(this.contract.parseResult(activityResult.data, activityResult.resultCode));
            }
        } else if (Lifecycle.Event.ON_STOP.equals(event)) {
            // The request code and pending mark outlast stop, so a result that arrives while
            // stopped is stored and then delivered at the next start.
            registry.launchers.remove(key);
        } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
            registry.release(key);
        }
    }
}
