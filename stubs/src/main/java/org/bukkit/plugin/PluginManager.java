// Stand-in for Bukkit's PluginManager: hands each event to the listeners' @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private record Handler(Listener listener, Method method) {
    }

    private final List<Handler> handlers = new ArrayList<>();

    /**
     * The plugin argument is ignored and handlers run in registration order; Bukkit also sorts
     * them by priority.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
                handlers.add(new Handler(listener, method));
        }
    }

    public void callEvent(Object event) throws ReflectiveOperationException {
        for (Handler handler : handlers) {
            try {
                if (handler.method.getParameterTypes()[0].isInstance(event))
                    handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException e) {
                // As the host does: a failing listener is reported and the server goes on.
                Bukkit.getConsoleSender().sendMessage("Could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
            }
        }
    }
}
