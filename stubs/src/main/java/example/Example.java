// The example: plays the server's part around PigControl.
package example;

import java.io.File;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;

public class Example {
	static World world = new World();
	static Server server = new Server();

	public static void main(String[] args) throws Exception {
		var pm = server.getPluginManager();
		var plugin = pm.loadPlugin(new File("target/example"));
		pm.enablePlugin(plugin);
		Player steve = player(), alex = player();
		Pig pig = saddle("steve saddles a pig", steve);
		pig.setPassenger(steve);
		pm.callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR));
		for (int yaw = 0; yaw < 270; yaw += 90) {
			steve.teleport(new Location(world, 0, 64, 0, yaw, yaw == 90 ? -45 : 0));
			// Ticks are driven by hand here, whereas a Bukkit server runs its scheduler by itself.
			server.getScheduler().tick();
			System.out.printf("tick at yaw %d%s: velocity %.2f %.2f %.2f%n", yaw, yaw == 90 ? ", looking up" : "",
					pig.getVelocity().getX(), pig.getVelocity().getY(), pig.getVelocity().getZ());
		}
		pm.callEvent(new EntityDamageByEntityEvent(steve, pig));
		show("steve hits his pig", steve);
		saddle("steve saddles another pig", steve);
		pm.callEvent(new PlayerQuitEvent(steve));
		show("steve quits", steve);
		saddle("alex saddles a pig", alex);
		pm.disablePlugin(plugin);
		show("PigControl disabled", alex);
	}

	static Player player() {
		Player player = world.spawn(new Location(world, 0, 64, 0, 0, 0), Player.class);
		player.getInventory().setItemInHand(new ItemStack(Material.SADDLE, 2));
		return player;
	}

	static Pig saddle(String step, Player player) {
		server.getPluginManager().callEvent(new PlayerInteractEntityEvent(player, world.spawn(player.getLocation(), Pig.class)));
		show(step, player);
		return (Pig) world.getEntities().get(world.getEntities().size() - 1);
	}

	static void show(String step, Player player) {
		System.out.printf("%s: %d saddles in hand, pigs %s, %d dropped%n", step, player.getItemInHand().getAmount(),
				world.getEntities().stream().filter(e -> e instanceof Pig).map(e -> ((Pig) e).hasSaddle() ? "saddled" : "plain")
						.toList(), world.getDrops().size());
	}
}
