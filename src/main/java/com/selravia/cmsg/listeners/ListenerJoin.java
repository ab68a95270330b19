/*
 * Sends the joining player a private welcome built from joinMsg.message, adds plugin.prefix when
 * the prefix option is on, and clears the server's default join line.
 */
package com.selravia.cmsg.listeners;

import com.selravia.cmsg.cMain;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class ListenerJoin implements Listener{
	
	private cMain plugin;

	public ListenerJoin(cMain plugin){
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerJoin(PlayerJoinEvent ev){
		boolean enabledInConfig = plugin.getConfig().getBoolean("cMSG.enabled");
		if(enabledInConfig == true){
			boolean isEnabled = plugin.isEnabled;
			boolean joinMsgEnabled = plugin.getConfig().getBoolean("cMSG.joinMsg.enabled");
			boolean prefixEnabled = plugin.getConfig().getBoolean("cMSG.prefix.enabled");
			String message = plugin.getConfig().getString("cMSG.joinMsg.message");
			// Both join listeners clear the join line, and the public announcement comes only from
			// ListenerBroadcastJoin.
			ev.setJoinMessage(null);
			Player p = ev.getPlayer();
			if(isEnabled == true){
				if(joinMsgEnabled == true){
					if(prefixEnabled == true){
						p.sendMessage(plugin.prefix+plugin.convertString(message, p, p));
					}
					else{
						p.sendMessage(plugin.convertString(message, p, p));
					}
				}
			}
		}
	}
}
