// Bukkit stand-in.
package org.bukkit;

import java.util.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

public class World {
	private final List<Entity> entities = new ArrayList<>();
	private final List<ItemStack> drops = new ArrayList<>();

	public <T extends Entity> T spawn(Location location, Class<T> type) {
		T entity = type.cast(type == Pig.class ? new Pig() : new Player());
		entity.teleport(location);
		entities.add(entity);
		return entity;
	}

	public Entity spawnEntity(Location location, EntityType type) {
		return type == EntityType.PIG ? spawn(location, Pig.class) : spawn(location, Player.class);
	}

	/**
	 * Only records the stack; Bukkit's version spawns an Item entity and returns it.
	 */
	public void dropItemNaturally(Location location, ItemStack item) { drops.add(item); }
	public List<Entity> getEntities() { return entities; }
	public List<ItemStack> getDrops() { return drops; }
}
