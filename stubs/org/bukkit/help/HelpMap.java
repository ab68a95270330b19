// Stand-in for the Bukkit server API, not the real server: only what cMSG calls.
package org.bukkit.help;

public interface HelpMap {
	/** The topic of a name such as "/cmsg", or null when there is none. */
	HelpTopic getHelpTopic(String topicName);
}
