// Stand-in for the Bukkit server API, not the real server: only what cMSG calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	/** Registers every @EventHandler method of the listener. */
	void registerEvents(Listener listener, Plugin plugin);

	/** The loaded plug-in of that name, or null. */
	Plugin getPlugin(String name);
}
