// Stand-in for the Bukkit/Spigot 1.8 API (see stubs/ in the README): the effects the plugin plays.
package org.bukkit;

public enum Effect {
	BOW_FIRE, EXTINGUISH, ZOMBIE_CHEW_IRON_DOOR, GHAST_SHOOT, BLAZE_SHOOT, MOBSPAWNER_FLAMES, ENDER_SIGNAL, POTION_BREAK,
	PARTICLE_SMOKE, LARGE_SMOKE, CLOUD, HEART, SLIME, LAVA_POP
}
