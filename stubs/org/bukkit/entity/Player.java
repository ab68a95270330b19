// Stand-in for the Bukkit server API, not the real server: only what cMSG calls.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends OfflinePlayer, CommandSender {
	/** The player who killed this one, or null. */
	Player getKiller();
}
