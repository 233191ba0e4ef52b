// Bukkit stand-in. Nothing moves it.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);

	public EntityType getType() { return this instanceof Pig ? EntityType.PIG : EntityType.PLAYER; }
	public Location getLocation() { return location.clone(); }
	public World getWorld() { return location.getWorld(); }
	public void teleport(Location location) { this.location = location.clone(); }
	public Vector getVelocity() { return velocity; }
	public void setVelocity(Vector velocity) { this.velocity = velocity; }

	/**
	 * Bukkit's takes any Entity and returns a boolean; this one only sets the player's vehicle.
	 */
	public void setPassenger(Player player) { player.vehicle = this; }
	public void remove() { getWorld().getEntities().remove(this); }
}
