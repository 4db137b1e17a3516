// Stand-in for the CC live room's component registry: one object kept per interface.
package component;

import java.util.HashMap;
import java.util.Map;

public class ComponentCenter {
    private static final Map<Class<?>, Object> components = new HashMap<>();

    public static synchronized <T> void register(Class<T> type, T component) {
        components.put(type, component);
    }

    public static synchronized <T> T get(Class<T> type) {
        return type.cast(components.get(type));
    }
}
