// Stand-in for the Bukkit server API, not the real server: only what cMSG calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File configFile;
	private FileConfiguration config;

	/** The host's part: called once, before onEnable. */
	public final void init(Server server, File dataFolder){
		this.server = server;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public final Server getServer(){ return server; }

	public FileConfiguration getConfig(){
		if(config == null){reloadConfig();}
		return config;
	}

	/** Rereads config.yml into a new configuration. */
	public void reloadConfig(){ config = new FileConfiguration(configFile); }

	public void saveConfig(){
		try{
			getConfig().save(configFile);
		}
		catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable(){}

	public void onDisable(){}

	/** Returning false makes the host send the command's usage. */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){ return false; }
}
