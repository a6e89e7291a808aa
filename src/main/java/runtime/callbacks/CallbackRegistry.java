/*
 * Keeps a per-key chain of listener callbacks and a per-key plugin action. register appends each
 * new callback after any existing one for the plugin's key by wrapping both in a CompositeAction,
 * and adds a factory entry only the first time a key is seen.
 */
package runtime.callbacks;

import attributes.RetryRunnable;

import java.util.LinkedHashMap;
import java.util.Map;

import plugins.Plugin;

import lambdas.UnaryFunction;

public final class CallbackRegistry {

    public final LinkedHashMap factories = new LinkedHashMap();
    public final LinkedHashMap listeners = new LinkedHashMap();
    public final LinkedHashMap cache = new LinkedHashMap();
    public boolean dispatching = true;
    public boolean enabled = true;

    public CallbackRegistry() {
        int level = RetryRunnable.level;
    }

    /**
     * Registering A and then B under one key stores CompositeAction(0, CompositeAction(0, null,
     * A), B), which invokes A and then B.
     */
    public final void register(Plugin source, UnaryFunction callback) {
        source.getClass();
        attributes.AttributeKey key = source.getKey();
        LinkedHashMap map = this.listeners;
        UnaryFunction existing = (UnaryFunction) map.get(key);
        map.put(source.getKey(), new CompositeAction(0, existing, callback));
        attributes.AttributeKey key2 = source.getKey();
        Map factoryMap = this.factories;
        if (factoryMap.containsKey(key2)) return;
        factoryMap.put(source.getKey(), new installers.PluginAction(source, 12));
    }
}
