/*
 * Drives the PigControl plugin through the stub server. Each test loads and enables the plugin
 * against a fresh temp data folder, fires the player and entity events a server would send, and
 * checks the plugin's static active and jumpCooldown collections, the world's entity and drop
 * lists, the hand stack and the captured log. Helpers build the common setups: saddle spawns a
 * pig, right-clicks it with saddles in hand and returns the last spawned entity, and steer seats
 * the player on that pig and right-clicks to start steering. Scheduler ticks only advance when a
 * test calls tick, so movement is checked tick by tick.
 */
package me.speed.PigControl;

import static org.bukkit.event.block.Action.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.*;

class PigControlTest implements Listener {
	/**
	 * JUnit gives each test a new empty folder, so every test starts without a config.yml.
	 */
	@TempDir
	Path dir;
	Server server = new Server();
	PluginManager pm = server.getPluginManager();
	World world = new World();
	Player player = world.spawn(new Location(world, 0, 64, 0, 90, 0), Player.class);
	List<String> log = new ArrayList<>();
	boolean cancelledAtLow;
	PigControl plugin;

	@BeforeEach
	void load() throws Exception {
		// active and jumpCooldown are static and outlive a plugin instance, so they are emptied
		// before each load.
		PigControl.active.clear();
		PigControl.jumpCooldown.clear();
		plugin = (PigControl) pm.loadPlugin(dir.toFile());
		// The filter returns what log.add returns, which is true, so records are still logged as
		// well as collected.
		plugin.getLogger().setFilter(r -> log.add(r.getMessage()));
		pm.enablePlugin(plugin);
	}

	void click(Action action) { pm.callEvent(new PlayerInteractEvent(player, action)); }
	void tick(int ticks) { for (int i = 0; i < ticks; i++) server.getScheduler().tick(); }
	Pig pig() { return world.spawn(new Location(world, 0, 64, 0, 0, 0), Pig.class); }

	Pig saddle(Player owner, int saddles) {
		owner.getInventory().setItemInHand(new ItemStack(Material.SADDLE, saddles));
		pm.callEvent(new PlayerInteractEntityEvent(owner, pig()));
		// Takes the newest entity because saddling may replace the clicked pig with a new one, as
		// the saddling test expects.
		return (Pig) world.getEntities().get(world.getEntities().size() - 1);
	}

	Pig steer() {
		Pig pig = saddle(player, 3);
		pig.setPassenger(player);
		click(RIGHT_CLICK_AIR);
		return pig;
	}

	/**
	 * Registered only in the saddled-hit test; it records whether the hit was already cancelled
	 * when LOW handlers ran.
	 */
	@EventHandler(priority = EventPriority.LOW)
	public void low(EntityDamageByEntityEvent event) { cancelledAtLow = event.isCancelled(); }

	boolean hit(Pig pig) {
		EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(player, pig);
		pm.callEvent(hit);
		return hit.isCancelled();
	}

	@Test
	void enableWritesDefaultConfigOnceAndLogs() throws Exception {
		Path config = dir.resolve("config.yml");
		assertEquals("control_with_any_item: true\npig_no_damage_by_player: true\npig_speed: 10\n", Files.readString(config));
		assertTrue(log.contains("PigControl 1.0 enabled!"));
		// Reloading over an existing file must keep its values, so pig_speed reads 20 rather than
		// the default 10.
		Files.writeString(config, "pig_speed: 20\n");
		plugin = (PigControl) pm.loadPlugin(dir.toFile());
		pm.enablePlugin(plugin);
		assertEquals(20, plugin.getConfig().getInt("pig_speed"));
	}

	@Test
	void clickOnASaddledPigStartsSteeringAndRereadsSpeed() {
		pig().setPassenger(player);
		click(RIGHT_CLICK_AIR);
		plugin.getConfig().set("control_with_any_item", false);
		steer();
		assertTrue(PigControl.active.isEmpty());
		plugin.getConfig().set("control_with_any_item", true);
		click(RIGHT_CLICK_AIR);
		// The test expects pig_speed 10 to give 0.5 and 20 to give 1, re-read on every right
		// click.
		assertEquals(0.5f, PigControl.active.get(player));
		plugin.getConfig().set("pig_speed", 20);
		click(RIGHT_CLICK_AIR);
		assertEquals(1f, PigControl.active.get(player));
	}

	@Test
	void eachTickSteersThePigUntilTheRiderLeaves() {
		Pig pig = steer();
		tick(1);
		// With the rider at yaw 90, the expected push is -0.5 on x and none on z, the 0.5 from
		// pig_speed 10.
		assertEquals(90, pig.getLocation().getYaw());
		assertEquals(-0.5, pig.getVelocity().getX(), 1e-6);
		assertEquals(0, pig.getVelocity().getZ(), 1e-6);
		player.leaveVehicle();
		// Velocity is zeroed by hand so the next check shows the task no longer pushes the pig
		// once the rider has left.
		pig.setVelocity(new Vector(0, 0, 0));
		tick(1);
		assertTrue(PigControl.active.isEmpty());
		assertEquals(0, pig.getVelocity().getX());
	}

	@Test
	void lookingUpJumpsOncePer100Ticks() {
		Pig pig = steer();
		player.teleport(new Location(world, 0, 64, 0, 90, -45));
		tick(101);
		assertEquals(0.5, pig.getVelocity().getY(), 1e-6);
		tick(1);
		assertEquals(1, pig.getVelocity().getY(), 1e-6);
	}

	@Test
	void leftClickWhileRidingHops() {
		Pig pig = pig();
		pig.setPassenger(player);
		click(LEFT_CLICK_BLOCK);
		assertEquals(0.15, pig.getVelocity().getY());
	}

	@Test
	void joinDropsSteeringAndCooldownQuitAlsoRemovesThePig() {
		steer();
		PigControl.jumpCooldown.add(player);
		pm.callEvent(new PlayerJoinEvent(player));
		assertTrue(PigControl.active.isEmpty() && PigControl.jumpCooldown.isEmpty());
		click(RIGHT_CLICK_AIR);
		pm.callEvent(new PlayerQuitEvent(player));
		assertTrue(PigControl.active.isEmpty());
		assertEquals(List.of(player), world.getEntities());
	}

	@Test
	void saddlingReplacesThePigAndTheOwnersEarlierOne() {
		Pig first = saddle(player, 2);
		assertTrue(first.hasSaddle());
		// The pig was spawned at y 64, so 65 means the pig returned by saddle sits one block
		// higher.
		assertEquals(65, first.getLocation().getY());
		pm.callEvent(new PlayerInteractEntityEvent(player, first));
		assertEquals(1, player.getItemInHand().getAmount());
		Pig second = saddle(player, 1);
		assertEquals(Material.AIR, player.getItemInHand().getType());
		Pig plain = pig();
		pm.callEvent(new PlayerInteractEntityEvent(player, plain));
		// The first saddled pig is gone once the owner saddles a second, and a click with an empty
		// hand leaves the plain pig as it is.
		assertEquals(List.of(player, second, plain), world.getEntities());
	}

	@Test
	void hitOnASaddledPigIsCancelledFirstAndDropsTheSaddle() {
		pm.registerEvents(this, plugin);
		assertTrue(hit(steer()) && cancelledAtLow);
		assertNull(player.getVehicle());
		assertEquals(1, world.getDrops().size());
		// Index 1 is the pig that follows the player in the list; it stays in the world but no
		// longer has a saddle.
		assertFalse(((Pig) world.getEntities().get(1)).hasSaddle());
	}

	@Test
	void hitOnAPlainPigWithASaddleUsesOneAndDropsOne() {
		Pig pig = pig();
		assertFalse(hit(pig));
		assertEquals(List.of(player, pig), world.getEntities());
		player.getInventory().setItemInHand(new ItemStack(Material.SADDLE, 3));
		// With three saddles in hand, the hit is expected to be cancelled, use one saddle (3 to
		// 2), drop one and replace the pig.
		assertTrue(hit(pig));
		assertEquals(2, player.getItemInHand().getAmount());
		assertEquals(1, world.getDrops().size());
		assertNotSame(pig, world.getEntities().get(1));
	}

	@Test
	void disableLogsAndRemovesEverySaddledPig() {
		steer();
		Player other = world.spawn(player.getLocation(), Player.class);
		saddle(other, 1);
		pm.disablePlugin(plugin);
		assertTrue(log.contains("PigControl 1.0 disabled!"));
		// Both saddled pigs, the steered one and other's, are removed on disable, leaving only the
		// two players.
		assertEquals(List.of(player, other), world.getEntities());
	}
}
