// Bukkit stand-in. Flat keys in YAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public void set(String path, Object value) { values.put(path, value); }
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(values.get(path)); }
	public int getInt(String path) { return values.get(path) instanceof Number n ? n.intValue() : 0; }
	public FileConfiguration options() { return this; }
	/**
	 * Empty here; in Bukkit this sets whether default values are copied into the configuration.
	 */
	public void copyDefaults(boolean value) {}

	public void load(File file) throws IOException {
		if (file.exists()) values.putAll(new Yaml().<Map<String, Object>>load(Files.readString(file.toPath())));
	}

	public void save(File file) {
		try {
			Files.writeString(file.toPath(), new Yaml().dumpAsMap(values));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
