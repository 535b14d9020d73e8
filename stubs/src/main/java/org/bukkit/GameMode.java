// Stand-in for the Bukkit/Spigot 1.8 API (see stubs/ in the README).
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE
}
