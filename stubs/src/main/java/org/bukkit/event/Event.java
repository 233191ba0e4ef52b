// Bukkit stand-in.
package org.bukkit.event;

/**
 * Every event here can be cancelled; in Bukkit only events implementing Cancellable can.
 */
public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
