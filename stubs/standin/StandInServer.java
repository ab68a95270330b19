// Stand-in for the server that hosts cMSG and for Vault, not the real ones. It loads the plug-in
// from plugin.yml as a server does, offers an in-memory Economy unless started with "novault",
// and reads console lines: join|quit|op NAME, chat NAME TEXT, console cmsg ARGS,
// kill VICTIM [KILLER], stop.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.help.HelpMap;
import org.bukkit.help.HelpTopic;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, ServicesManager, HelpMap, Economy {
	private final Map<String, Map<String, Object>> commands;
	private final JavaPlugin plugin;
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
	private final Map<String, Plugin> plugins = new HashMap<>();
	private final Map<Class<?>, Object> services = new HashMap<>();
	private final Map<String, Person> online = new HashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final Map<String, Double> balances = new HashMap<>();
	private final CommandSender console = new CommandSender(){
		public String getName(){ return "CONSOLE"; }

		public boolean hasPermission(String permission){ return true; }

		public void sendMessage(String message){ System.out.println("[to CONSOLE] " + message); }
	};

	/** Loads and enables the plug-in with its data folder under folder/plugins/. */
	@SuppressWarnings("unchecked")
	public StandInServer(File folder, boolean vault) throws Exception{
		Bukkit.setServer(this);
		Map<String, Object> description;
		try(InputStream in = StandInServer.class.getResourceAsStream("/plugin.yml")){
			description = new Yaml().load(in);
		}
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		if(vault){
			plugins.put("Vault", new Plugin(){});
			services.put(Economy.class, this);
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception{
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		StandInServer server = new StandInServer(new File("."), !Arrays.asList(args).contains("novault"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while((line = in.readLine()) != null && server.line(line)){}
		if(line == null){server.line("stop");}
	}

	/** Carries out one console line; false after "stop". */
	public boolean line(String line){
		String[] w = line.trim().split(" ", 3);
		try{
			switch(w[0]){
				case "": break;
				case "join": {
					Person p = new Person(w[1]);
					online.put(w[1], p);
					PlayerJoinEvent ev = new PlayerJoinEvent(p, w[1] + " joined the game");
					call(ev);
					if(ev.getJoinMessage() != null){broadcastMessage(ev.getJoinMessage());}
					break;
				}
				case "quit": {
					PlayerQuitEvent ev = new PlayerQuitEvent(player(w[1]), w[1] + " left the game");
					call(ev);
					online.remove(w[1]);
					if(ev.getQuitMessage() != null){broadcastMessage(ev.getQuitMessage());}
					break;
				}
				case "op": ops.add(w[1]); break;
				case "chat": chat(player(w[1]), w[2]); break;
				case "console": command(console, line.trim().substring(8)); break;
				case "kill": {
					Person victim = player(w[1]);
					victim.killer = w.length > 2 ? player(w[2]) : null;
					PlayerDeathEvent ev = new PlayerDeathEvent(victim, w[1] + (w.length > 2 ? " was slain by " + w[2] : " died"));
					call(ev);
					if(ev.getDeathMessage() != null){broadcastMessage(ev.getDeathMessage());}
					break;
				}
				case "stop": plugin.onDisable(); return false;
				default: throw new IllegalArgumentException("unknown console command " + w[0]);
			}
		}
		catch(RuntimeException e){
			System.out.println(e + "; use join|quit|op NAME, chat NAME TEXT, console cmsg ARGS, kill VICTIM [KILLER], stop");
		}
		return true;
	}

	private Person player(String name){
		Person p = online.get(name);
		if(p == null){throw new IllegalArgumentException(name + " is not online");}
		return p;
	}

	private void chat(Person p, String text){
		if(!text.startsWith("/")){
			broadcastMessage("<" + p.getName() + "> " + text);
			return;
		}
		PlayerCommandPreprocessEvent ev = new PlayerCommandPreprocessEvent(p, text);
		call(ev);
		if(!ev.isCancelled()){command(p, ev.getMessage().substring(1));}
	}

	/** Runs a command typed without its slash; the usage comes back when the plug-in returns false. */
	private void command(CommandSender sender, String text){
		String[] words = text.split(" ");
		// Only command names from plugin.yml are matched; aliases declared there are not looked up
		// as a Bukkit server would.
		Map<String, Object> c = commands.get(words[0].toLowerCase());
		if(c == null){
			sender.sendMessage("Unknown command.");
		}
		else if(!plugin.onCommand(sender, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length))){
			sender.sendMessage(String.valueOf(c.get("usage")).replace("<command>", words[0]));
		}
	}

	/**
	 * Handlers run in registration order on every event, with no priority ordering and no skipping
	 * of cancelled events, where Bukkit sorts by priority and skips cancelled events for handlers
	 * that ignore them.
	 */
	private void call(Object event){
		for(Map.Entry<Listener, Method> h : handlers){
			if(h.getValue().getParameterTypes()[0].isInstance(event)){
				try{
					h.getValue().invoke(h.getKey(), event);
				}
				catch(ReflectiveOperationException e){
					e.printStackTrace();
				}
			}
		}
	}

	public PluginManager getPluginManager(){ return this; }

	public ServicesManager getServicesManager(){ return this; }

	public HelpMap getHelpMap(){ return this; }

	public int broadcastMessage(String message){
		System.out.println("[all] " + message);
		return online.size();
	}

	public void registerEvents(Listener listener, Plugin owner){
		for(Method m : listener.getClass().getMethods()){
			if(m.isAnnotationPresent(EventHandler.class)){handlers.add(Map.entry(listener, m));}
		}
	}

	public Plugin getPlugin(String name){ return plugins.get(name); }

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service){
		return services.containsKey(service) ? new RegisteredServiceProvider<>(service.cast(services.get(service))) : null;
	}

	/** Each command of plugin.yml has the topic "/NAME". */
	public HelpTopic getHelpTopic(String topicName){
		return topicName.startsWith("/") && commands.containsKey(topicName.substring(1).toLowerCase()) ? new HelpTopic() : null;
	}

	public double getBalance(OfflinePlayer player){ return balances.getOrDefault(player.getName(), 0.0); }

	public EconomyResponse depositPlayer(OfflinePlayer player, double amount){
		double balance = getBalance(player) + amount;
		balances.put(player.getName(), balance);
		System.out.println("[economy] " + player.getName() + " balance " + balance);
		return new EconomyResponse(amount, balance);
	}

	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount){ return depositPlayer(player, -amount); }

	/**
	 * Permission checks here ignore permission defaults, whereas Bukkit also grants non-operators
	 * a permission whose default is true.
	 */
	private class Person implements Player {
		private final String name;
		private Player killer;

		Person(String name){ this.name = name; }

		public String getName(){ return name; }

		public UUID getUniqueId(){ return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }

		public Player getPlayer(){ return this; }

		public Player getKiller(){ return killer; }

		/** An operator has every permission, anybody else none. */
		public boolean hasPermission(String permission){ return ops.contains(name); }

		public void sendMessage(String message){ System.out.println("[to " + name + "] " + message); }
	}
}
