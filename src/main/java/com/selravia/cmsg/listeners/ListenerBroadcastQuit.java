/*
 * Replaces the server's quit line with a server-wide broadcast of the quit template, which the
 * plugin's convertString renders with the leaving player in both name slots.
 */
package com.selravia.cmsg.listeners;

import com.selravia.cmsg.cMain;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class ListenerBroadcastQuit implements Listener{

	private cMain plugin;

	public ListenerBroadcastQuit(cMain plugin){
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerQuitGame(PlayerQuitEvent ev){
		boolean enabledInConfig = plugin.getConfig().getBoolean("cMSG.enabled");
		if(enabledInConfig == true){
			boolean isEnabled = plugin.isEnabled;
			boolean quitEnabled = plugin.getConfig().getBoolean("cMSG.quit.enabled");
			boolean prefixEnabled = plugin.getConfig().getBoolean("cMSG.prefix.enabled");
			String message = plugin.getConfig().getString("cMSG.quit.message");
			// The default quit line is cleared whenever cMSG.enabled is true, so with quit.enabled
			// off no quit line is shown at all.
			ev.setQuitMessage(null);
			Player p = ev.getPlayer();
			if(isEnabled == true){
				if(quitEnabled == true){
					if(prefixEnabled == true){
						plugin.getServer().broadcastMessage(plugin.convertString(message, p, p));
					}
					else{
						plugin.getServer().broadcastMessage(plugin.convertString(message, p, p));
					}
				}
			}
		}
	}
}
