/*
 * When a player is killed by another player, replaces the death message with the pvpPlayerKill
 * template, with the victim as %p% and the killer as %tp%. When Vault is linked and kill money is
 * on, it also pays the killer, charges the victim and tells each of them the amount.
 */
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
		boolean enabledInConfig = plugin.getConfig().getBoolean("cMSG.enabled");
		if(enabledInConfig == true){
			boolean isEnabled = plugin.isEnabled;
			boolean pvpPlayerKillEnabled = plugin.getConfig().getBoolean("cMSG.pvpPlayerKill.enabled");
			boolean prefixEnabled = plugin.getConfig().getBoolean("cMSG.prefix.enabled");
			boolean useKillMoney = plugin.getConfig().getBoolean("cMSG.economy.killmoney.useKillMoney");
			String message = plugin.getConfig().getString("cMSG.pvpPlayerKill.message");
			// The death message is cleared before the killer check, so a death not caused by a
			// player ends with no death message at all.
			ev.setDeathMessage(null);
			Player p = ev.getEntity();
			// getKiller gives a player only, so deaths from mobs or the world yield null here.
			Player tp = ev.getEntity().getKiller();
			// Only deaths caused by another player are handled
			if(tp == null){return;}

			if(isEnabled == true){
				if(pvpPlayerKillEnabled == true){
					if(prefixEnabled == true){
						ev.setDeathMessage(plugin.prefix+plugin.convertString(message, p, tp));
						// With the defaults, the killer gets 10.0 deposited and the victim loses
						// 5.0, and they read "You get 10.0 coins !" and "You lost 5.0 coins !".
						// Both texts are built before the transfers, so a %balance% in them shows
						// the victim's balance before payment.
						if(plugin.useEco() && useKillMoney == true){
							double deathLoss = plugin.getConfig().getDouble("cMSG.economy.killmoney.playerDeathLoss");
							double reward = plugin.getConfig().getDouble("cMSG.economy.killmoney.playerKillReward");
							String rewardMessage = plugin.convertString(plugin.getConfig().getString("cMSG.economy.killmoney.playerRewardMessage"), p, tp);
							String deathLossMessage = plugin.convertString(plugin.getConfig().getString("cMSG.economy.killmoney.playerDeathLossMessage"), p, tp);
							plugin.eco.depositPlayer(tp, reward);
							plugin.eco.withdrawPlayer(p, deathLoss);
							p.sendMessage(deathLossMessage);
							tp.sendMessage(rewardMessage);
						}
					}
					else{
						// The economy step matches the prefixed branch; only the death message
						// differs, since it lacks plugin.prefix.
						ev.setDeathMessage(plugin.convertString(message, p, tp));
						if(plugin.useEco() && useKillMoney == true){
							double deathLoss = plugin.getConfig().getDouble("cMSG.economy.killmoney.playerDeathLoss");
							double reward = plugin.getConfig().getDouble("cMSG.economy.killmoney.playerKillReward");
							String rewardMessage = plugin.convertString(plugin.getConfig().getString("cMSG.economy.killmoney.playerRewardMessage"), p, tp);
							String deathLossMessage = plugin.convertString(plugin.getConfig().getString("cMSG.economy.killmoney.playerDeathLossMessage"), p, tp);
							plugin.eco.depositPlayer(tp, reward);
							plugin.eco.withdrawPlayer(p, deathLoss);
							p.sendMessage(deathLossMessage);
							tp.sendMessage(rewardMessage);
						}
					}
				}
			}
		}
	}
}
