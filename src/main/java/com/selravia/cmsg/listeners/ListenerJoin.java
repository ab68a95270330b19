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
		boolean en = plugin.getConfig().getBoolean("cMSG.enabled");
		if(en == true){
			boolean b1 = plugin.isEnabled;
			boolean b2 = plugin.getConfig().getBoolean("cMSG.joinMsg.enabled");
			boolean b3 = plugin.getConfig().getBoolean("cMSG.prefix.enabled");
			String t1 = plugin.getConfig().getString("cMSG.joinMsg.message");
			// Clears the vanilla join message. ListenerBroadcastJoin does the same and sends the
			// public message.
			ev.setJoinMessage(null);
			Player p = ev.getPlayer();
			if(b1 == true){
				if(b2 == true){
					if(b3 == true){
						// The greeting goes only to the joining player, and %tp% also resolves to
						// them.
						p.sendMessage(plugin.prefix+plugin.convertString(t1, p, p));
					}
					else{
						p.sendMessage(plugin.convertString(t1, p, p));
					}
				}
			}
		}
	}
}
