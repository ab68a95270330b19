package com.selravia.cmsg.listeners;

import com.selravia.cmsg.cMain;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class ListenerKill implements Listener{

	private cMain plugin;

	public ListenerKill(cMain plugin){
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerDie(PlayerDeathEvent ev){
		boolean en = plugin.getConfig().getBoolean("cMSG.enabled");
		if(en == true){
			boolean b1 = plugin.isEnabled;
			boolean b2 = plugin.getConfig().getBoolean("cMSG.pvpPlayerKill.enabled");
			boolean b3 = plugin.getConfig().getBoolean("cMSG.prefix.enabled");
			boolean b4 = plugin.getConfig().getBoolean("cMSG.economy.killmoney.useKillMoney");
			String t1 = plugin.getConfig().getString("cMSG.pvpPlayerKill.message");
			// Cleared before the killer check, so deaths not caused by a player get no death
			// message at all while cMSG.enabled is true.
			ev.setDeathMessage(null);
			Player p = ev.getEntity();
			Player tp = ev.getEntity().getKiller();
			// Only deaths caused by another player are handled
			if(tp == null){return;}

			if(b1 == true){
				if(b2 == true){
					// Only the death message takes the prefix. The reward and loss messages are
					// sent without it.
					if(b3 == true){
						ev.setDeathMessage(plugin.prefix+plugin.convertString(t1, p, tp));
						// With the defaults the killer gains 10 and the victim loses 5. Both
						// amounts are reread from config on every death.
						if(plugin.useEco() && b4 == true){
							double withDraw = plugin.getConfig().getDouble("cMSG.economy.killmoney.playerDeathLoss");
							double reward = plugin.getConfig().getDouble("cMSG.economy.killmoney.playerKillReward");
							// Messages are built before the transfer, so a %balance% in them shows
							// the victim's balance before the loss.
							String rwm = plugin.convertString(plugin.getConfig().getString("cMSG.economy.killmoney.playerRewardMessage"), p, tp);
							String dlm = plugin.convertString(plugin.getConfig().getString("cMSG.economy.killmoney.playerDeathLossMessage"), p, tp);
							plugin.eco.depositPlayer(tp, reward);
							plugin.eco.withdrawPlayer(p, withDraw);
							p.sendMessage(dlm);
							tp.sendMessage(rwm);
						}
					}
					else{
						ev.setDeathMessage(plugin.convertString(t1, p, tp));
						if(plugin.useEco() && b4 == true){
							double withDraw = plugin.getConfig().getDouble("cMSG.economy.killmoney.playerDeathLoss");
							double reward = plugin.getConfig().getDouble("cMSG.economy.killmoney.playerKillReward");
							String rwm = plugin.convertString(plugin.getConfig().getString("cMSG.economy.killmoney.playerRewardMessage"), p, tp);
							String dlm = plugin.convertString(plugin.getConfig().getString("cMSG.economy.killmoney.playerDeathLossMessage"), p, tp);
							plugin.eco.depositPlayer(tp, reward);
							plugin.eco.withdrawPlayer(p, withDraw);
							p.sendMessage(dlm);
							tp.sendMessage(rwm);
						}
					}
				}
			}
		}
	}
}
