// Bukkit stand-in.
package org.bukkit.plugin;

import java.util.Map;

public class PluginDescriptionFile {
	private final Map<String, Object> yml;

	public PluginDescriptionFile(Map<String, Object> yml) { this.yml = yml; }

	/**
	 * Missing version gives string null.
	 */
	public String getVersion() { return String.valueOf(yml.get("version")); }
}
