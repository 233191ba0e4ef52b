// Bukkit stand-in.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.Server;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	private final Server server;
	private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();
	private final Set<JavaPlugin> enabled = new HashSet<>();

	public PluginManager(Server server) { this.server = server; }

	/**
	 * Takes the data folder rather than a plugin jar as in Bukkit, and reads plugin.yml from the
	 * classpath.
	 */
	public JavaPlugin loadPlugin(File dataFolder) throws Exception {
		Map<String, Object> yml = new Yaml().load(PluginManager.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin.loading = true;
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		plugin.init(server, new PluginDescriptionFile(yml), dataFolder);
		return plugin;
	}

	public void enablePlugin(JavaPlugin plugin) { if (enabled.add(plugin)) plugin.onEnable(); }
	/**
	 * Leaves the plugin's listeners registered; Bukkit unregisters them on disable.
	 */
	public void disablePlugin(JavaPlugin plugin) { if (enabled.remove(plugin)) plugin.onDisable(); }

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getDeclaredMethods()) {
			if (!m.isAnnotationPresent(EventHandler.class)) continue;
			m.setAccessible(true);
			handlers.add(Map.entry(m, listener));
		}
		handlers.sort(Comparator.comparing(h -> h.getKey().getAnnotation(EventHandler.class).priority()));
	}

	public void callEvent(Event event) {
		for (Map.Entry<Method, Listener> h : handlers) {
			Method m = h.getKey();
			if (!m.getParameterTypes()[0].isInstance(event)
					|| m.getAnnotation(EventHandler.class).ignoreCancelled() && event.isCancelled()) continue;
			try {
				m.invoke(h.getValue(), event);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
