// Stand-in for the Bukkit server API, not the real server: only what cMSG calls.
package org.bukkit;

public enum ChatColor {
	GOLD('6'), GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code){ this.code = code; }

	@Override
	public String toString(){ return "§" + code; }
}
