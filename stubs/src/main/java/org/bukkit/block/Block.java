// Stand-in for the Bukkit/Spigot 1.8 API (see stubs/ in the README): one block of a world.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return world.getType(x, y, z);
	}

	public Block getRelative(int modX, int modY, int modZ) {
		return new Block(world, x + modX, y + modY, z + modZ);
	}

	public Block getRelative(BlockFace face) {
		return getRelative(face.modX, face.modY, face.modZ);
	}
}
