/*
 * Lets players ride and steer saddled pigs, and swaps pigs between saddled and plain forms on
 * saddle use and hits. Clicking while riding a saddled pig puts the rider into the shared static
 * active map with a speed of 0.05 times the configured pig_speed. A repeating task started in
 * onEnable reads that map every tick, turns each pig to its rider's yaw, sets its horizontal
 * velocity, and drops riders who are no longer on a pig. Pigs spawned by a saddle right-click are
 * tracked per owner in pigMap and removed when the owner quits, gets a new pig, or the plugin
 * disables.
 */
package me.speed.PigControl;

import de.ntcomputer.minecraft.controllablemobs.api.ControllableMob;
import de.ntcomputer.minecraft.controllablemobs.api.ControllableMobs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class PigControl extends JavaPlugin implements Listener {

	/**
	 * Set in onEnable before the repeating task is scheduled, so the delayed cooldown tasks can
	 * schedule against it.
	 */
	public static PigControl instance;
	public static Logger log;
	/**
	 * Rider to per-tick horizontal speed; filled by onPlayerInteract, read and pruned by the tick
	 * task, cleared on join and quit.
	 */
	public static HashMap<Player, Float> active = new HashMap<Player, Float>();
	/**
	 * Riders who jumped within the last 100 ticks; a list, so contains and remove scan it
	 * linearly.
	 */
	public static ArrayList<Player> jumpCooldown = new ArrayList<Player>();

	/**
	 * Owner to the pig spawned for them by a saddle right-click; spawnPig calls cleanPig first, so
	 * each owner has at most one.
	 */
	private HashMap<Player, ControllableMob<Pig>> pigMap;

	@SuppressWarnings({ "deprecation" })
	public void onEnable() {
		FileConfiguration config = getConfig();
		PluginManager pm = getServer().getPluginManager();
		// Defaults are written only when config.yml is absent; an existing file is left as it is.
		File file = new File(this.getDataFolder() + File.separator + "config.yml");
		if (!file.exists()) {
			this.getLogger().info("Generating config file...");
			config.set("control_with_any_item", true);
			config.set("pig_no_damage_by_player", true);
			// Stored as an int and multiplied by 0.05 on click, so 10 gives a speed of 0.5.
			config.set("pig_speed", 10);
			config.options().copyDefaults(true);
			saveConfig();			
		}
		pm.registerEvents(new PigListener(this), this);
		this.getLogger().info("PigControl " + this.getDescription().getVersion() + " enabled!");
		instance = this;
		getServer().getPluginManager().registerEvents(this, this);
		this.pigMap = new HashMap<Player, ControllableMob<Pig>>();
		// Every tick, steer each active rider's pig in the direction the rider is looking
		this.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
			@Override
			public void run() {
				// Riders are removed after the loop, since removing from active while iterating
				// its entry set would throw ConcurrentModificationException.
				ArrayList<Player> shouldRemove = new ArrayList<Player>();
				for(Map.Entry<Player,Float> e : active.entrySet()){
					final Player p = e.getKey();
					float moveSpeed = e.getValue();
					// A rider not on a pig is dropped from active, so steering stops until they
					// click again.
					if(p.getVehicle() == null){
						shouldRemove.add(p);
						continue;
					}
					if(p.getVehicle().getType() != EntityType.PIG){
						shouldRemove.add(p);
						continue;
					}
					if(!(p.getVehicle() instanceof Pig)){
						shouldRemove.add(p);
						continue;
					}
					Pig pig = (Pig) p.getVehicle();
					// Only the yaw is copied, so the teleport keeps the pig in place while turning
					// it the way the rider looks.
					Location rotate = pig.getLocation().clone();
					rotate.setYaw(p.getLocation().getYaw());
					pig.teleport(rotate);
					// Yaw 0 faces +Z and 90 faces -X, hence -sin for x and cos for z; at yaw 90
					// and speed 0.5, xvel is -0.5 and zvel about 0.
					float xvel = -1*(moveSpeed * (float)Math.sin(Math.toRadians(p.getLocation().getYaw())));
					float zvel = moveSpeed * (float)Math.cos(Math.toRadians(p.getLocation().getYaw()));

					// The current vertical velocity is kept so falling and jumping are not reset
					// each tick.
					pig.setVelocity(new Vector(xvel,pig.getVelocity().getY(),zvel));

					// Looking upward makes the pig jump, at most once per 100 ticks
					if(p.getLocation().getPitch() < -30 && !jumpCooldown.contains(p)){
						pig.setVelocity(pig.getVelocity().add(new Vector(0.0f, 0.5f, 0.0f)));
						jumpCooldown.add(p);
						getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable(){
							@Override
							public void run() {
								jumpCooldown.remove(p);
							}
						}, 100);
					}
				}
				for(Player p : shouldRemove){
					active.remove(p);
				}
			}
		}, 0, 1);
	}

	public void onDisable() {
		this.getLogger().info("PigControl " + this.getDescription().getVersion() + " disabled!");
		getServer().getPluginManager().disablePlugin(this);
		// Each tracked pig entity is removed through its wrapper before the map is cleared and
		// nulled.
		for (ControllableMob<Pig> controlledPig : this.pigMap.values()) {
			controlledPig.getEntity().remove();
		}
		this.pigMap.clear();
		this.pigMap = null;
	}

	@SuppressWarnings("deprecation")
	@EventHandler(priority=EventPriority.HIGH)
	public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
		// A player hitting any saddled pig is dismounted from whatever they are riding, not only
		// from that pig.
		if (!(event.getEntity() instanceof Pig)) {
			return;
		}
		Pig pig = (Pig)event.getEntity();
		if (event.getDamager() instanceof Player) {

			this.leaveVehicleIfSaddled((Player)event.getDamager(), pig);
		}
	}

	/**
	 * Returns whether the pig had a saddle, in which case the player was made to leave their
	 * vehicle.
	 */
	private boolean leaveVehicleIfSaddled(Player player, Pig pig) {

		if(pig.hasSaddle()){
			player.leaveVehicle();
			return true;
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	@EventHandler(priority=EventPriority.MONITOR)
	public void onPlayerInteract(PlayerInteractEvent pie){
		// With control_with_any_item false, clicks never start or update steering.
		if (getConfig().getBoolean("control_with_any_item"))
		{
			if(!active.containsKey(pie.getPlayer())){
				if(pie.getPlayer().getVehicle() != null && pie.getPlayer().getVehicle().getType() == EntityType.PIG){
					if(!(pie.getPlayer().getVehicle() instanceof Pig)){
						return;
					}
					Pig pig = (Pig)pie.getPlayer().getVehicle();
					// A left click while on a pig sets its upward velocity to 0.15, even when the
					// pig is unsaddled.
					if(pie.getAction() == Action.LEFT_CLICK_AIR || pie.getAction() == Action.LEFT_CLICK_BLOCK){
						Vector v = pig.getVelocity();
						v.setY(0.15);
						pig.setVelocity(v);
					}

					if(!pig.hasSaddle()) return;

					// Only a saddled pig starts steering; pig_speed 10 gives 0.05 * 10 = 0.5 per
					// tick.
					active.put(pie.getPlayer(), 0.05f * getConfig().getInt("pig_speed"));
				}
			}else if(active.containsKey(pie.getPlayer())){
				// An already active rider gets the speed refreshed from the current config value
				// on each click.
				active.put(pie.getPlayer(), 0.05f * getConfig().getInt("pig_speed"));
			}
		} 
	}
	@SuppressWarnings("deprecation")
	@EventHandler(priority=EventPriority.MONITOR)
	public void onPlayerJoin(PlayerJoinEvent pje){
		// Clears any entries left for this player in both active and jumpCooldown.
		if(active.containsKey(pje.getPlayer())){
			active.remove(pje.getPlayer());
		}
		if(jumpCooldown.contains(pje.getPlayer())){
			jumpCooldown.remove(pje.getPlayer());
		}
	}
	@EventHandler(priority=EventPriority.MONITOR)
	public void onPlayerLeave(PlayerQuitEvent pqe){
		if(active.containsKey(pqe.getPlayer())){
			active.remove(pqe.getPlayer());
		}
	}

	private void spawnPig(Player owner, final Location spawnLocation) {
		// Removing the owner's previous pig first keeps pigMap at one pig per owner.
		cleanPig(owner);
		Pig pig = spawnLocation.getWorld().spawn(spawnLocation, Pig.class);
		// The returned wrapper is what pigMap keeps, so cleanPig and onDisable remove the entity
		// through it.
		ControllableMob<Pig> controlledPig = ControllableMobs.assign(pig, true);
		this.pigMap.put(owner, controlledPig);
		pig.setSaddle(true);
	}

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onPigRightClick(PlayerInteractEntityEvent event) {
		if (event.getPlayer().getItemInHand().getType() == Material.SADDLE && event.getRightClicked() instanceof Pig) {
			Pig pig = (Pig)event.getRightClicked();
			int amount = event.getPlayer().getItemInHand().getAmount();
			// A saddle on an unsaddled pig is spent and the pig is replaced by a new saddled one,
			// one block higher and tracked for this player.
			if (!pig.hasSaddle()) {	
				// With exactly one saddle the whole stack is removed; otherwise the count drops by
				// one, so 3 becomes 2.
				if (amount == 1) {
					event.getPlayer().getInventory().removeItem(event.getPlayer().getInventory().getItemInHand());
				} else {
					event.getPlayer().getItemInHand().setAmount(amount - 1);
				}
				pig.remove();
				spawnPig(event.getPlayer(), event.getRightClicked().getLocation().add(0D, 1D, 0D));
			}
		}
	}

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onSaddledPigAttack(EntityDamageByEntityEvent event) {
		if (!(event.getEntity() instanceof Pig)) {
			return;
		}
		Pig pig = (Pig)event.getEntity();
		World world = pig.getWorld();
		Location loc = pig.getLocation();
		// Any damage to a saddled pig, from any source, is cancelled and the pig is replaced by a
		// plain one plus a dropped saddle.
		if (pig.hasSaddle()) {
			event.setCancelled(true);
			pig.remove();
			world.spawnEntity(loc, EntityType.PIG);
			world.dropItemNaturally(loc, new ItemStack(Material.SADDLE, 1));
		} else if (event.getDamager() instanceof Player && ((HumanEntity)event.getDamager()).getItemInHand().getType() == Material.SADDLE) {
			int amount = ((HumanEntity)event.getDamager()).getItemInHand().getAmount();
			if (amount == 1) {
				((HumanEntity)event.getDamager()).getInventory().removeItem(((HumanEntity)event.getDamager()).getInventory().getItemInHand());
			} else {
				((HumanEntity)event.getDamager()).getItemInHand().setAmount(amount - 1);
			}
			world.dropItemNaturally(loc, new ItemStack(Material.SADDLE, 1));
			world.spawnEntity(loc, EntityType.PIG);
			pig.setSaddle(false);
			pig.remove();
			event.setCancelled(true);
			((Player)event.getDamager()).updateInventory();
		}
	}

	/**
	 * Removes the owner's tracked pig entity and its map entry, and does nothing if they have
	 * none.
	 */
	private void cleanPig(Player owner) {
		if (this.pigMap.containsKey(owner)) {
			ControllableMob<Pig> controlledPig = this.pigMap.get(owner);
			controlledPig.getEntity().remove();
			this.pigMap.remove(owner);
		}
	}

	@EventHandler
	public void onPigOwnerLeave(PlayerQuitEvent event) {
		// Runs alongside onPlayerLeave on the same quit event; this one handles pigMap and that
		// one handles active.
		cleanPig(event.getPlayer());
	}
}
