// Stands in for the analytic server's services registry (com.qualara.utilities.services): services looked up by their type.
package com.qualara.utilities.services;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One registry for the process. A listener on a type hears when a service of that type is there:
 * at once if it is registered already, else when it is registered.
 */
public class ServiceRegistrar {
    /** Told when a service of the type it waits for is available. */
    public interface ServiceListener {
        void available();
    }

    private static final ServiceRegistrar THIS = new ServiceRegistrar();

    private final Map<Class<?>, Object> services = new HashMap<>();
    private final Map<Class<?>, List<ServiceListener>> listeners = new HashMap<>();

    private ServiceRegistrar() {
    }

    public static ServiceRegistrar get() {
        return THIS;
    }

    public synchronized <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }

    public <T> void registerService(Class<T> type, T service) {
        List<ServiceListener> waiting;
        synchronized (this) {
            services.put(type, service);
            waiting = listeners.remove(type);
        }
        if (waiting != null) {
            for (ServiceListener listener : waiting) {
                listener.available();
            }
        }
    }

    public synchronized void removeService(Class<?> type) {
        services.remove(type);
    }

    public void onService(Class<?> type, ServiceListener listener) {
        synchronized (this) {
            if (!services.containsKey(type)) {
                listeners.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
                return;
            }
        }
        listener.available();
    }
}
