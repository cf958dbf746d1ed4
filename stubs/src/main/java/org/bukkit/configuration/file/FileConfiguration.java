// Stand-in for Bukkit's FileConfiguration: a YAML file of nested sections, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationOptions;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration implements Configuration {
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final ConfigurationOptions options = new ConfigurationOptions();
	private Map<String, Object> data = new LinkedHashMap<>();

	public void load(File file) throws IOException {
		try (Reader in = Files.newBufferedReader(file.toPath())) {
			Map<String, Object> loaded = new Yaml().load(in);
			if (loaded != null) data = loaded;
		}
	}

	public void save(File file) throws IOException {
		if (options.copyDefaults()) defaults.forEach((path, value) -> {
			if (get(path) == null) set(path, value);
		});
		DumperOptions layout = new DumperOptions();
		layout.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = Files.newBufferedWriter(file.toPath())) {
			new Yaml(layout).dump(data, out);
		}
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public String getString(String path) {
		Object value = get(path);
		if (value == null) value = defaults.get(path);
		return value == null ? null : value.toString();
	}

	public ConfigurationOptions options() {
		return options;
	}

	private Object get(String path) {
		Object node = data;
		// Keys match as loaded, so an unquoted YAML key like 1 stays an Integer and "1" misses it
		// here; Bukkit turns every key into a string.
		for (String key : path.split("\\.")) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		return node;
	}

	@SuppressWarnings("unchecked")
	private void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> node = data;
		for (int i = 0; i < keys.length - 1; i++) node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		node.put(keys[keys.length - 1], value);
	}
}
