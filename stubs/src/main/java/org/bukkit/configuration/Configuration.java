// Stand-in for Bukkit's Configuration.
package org.bukkit.configuration;

public interface Configuration {
	void addDefault(String path, Object value);
	String getString(String path);
	ConfigurationOptions options();
}
