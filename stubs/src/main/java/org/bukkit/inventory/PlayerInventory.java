// Bukkit stand-in. The hand alone.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
	private ItemStack hand = new ItemStack(Material.AIR, 0);

	public ItemStack getItemInHand() { return hand; }
	public void setItemInHand(ItemStack item) { hand = item; }

	/**
	 * Returns nothing; Bukkit's returns a map of the items it could not remove.
	 */
	public void removeItem(ItemStack... items) {
		for (ItemStack item : items) {
			if (item.getType() == hand.getType()) hand.setAmount(hand.getAmount() - item.getAmount());
		}
		if (hand.getAmount() < 1) hand = new ItemStack(Material.AIR, 0);
	}
}
