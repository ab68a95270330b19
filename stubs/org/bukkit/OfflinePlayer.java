// Stand-in for the Bukkit server API, not the real server: only what cMSG calls.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
	String getName();

	UUID getUniqueId();

	Player getPlayer();
}
