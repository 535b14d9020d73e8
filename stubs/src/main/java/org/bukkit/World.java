// Stand-in for the Bukkit/Spigot 1.8 API (see stubs/ in the README): a flat world, STONE below y=0 and AIR above
// until a block is set.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public class World {
	private final String name;
	private final Map<String, Material> blocks = new HashMap<String, Material>();
	private final List<Player> players = new ArrayList<Player>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Player> getPlayers() {
		return players;
	}

	public Material getType(int x, int y, int z) {
		Material type = blocks.get(x + "," + y + "," + z);
		return type != null ? type : y < 0 ? Material.STONE : Material.AIR;
	}

	public void setType(int x, int y, int z, Material type) {
		blocks.put(x + "," + y + "," + z, type);
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {
		/** Shows the particles to each player of this world within radius blocks of location. */
		public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int particleCount, int radius) {
			for (Player player : players) {
				if (player.getLocation().distance(location) <= radius) {
					player.receive("particle " + effect + " x" + particleCount);
				}
			}
		}
	}
}
