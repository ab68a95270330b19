/*
 * Bukkit plugin entry point that fills in config defaults, builds the chat prefix, registers five
 * event listeners and links to a Vault economy provider when one exists. The listeners share this
 * instance: they read prefix, isEnabled and eco directly and call convertString to turn config
 * templates into chat text. onEnable runs genConfig before reading the prefix or the enabled flag,
 * so missing keys are already filled in. The /cmsg command writes the enabled flag to config and
 * saves it, and the listeners see the change on their next event.
 */
package com.selravia.cmsg;

import com.selravia.cmsg.listeners.ListenerBroadcastJoin;
import com.selravia.cmsg.listeners.ListenerBroadcastQuit;
import com.selravia.cmsg.listeners.ListenerInvalidCmd;
import com.selravia.cmsg.listeners.ListenerJoin;
import com.selravia.cmsg.listeners.ListenerKill;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class cMain extends JavaPlugin{
		
	/**
	 * Stays empty when the prefix is disabled in config. Otherwise it holds the colour-coded prefix
	 * plus a trailing space.
	 */
	public String prefix = "";
	/**
	 * Assigned in onEnable and set by /cmsg enable; reload and /cmsg disable change only the config
	 * value, which the listeners check first.
	 */
	public boolean isEnabled = true;
	/**
	 * Vault economy provider. It stays null unless both Vault and a registered economy are
	 * present, and useEco reports that state before any balance or payment call.
	 */
	public Economy eco = null;
	
	@Override
	public void onEnable() {
		System.out.println("[cMSG] Loading config...");
		genConfig();
		// Each & becomes the § formatting sign, so the default "&e[cMSG]&7" gives a yellow tag
		// followed by grey text and the appended space.
		if(getConfig().getBoolean("cMSG.prefix.enabled") == true){
			String tmp = getConfig().getString("cMSG.prefix.prefix");
			tmp = tmp + " ";
			prefix = tmp.replaceAll("&", "§");
		}
		isEnabled = getConfig().getBoolean("cMSG.enabled");
		registerEvents();
		System.out.println("[cMSG] Loaded");
		// Vault is optional: a failed link is only logged, and each economy use is gated on
		// useEco.
		if(setupVaultConnection() == true){
			System.out.println("[cMSG] Vault is connected !");
		}
		else{
			System.out.println("[cMSG] Vault is disconnected !");
		}
		System.out.println("[cMSG] cMSG ready !");
	}
	
	@Override
	public void onDisable(){
		saveConfig();
		System.out.println("[cMSG] cMSG disabled !");
	}
	
	@Override
		public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		// Only players can use this command
		if(!(sender instanceof Player)){return false;}
		Player p = (Player) sender;
		if(sender instanceof Player == true){
			if(cmd.getName().equalsIgnoreCase("cmsg")){
				// Input is dispatched by argument count: none shows usage, one selects a
				// subcommand and two or more only warns. Without cMSG.admin, reload, disable and
				// enable fall through to return false, which makes Bukkit show the command's usage
				// text.
				if(args.length == 0){
					p.sendMessage(prefix+ChatColor.RED+"Invalid arguments use reload:info:disable:enable");
					return false;
				}
				if(args.length == 1){
					if(args[0].equalsIgnoreCase("reload")){
						if(p.hasPermission("cMSG.admin")){
							reloadConfig();
							p.sendMessage(prefix+ChatColor.GREEN+"Config reloaded.");
							System.out.println("[cMSG] Config reloaded by "+p.getName()+" (UUID:"+p.getUniqueId() + ").");
							return true;
						}
					}
					else if(args[0].equalsIgnoreCase("info")){
						p.sendMessage(prefix+ChatColor.GOLD+"cMSG created by SampleDev.");
						p.sendMessage(prefix+ChatColor.GOLD+"Current Version: 1.2.0");
						return true;
					}
					else if(args[0].equalsIgnoreCase("disable")){
						if(p.hasPermission("cMSG.admin")){
							// Saving and then reloading puts the flag on disk and rereads it, so
							// listeners, which check cMSG.enabled first, stop acting on their next
							// event.
							getConfig().set("cMSG.enabled", false);
							saveConfig();
							reloadConfig();
							p.sendMessage(prefix+ChatColor.RED+"Disabled !");
							return true;
						}
					}
					else if(args[0].equalsIgnoreCase("enable")){
						if(p.hasPermission("cMSG.admin")){
							getConfig().set("cMSG.enabled", true);
							// The field is set too, because every listener requires both the
							// config value and this field to be true.
							isEnabled = true;
							saveConfig();
							reloadConfig();
							p.sendMessage(prefix+ChatColor.GREEN+"Enabled !");
							return true;
						}
					}
				}
				// A single argument that matches no subcommand gets no reply and ends at return
				// false.
				if(args.length >= 2){
					p.sendMessage(prefix+ChatColor.RED+"Too many arguments !");
				}
			}
		}
		return false;
	}
	
	/**
	 * Replaces each & with §, %p% with p's name and %tp% with tp's name, turns > and < into ► and
	 * ◄, and fills the money placeholders or blanks them. For example, "&e %p% killed by %tp% !"
	 * with Steve as victim and Alex as killer becomes "§e Steve killed by Alex !". tp is read only
	 * when %tp% appears, which is why callers without a second player pass p twice.
	 */
	public String convertString(String Sequence, Player p, Player tp){
		String tmp = Sequence;
		if(tmp.contains("&")){tmp = tmp.replaceAll("&", "§");}
		if(tmp.contains("%p%")){tmp = tmp.replaceAll("%p%", p.getName());}
		if(tmp.contains("%tp%")){tmp = tmp.replaceAll("%tp%", tp.getName());}
		if(tmp.contains(">")){tmp = tmp.replaceAll(">", "►");}
		if(tmp.contains("<")){tmp = tmp.replaceAll("<", "◄");}
		if(tmp.contains("%balance%")){
			// A disabled economy placeholder, or one without Vault, is removed rather than left as
			// literal text.
			if(useEco() && this.getConfig().getBoolean("cMSG.economy.useEconomy.enabled") == true){
				// String.valueOf prints a double, so a balance of 10 appears as "10.0".
				tmp = tmp.replaceAll("%balance%", String.valueOf(eco.getBalance(p.getPlayer())));
			}
			else{
				tmp = tmp.replaceAll("%balance%", "");
				System.out.println("[cMSG] Variable %balance% is disabled !");
			}
		}
		if(tmp.contains("%killreward%")){
			if(this.getConfig().getBoolean("cMSG.economy.killmoney.useKillMoney") == true){
				// getDouble turns the default integer 10 into "10.0" in the text.
				tmp = tmp.replaceAll("%killreward%", String.valueOf(this.getConfig().getDouble("cMSG.economy.killmoney.playerKillReward")));
			}
			else{
				tmp = tmp.replaceAll("%killreward%", "");
				System.out.println("[cMSG] Variable %killreward% is disabled !");
			}
		}
		if(tmp.contains("%deathloss%")){
			if(this.getConfig().getBoolean("cMSG.economy.killmoney.useKillMoney") == true){
				tmp = tmp.replaceAll("%deathloss%", String.valueOf(this.getConfig().getDouble("cMSG.economy.killmoney.playerDeathLoss")));
			}
			else{
				tmp = tmp.replaceAll("%deathloss%", "");
				System.out.println("[cMSG] Variable %deathloss% is disabled !");
			}
		}
		return tmp;
	}
	
	/**
	 * Each listener receives this instance and reads config, prefix, isEnabled and eco when its
	 * event fires, not when it is registered.
	 */
	public void registerEvents(){
		getServer().getPluginManager().registerEvents(new ListenerJoin(this), this);
		getServer().getPluginManager().registerEvents(new ListenerKill(this), this);
		getServer().getPluginManager().registerEvents(new ListenerInvalidCmd(this), this);
		getServer().getPluginManager().registerEvents(new ListenerBroadcastQuit(this), this);
		getServer().getPluginManager().registerEvents(new ListenerBroadcastJoin(this), this);
	}
	
	/**
	 * Succeeds only when the Vault plugin is loaded and some plugin has registered an Economy
	 * service. The provider is stored in eco for convertString and ListenerKill.
	 */
	private boolean setupVaultConnection(){
		if(getServer().getPluginManager().getPlugin("Vault") == null){return false;}
		RegisteredServiceProvider<Economy> rsps = getServer().getServicesManager().getRegistration(Economy.class);
		if(rsps == null){return false;}
		eco = rsps.getProvider();
		if(eco != null){return true;}
		else{return false;}
	}
	
	public boolean useEco(){
		if(eco != null){return true;}
		else{return false;}
	}
	
	/**
	 * addDefault together with copyDefaults(true) writes every missing key into config.yml on save
	 * and leaves values already set in the file unchanged.
	 */
	public void genConfig(){
		getConfig().addDefault("cMSG.enabled",true);
		getConfig().addDefault("cMSG.prefix.enabled", true);
		getConfig().addDefault("cMSG.prefix.prefix", "&e[cMSG]&7");
		getConfig().addDefault("cMSG.joinMsg.enabled", true);
		getConfig().addDefault("cMSG.joinMsg.message","&eWelcome %p% !");
		getConfig().addDefault("cMSG.joinBroadcast.enabled", true);
		getConfig().addDefault("cMSG.joinBroadcast.message","&e[&2+&e]%p%");
		getConfig().addDefault("cMSG.quit.enabled", true);
		getConfig().addDefault("cMSG.quit.message", "&e[&c-&e]%p%");
		getConfig().addDefault("cMSG.pvpPlayerKill.enabled", true);
		getConfig().addDefault("cMSG.pvpPlayerKill.message", "&e %p% killed by %tp% !");
		getConfig().addDefault("cMSG.unknownCmd.enabled", true);
		getConfig().addDefault("cMSG.unknownCmd.message", "&cUnknown command !");
		getConfig().addDefault("cMSG.economy.useEconomy.enabled",true);
		getConfig().addDefault("cMSG.economy.killmoney.useKillMoney",true);
		getConfig().addDefault("cMSG.economy.killmoney.playerKillReward", 10);
		getConfig().addDefault("cMSG.economy.killmoney.playerDeathLoss", 5);
		getConfig().addDefault("cMSG.economy.killmoney.playerRewardMessage", "&2You get %killreward% coins !");
		getConfig().addDefault("cMSG.economy.killmoney.playerDeathLossMessage", "&cYou lost %deathloss% coins !");
		
		getConfig().options().copyDefaults(true);
		this.saveConfig();
	}
}
