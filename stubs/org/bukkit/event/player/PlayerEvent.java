// Stand-in for the Bukkit server API, not the real server: only what cMSG calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public abstract class PlayerEvent {
	private final Player player;

	public PlayerEvent(Player player){ this.player = player; }

	public final Player getPlayer(){ return player; }
}
