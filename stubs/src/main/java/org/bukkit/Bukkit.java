// Stand-in for Bukkit's static access to the server: the stand-in server sets both fields.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    static ConsoleCommandSender console;
    static PluginManager pluginManager;

    public static ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }
}
