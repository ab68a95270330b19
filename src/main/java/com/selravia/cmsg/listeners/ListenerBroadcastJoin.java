/*
 * Replaces the server's join line with a server-wide broadcast of the joinBroadcast template,
 * which the plugin's convertString renders with the joining player in both name slots.
 */
package com.selravia.cmsg.listeners;

import com.selravia.cmsg.cMain;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class ListenerBroadcastJoin implements Listener{

	private cMain plugin;

	public ListenerBroadcastJoin(cMain plugin){
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerJoinBroadcast(PlayerJoinEvent ev){
		boolean enabledInConfig = plugin.getConfig().getBoolean("cMSG.enabled");
		if(enabledInConfig == true){
			boolean isEnabled = plugin.isEnabled;
			boolean joinBroadcastEnabled = plugin.getConfig().getBoolean("cMSG.joinBroadcast.enabled");
			boolean prefixEnabled = plugin.getConfig().getBoolean("cMSG.prefix.enabled");
			String message = plugin.getConfig().getString("cMSG.joinBroadcast.message");
			// The default join line is cleared whenever cMSG.enabled is true, even when the
			// broadcast is switched off, so in that case nobody sees a join line.
			ev.setJoinMessage(null);
			Player p = ev.getPlayer();
			if(isEnabled == true){
				if(joinBroadcastEnabled == true){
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
