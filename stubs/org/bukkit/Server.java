// Stand-in for the Bukkit server API, not the real server: only what cMSG calls.
package org.bukkit;

import org.bukkit.help.HelpMap;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public interface Server {
	PluginManager getPluginManager();

	ServicesManager getServicesManager();

	HelpMap getHelpMap();

	/** Sends the message to everybody; returns how many players got it. */
	int broadcastMessage(String message);
}
