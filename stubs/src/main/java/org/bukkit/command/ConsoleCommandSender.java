// Stand-in for the Bukkit/Spigot 1.8 API (see stubs/ in the README): the console, which has every permission.
package org.bukkit.command;

public class ConsoleCommandSender extends CommandSender {
	public ConsoleCommandSender() {
		super("CONSOLE", null);
	}
}
