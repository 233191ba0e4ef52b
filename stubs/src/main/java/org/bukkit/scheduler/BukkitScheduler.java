// Bukkit stand-in.
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();

	/**
	 * Returns no task id, unlike Bukkit's int; scheduling the same Runnable again replaces its
	 * entry.
	 */
	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(task, new long[] { delay, period });
	}

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	public void tick() {
		for (Map.Entry<Runnable, long[]> t : new ArrayList<>(tasks.entrySet())) {
			long[] wait = t.getValue();
			if (--wait[0] > 0) continue;
			t.getKey().run();
			if (wait[1] > 0) wait[0] = wait[1];
			else tasks.remove(t.getKey());
		}
	}
}
