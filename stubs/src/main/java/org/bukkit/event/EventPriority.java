// Bukkit stand-in.
package org.bukkit.event;

/**
 * Lacks Bukkit's getSlot().
 */
public enum EventPriority { LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR }
