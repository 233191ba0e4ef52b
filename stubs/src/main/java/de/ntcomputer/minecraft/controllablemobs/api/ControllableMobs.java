// ControllableMobs stand-in.
package de.ntcomputer.minecraft.controllablemobs.api;

import org.bukkit.entity.Entity;

public class ControllableMobs {
	/**
	 * clearAI is ignored; the library clears the mob's default AI.
	 */
	public static <E extends Entity> ControllableMob<E> assign(E entity, boolean clearAI) { return () -> entity; }
}
