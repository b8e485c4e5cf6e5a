// Stand-in for the uni-app host's engine: it keeps the registered components so that the host can create them by name.
package io.dcloud.feature.uniapp;

import io.dcloud.feature.uniapp.ui.component.UniComponent;

import java.util.HashMap;
import java.util.Map;

public class UniSDKEngine {
    private static final Map<String, Class<? extends UniComponent>> components = new HashMap<>();

    public static void registerUniComponent(String name, Class<? extends UniComponent> componentClass) {
        components.put(name, componentClass);
    }

    public static Class<? extends UniComponent> getUniComponent(String name) {
        return components.get(name);
    }
}
