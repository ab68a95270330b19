// Stand-in for the Bukkit server API, not the real server: only what cMSG calls.
package org.bukkit;

public final class Bukkit {
	private static Server server;

	public static Server getServer(){ return server; }

	public static void setServer(Server server){ Bukkit.server = server; }
}
