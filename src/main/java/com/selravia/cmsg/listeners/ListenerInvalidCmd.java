/*
 * Checks each player command before it runs. When the first word has no entry in the server help
 * map, it sends the unknownCmd message and cancels the command, so the server's own
 * unknown-command reply never appears.
 */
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
		boolean enabledInConfig = plugin.getConfig().getBoolean("cMSG.enabled");
		if(enabledInConfig == true){
			boolean isEnabled = plugin.isEnabled;
			boolean unknownCmdEnabled = plugin.getConfig().getBoolean("cMSG.unknownCmd.enabled");
			boolean prefixEnabled = plugin.getConfig().getBoolean("cMSG.prefix.enabled");
			String message = plugin.getConfig().getString("cMSG.unknownCmd.message");
			// A command that another listener has already cancelled is left alone.
			if(ev.isCancelled() == false){
				// getMessage keeps the leading slash, so "/foo bar" gives "/foo", which is the
				// form the help map looks up.
				String command = ev.getMessage().split(" ")[0];
				HelpTopic topic = Bukkit.getServer().getHelpMap().getHelpTopic(command);
				// No help topic means the command is unknown
				if(topic == null){
					Player p = ev.getPlayer();
					if(isEnabled == true && unknownCmdEnabled == true){
						if(prefixEnabled == true){
							// plugin.prefix already ends in a space, so the message text follows
							// it directly.
							p.sendMessage(plugin.prefix+plugin.convertString(message, p, p));
						}
						else{
							p.sendMessage(plugin.convertString(message, p, p));
						}
						ev.setCancelled(true);
					}
					else{
						// Leaving the event uncancelled lets the server handle the unknown command
						// the usual way.
						ev.setCancelled(false);
					}
				}
			}
		}
	}
}
