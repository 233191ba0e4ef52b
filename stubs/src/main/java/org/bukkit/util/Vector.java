// Bukkit stand-in.
package org.bukkit.util;

public class Vector {
	private double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }

	public void setY(double y) { this.y = y; }

	/**
	 * Returns a new Vector; Bukkit's add changes this vector and returns it.
	 */
	public Vector add(Vector other) { return new Vector(x + other.x, y + other.y, z + other.z); }
}
