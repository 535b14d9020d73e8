// Stand-in for the Bukkit/Spigot 1.8 API (see stubs/ in the README): whoever types a command; its messages are
// printed on the server's console.
package org.bukkit.command;

import java.util.Set;

import org.bukkit.Bukkit;

public class CommandSender {
	private final String name;
	private final Set<String> permissions;

	/** permissions: lower-case names, or null for every permission. */
	public CommandSender(String name, Set<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions == null || permissions.contains(permission.toLowerCase());
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print(message);
	}
}
