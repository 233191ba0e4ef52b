// Bukkit stand-in.
package org.bukkit.entity;

/**
 * An interface in Bukkit.
 */
public class Pig extends Entity {
	private boolean saddle;

	public boolean hasSaddle() { return saddle; }
	public void setSaddle(boolean saddle) { this.saddle = saddle; }
}
