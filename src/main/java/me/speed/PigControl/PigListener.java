/*
 * Cancels entity damage to saddled pigs when pig_no_damage_by_player is true, at LOWEST priority
 * so it runs before the plugin's other damage handlers.
 */
package me.speed.PigControl;

import org.bukkit.entity.Pig;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class PigListener implements Listener {

	PigControl plugin;

	public PigListener(PigControl instance) {
		this.plugin = instance;
	}

	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
	public void onAttacked(EntityDamageByEntityEvent event) {
		if (!(event.getEntity() instanceof Pig)) {
			return;
		}
		Pig pig = (Pig) event.getEntity();

		// The check covers damage from any entity, not only players.
		if (pig.hasSaddle() && plugin.getConfig().getBoolean("pig_no_damage_by_player")) {
			event.setCancelled(true);
		}
	}
}
