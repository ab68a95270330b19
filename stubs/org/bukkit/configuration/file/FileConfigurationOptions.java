// Stand-in for the Bukkit server API, not the real server: only what cMSG calls.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	private boolean copyDefaults;

	/** When true, saving writes every default whose key has no value yet. */
	public FileConfigurationOptions copyDefaults(boolean value){
		copyDefaults = value;
		return this;
	}

	public boolean copyDefaults(){ return copyDefaults; }
}
