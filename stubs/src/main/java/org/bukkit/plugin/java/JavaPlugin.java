// Bukkit stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private final FileConfiguration config = new FileConfiguration();
	private final Logger logger = Logger.getLogger(getClass().getSimpleName());
	public static boolean loading;

	public JavaPlugin() { if (!loading) throw new IllegalStateException(); loading = false; }

	public void init(Server server, PluginDescriptionFile description, File dataFolder) throws IOException {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		config.load(new File(dataFolder, "config.yml"));
	}

	public void onEnable() {}
	public void onDisable() {}
	public Server getServer() { return server; }
	public PluginDescriptionFile getDescription() { return description; }
	public File getDataFolder() { return dataFolder; }
	public Logger getLogger() { return logger; }

	/**
	 * Holds only what init read from the file; Bukkit's loads on first call and adds defaults from
	 * the jar's config.yml.
	 */
	public FileConfiguration getConfig() { return config; }

	public void saveConfig() {
		dataFolder.mkdirs();
		config.save(new File(dataFolder, "config.yml"));
	}
}
