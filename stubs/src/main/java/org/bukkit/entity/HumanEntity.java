// Bukkit stand-in.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * In Bukkit, an interface extending LivingEntity.
 */
public class HumanEntity extends Entity {
	private final PlayerInventory inventory = new PlayerInventory();

	public PlayerInventory getInventory() { return inventory; }
	public ItemStack getItemInHand() { return inventory.getItemInHand(); }
}
