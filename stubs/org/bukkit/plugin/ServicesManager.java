// Stand-in for the Bukkit server API, not the real server: only what cMSG calls.
package org.bukkit.plugin;

public interface ServicesManager {
	/** The registered provider of the service, or null. */
	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
