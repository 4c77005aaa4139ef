package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

// Stand-in for Bukkit's SimplePluginManager: the plug-ins by name and the event handlers. A handler
// gets the events of exactly its parameter's class, LOWEST priority first and MONITOR last.
public class SimplePluginManager implements PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public List<Plugin> getPlugins() {
        return new ArrayList<>(plugins.values());
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /**
     * The plugin is ignored here: handlers aren't tied to it, and it need not be enabled as in
     * Bukkit.
     */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found, and bad signatures are skipped silently, while Bukkit
        // also takes non-public handlers and logs bad ones.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Handler(listener, method, annotation));
            }
        }
    }

    public void unregisterEvents(Listener listener) {
        handlers.removeIf(handler -> handler.listener == listener);
    }

    @Override
    public void callEvent(Event event) {
        List<Handler> called = new ArrayList<>();
        for (Handler handler : handlers) {
            if (handler.method.getParameterTypes()[0] == event.getClass()) called.add(handler);
        }
        called.sort(Comparator.comparing(handler -> handler.annotation.priority()));
        for (Handler handler : called) {
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler.listener.getClass().getName());
                (e.getCause() == null ? e : e.getCause()).printStackTrace();
            }
        }
    }

    private static final class Handler {
        private final Listener listener;
        private final Method method;
        private final EventHandler annotation;

        private Handler(Listener listener, Method method, EventHandler annotation) {
            this.listener = listener;
            this.method = method;
            this.annotation = annotation;
        }
    }
}
