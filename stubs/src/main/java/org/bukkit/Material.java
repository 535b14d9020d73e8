// Stand-in for the Bukkit/Spigot 1.8 API (see stubs/ in the README): the block types the plugin and the server use.
package org.bukkit;

public enum Material {
	AIR, STONE, WATER, STATIONARY_WATER
}
