// Stand-in for Bukkit's JavaPlugin: created from plugin.yml, keeps config.yml in plugins/<name>/.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	private static Map<String, Object> loading;
	public final Map<String, Object> description = loading;
	private final File configFile = new File(new File("plugins", (String) description.get("name")), "config.yml");
	private final FileConfiguration config = new FileConfiguration();
	private Server server;

	{
		try {
			// Loaded once, at construction, and only from disk here; Bukkit loads on the first
			// getConfig and also takes defaults from the jar's own config.yml.
			if (configFile.exists()) config.load(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static JavaPlugin load(Server server, ClassLoader loader) throws Exception {
		loading = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) loading.get("main")).newInstance();
		plugin.server = server;
		return plugin;
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public void saveConfig() {
		try {
			configFile.getParentFile().mkdirs();
			config.save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Server getServer() {
		return server;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
