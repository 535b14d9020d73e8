// Stand-in for the Bukkit/Spigot 1.8 API (see stubs/ in the README): the running server.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}
}
