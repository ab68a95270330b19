package com.selravia.cmsg.listeners;

import com.selravia.cmsg.cMain;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.help.HelpTopic;

public class ListenerInvalidCmd implements Listener{

	private cMain plugin;

	public ListenerInvalidCmd(cMain plugin){
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerUseInvalidCmd(PlayerCommandPreprocessEvent ev){
		boolean en = plugin.getConfig().getBoolean("cMSG.enabled");
		if(en == true){
			boolean b1 = plugin.isEnabled;
			boolean b2 = plugin.getConfig().getBoolean("cMSG.unknownCmd.enabled");
			boolean b3 = plugin.getConfig().getBoolean("cMSG.prefix.enabled");
			String t1 = plugin.getConfig().getString("cMSG.unknownCmd.message");
			// Commands already cancelled by another listener are left alone.
			if(ev.isCancelled() == false){
				// The first token keeps its slash, e.g. "/spawn home" gives "/spawn", which is
				// looked up in the help map as is.
				String msg = ev.getMessage().split(" ")[0];
				HelpTopic tp = Bukkit.getServer().getHelpMap().getHelpTopic(msg);
				// No help topic means the command is unknown
				if(tp == null){
					Player p = ev.getPlayer();
					if(b1 == true && b2 == true){
						if(b3 == true){
							p.sendMessage(plugin.prefix+plugin.convertString(t1, p, p));
						}
						else{
							p.sendMessage(plugin.convertString(t1, p, p));
						}
						// Cancelling stops the server from running the command and sending its own
						// unknown-command reply.
						ev.setCancelled(true);
					}
					else{
						ev.setCancelled(false);
					}
				}
			}
		}
	}
}
