// Bukkit stand-in.
package org.bukkit.entity;

public class Player extends HumanEntity {
	Entity vehicle;

	public Entity getVehicle() { return vehicle; }

	public void leaveVehicle() { vehicle = null; }

	/**
	 * Empty here; Bukkit's sends the whole inventory to the client again.
	 */
	public void updateInventory() {}
}
