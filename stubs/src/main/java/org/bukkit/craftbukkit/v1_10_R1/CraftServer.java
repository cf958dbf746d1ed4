// Stand-in for the Minecraft server: loads plugins/*.jar, then runs console lines until "stop" (see README).
package org.bukkit.craftbukkit.v1_10_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftServer implements Server, PluginManager {
	public final Map<String, Player> players = new HashMap<>();
	public final Set<String> ops = new HashSet<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public boolean hasPermission(String name) {
			return true;
		}

		public boolean isOp() {
			return true;
		}
	};

	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer();
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		if (jars != null) for (File jar : jars) server.enable(new URLClassLoader(new URL[] {jar.toURI().toURL()}));
		server.run(new BufferedReader(new InputStreamReader(System.in)));
	}

	public void enable(ClassLoader loader) throws Exception {
		JavaPlugin plugin = JavaPlugin.load(this, loader);
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void run(BufferedReader in) throws Exception {
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split(" +");
			try {
				if (words[0].equals("join")) join(new CraftPlayer(this, words[1]));
				else if (words[0].equals("op")) ops.add(words[1]);
				else if (words[0].equals("as") && !players.containsKey(words[1])) System.out.println(words[1] + " is not online");
				else if (words[0].equals("as")) dispatch(players.get(words[1]), Arrays.copyOfRange(words, 2, words.length));
				else if (!words[0].isEmpty()) dispatch(console, words);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (JavaPlugin plugin : plugins) plugin.onDisable();
	}

	private void join(Player player) throws Exception {
		players.put(player.getName(), player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, player.getName() + " joined the game");
		for (Listener listener : listeners) for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == PlayerJoinEvent.class) method.invoke(listener, event);
		}
		// A null join message throws here; Bukkit skips the broadcast for both null and empty
		// messages.
		if (!event.getJoinMessage().isEmpty()) System.out.println(event.getJoinMessage());
	}

	private void dispatch(CommandSender sender, String[] words) {
		for (JavaPlugin plugin : plugins) {
			Map<?, ?> command = (Map<?, ?>) ((Map<?, ?>) plugin.description.get("commands")).get(words[0]);
			if (command == null) continue;
			try {
				// The usage text is sent as written in this stub; Bukkit replaces <command> with
				// the label, splits it into lines and sends nothing when usage is empty.
				if (!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) sender.sendMessage((String) command.get("usage"));
			} catch (RuntimeException e) {
				e.printStackTrace();
				sender.sendMessage("An internal error occurred while attempting to perform this command");
			}
			return;
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}
}
