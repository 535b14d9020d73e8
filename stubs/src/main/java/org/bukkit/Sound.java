// Stand-in for the Bukkit/Spigot 1.8 API (see stubs/ in the README): the sounds the plugin plays.
package org.bukkit;

public enum Sound {
	BAT_TAKEOFF, ENDERDRAGON_WINGS, CHICKEN_EGG_POP, ITEM_PICKUP, ANVIL_BREAK, EXPLODE, LEVEL_UP
}
