/*
 * Maps string keys to random integer request codes, routes each incoming result by its code to the
 * callback registered under that key, and holds results that arrive while no callback is listening
 * until one registers. Registration either binds to a LifecycleOwner, whose observer adds and
 * withdraws the callback on start and stop, or makes the callback live at once. A launcher marks
 * its key pending before calling performLaunch, which subclasses supply, and dispatchResult
 * delivers only to pending keys. release drops a key's launcher, held results and observers, and
 * also its code unless a launch is still pending.
 */
package activityresult;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.z_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import random.RandomProvider;
import resultcontract.ResultContract;

public abstract class ActivityResultRegistry {
    /**
     * keyByCode and codeByKey are inverse maps: generateRequestCode adds to both, and release
     * removes from both.
     */
    public final HashMap keyByCode = new HashMap<>();
    public final HashMap codeByKey = new HashMap<>();
    public final HashMap observers = new HashMap<>();
    /**
     * Lists keys whose launch has started but has had no result delivered yet; dispatchResult
     * hands results only to callbacks whose key is listed here.
     */
    public ArrayList pendingKeys = new ArrayList<>();
    public final transient HashMap launchers = new HashMap<>();
    /**
     * Results held until a callback registers: this map holds already parsed objects, while
     * restoredState holds raw ActivityResult parcelables, both keyed by key.
     */
    public final HashMap pendingResults = new HashMap<>();
    public final Bundle restoredState = new Bundle();

    /**
     * Returns false only when no key owns the code; otherwise the result is either delivered or
     * stored, and true is returned.
     */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = (String) this.keyByCode.get(requestCode);
        if (key == null) {
            return false;
        }
        LauncherEntry launcherEntry = (LauncherEntry) this.launchers.get(key);
        if (launcherEntry != null) {
            ActivityResultCallback callback = launcherEntry.callback;
            // A key that has a callback but no launch in progress falls through, so its result is
            // stored instead of delivered.
            if (callback != null && this.pendingKeys.contains(key)) {
                callback.onActivityResult(launcherEntry.contract.parseResult(data, resultCode));
                this.pendingKeys.remove(key);
                return true;
            }
        }
        this.pendingResults.remove(key);
        // The raw code and Intent are kept; the contract parses them later, when a callback for
        // this key registers or starts.
        this.restoredState.putParcelable(key, new ActivityResult(data, resultCode));
        return true;
    }

    public final RegisteredLauncher register(String key, LifecycleOwner owner, ResultContract contract,
            ActivityResultCallback callback) {
        Lifecycle lifecycle = owner.getLifecycle();
        z_2 currentLifecycle = (z_2) lifecycle;
        // Registration at or past STARTED throws, so the observer is always in place before the
        // ON_START event it acts on.
        if (currentLifecycle.d.compareTo(Lifecycle.State.STARTED) >= 0) {
            throw new IllegalStateException("LifecycleOwner " + owner
                    + " is attempting to register while current state is " + currentLifecycle.d
                    + ". LifecycleOwners must call register before they are STARTED.");
        }
        generateRequestCode(key);
        HashMap observers = this.observers;
        // An existing binding for the key is reused, so one binding can collect several observers;
        // release removes all of them.
        LifecycleBinding lifecycleBinding = (LifecycleBinding) observers.get(key);
        if (lifecycleBinding == null) {
            lifecycleBinding = new LifecycleBinding(lifecycle);
        }
        LaunchRegistryObserver launchRegistryObserver = new LaunchRegistryObserver(this, key, callback, contract);
        lifecycleBinding.lifecycle.addObserver(launchRegistryObserver);
        lifecycleBinding.observers.add(launchRegistryObserver);
        observers.put(key, lifecycleBinding);
        // Kind 0 marks a launcher bound to a lifecycle.
        return new RegisteredLauncher(this, key, contract, 0);
    }

    /**
     * Registers with no lifecycle: the callback is live at once, and any held result, parsed or
     * raw, is delivered during this call, before the launcher is returned.
     */
    public final RegisteredLauncher register(String key, ResultContract contract, ActivityResultCallback callback) {
        generateRequestCode(key);
        this.launchers.put(key, new LauncherEntry(contract, callback));

        HashMap pendingResults = this.pendingResults;
        if (pendingResults.containsKey(key)) {
            Object result = pendingResults.get(key);
            pendingResults.remove(key);
            callback.onActivityResult(result);
        }

        Bundle bundle = this.restoredState;
        ActivityResult activityResult = (ActivityResult) bundle.getParcelable(key);
        if (activityResult != null) {
            bundle.remove(key);
            callback.onActivityResult(contract.parseResult(activityResult.data, activityResult.resultCode));
        }

        return new RegisteredLauncher(this, key, contract, 1);
    }

    public final void generateRequestCode(String key) {
        HashMap codeByKey = this.codeByKey;
        // A key keeps the code it already has, so registering the same key again reuses that code.
        if ((Integer) codeByKey.get(key) != null) {
            return;
        }
        // Draws random request codes of at least 0x10000 until one is unused.
        int next = RandomProvider.DEFAULT.getImpl().nextInt(2147418112);
        int requestCode;
        HashMap keyByCode;
        while (true) {
            requestCode = next + 65536;
            keyByCode = this.keyByCode;
            if (!keyByCode.containsKey(requestCode)) {
                break;
            }
            next = RandomProvider.DEFAULT.getImpl().nextInt(2147418112);
        }
        keyByCode.put(requestCode, key);
        codeByKey.put(key, requestCode);
    }

    public final void release(String key) {
        // While a launch is pending, the code mapping is kept, so a late result can still be
        // matched to this key and stored.
        if (!this.pendingKeys.contains(key)) {
            Integer requestCode = (Integer) this.codeByKey.remove(key);
            if (requestCode != null) {
                this.keyByCode.remove(requestCode);
            }
        }
        this.launchers.remove(key);

        HashMap pendingResults = this.pendingResults;
        if (pendingResults.containsKey(key)) {
            Objects.toString(pendingResults.get(key));
            pendingResults.remove(key);
        }
        Bundle bundle = this.restoredState;
        if (bundle.containsKey(key)) {
            Objects.toString(bundle.getParcelable(key));
            bundle.remove(key);
        }
        HashMap observers = this.observers;
        LifecycleBinding lifecycleBinding = (LifecycleBinding) observers.get(key);
        if (lifecycleBinding != null) {
            ArrayList boundObservers = lifecycleBinding.observers;
            // Every observer added for this key is removed from its lifecycle before the binding
            // is dropped.
            for (LifecycleEventObserver observer : (ArrayList<LifecycleEventObserver>) boundObservers) {
                lifecycleBinding.lifecycle.removeObserver(observer);
            }
            boundObservers.clear();
            observers.remove(key);
        }
    }

    /**
     * Subclasses start the actual launch with the generated code; if this throws, the launcher
     * takes the key off the pending list again.
     */
    public abstract void performLaunch(int requestCode, ResultContract contract, Object input);
}
