// Stand-in for the Bukkit server API, not the real server: only what cMSG calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Fired before a typed command runs; a cancelled one does not run. */
public class PlayerCommandPreprocessEvent extends PlayerEvent {
	private final String message;
	private boolean cancelled;

	public PlayerCommandPreprocessEvent(Player player, String message){
		super(player);
		this.message = message;
	}

	public String getMessage(){ return message; }

	public boolean isCancelled(){ return cancelled; }

	public void setCancelled(boolean cancelled){ this.cancelled = cancelled; }
}
