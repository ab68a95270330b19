// Stand-in for the Bukkit server API, not the real server: only what cMSG calls.
package org.bukkit.plugin;

public interface Plugin {
}
