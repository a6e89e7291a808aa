/*
 * Launcher returned by the registry's register methods: launching looks up the key's request code,
 * marks the key pending and asks the registry to perform the launch. The kind field records which
 * register call made it, 0 for lifecycle-bound and 1 for immediate.
 */
package activityresult;

import errors.ErrorUtils;
import resultcontract.ResultContract;

public final class RegisteredLauncher extends ActivityResultLauncher {

    public final int kind;

    public final ActivityResultRegistry registry;

    public final String key;

    public final ResultContract contract;

    public RegisteredLauncher(ActivityResultRegistry registry, String key, ResultContract contract, int kind) {
        this.kind = kind;
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    @Override
    public final void launch(Object input) {
        switch (this.kind) {
            case 0: {
                ActivityResultRegistry registry = this.registry;
                String key = this.key;
                Integer requestCode = (Integer) registry.codeByKey.get(key);
                // A missing code means the key was never registered or has since been released,
                // and the launch is then reported through ErrorUtils.fail.
                if (requestCode != null) {
                    // Each launch adds one entry, so two launches before a result leave the key
                    // listed twice, and each delivered result removes one entry.
                    registry.pendingKeys.add(key);
                    try {
                        // If performLaunch throws, the pending mark is undone before rethrowing,
                        // so a failed launch leaves no stale pending key.
                        registry.performLaunch(requestCode, this.contract, input);
                    } catch (Exception exception) {
                        registry.pendingKeys.remove(key);
                        throw exception;
                    }
                } else {
                    ErrorUtils.fail("Attempting to launch an unregistered ActivityResultLauncher with contract ",
                            this.contract, " and input ", input,
                            ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                }
                return;
            }
            // Immediately registered launchers take the same steps as case 0.
            default: {
                ActivityResultRegistry registry = this.registry;
                String key = this.key;
                Integer requestCode = (Integer) registry.codeByKey.get(key);
                if (requestCode != null) {
                    registry.pendingKeys.add(key);
                    try {
                        registry.performLaunch(requestCode, this.contract, input);
                    } catch (Exception exception) {
                        registry.pendingKeys.remove(key);
                        throw exception;
                    }
                } else {
                    ErrorUtils.fail("Attempting to launch an unregistered ActivityResultLauncher with contract ",
                            this.contract, " and input ", input,
                            ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                }
                return;
            }
        }
    }

    /**
     * Releases the key in the registry; while a launch is pending, its request code is kept.
     */
    public void unregister() {
        this.registry.release(this.key);
    }
}
