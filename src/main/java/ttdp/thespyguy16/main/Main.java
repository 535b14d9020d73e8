/*
 * Bukkit plugin entry point that, on enable, registers the double-jump and player listeners, loads
 * Settings and announces itself on the console; on disable it announces again and clears the
 * static instance. It also handles the TimeToDoubleJump/TTDP command with help, reload, version,
 * on and off subcommands, each gated by a permission. The on and off subcommands edit name-keyed
 * static collections in PlayerListener, which the listeners share.
 */
package ttdp.thespyguy16.main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import ttdp.thespyguy16.listeners.DoubleJump;
import ttdp.thespyguy16.listeners.PlayerListener;

public class Main extends JavaPlugin implements Listener {
	/**
	 * Holds a value only from the end of onEnable until onDisable; getInstance returns null
	 * outside that window.
	 */
	private static Main instance;

	public Main plugin;

	public void log(String message) {
		System.out.println(message);
	}

	public static Main getInstance() {
		return instance;
	}
	
	public void registerListeners() {
		PluginManager pm = getServer().getPluginManager();
		// Both listeners receive this plugin instance at construction, and this plugin is passed
		// as their owner.
		pm.registerEvents(new DoubleJump(this), this);
		pm.registerEvents(new PlayerListener(this), this);
	}
	
	/**
	 * Captured once when the plugin object is constructed, then reused by onEnable and onDisable
	 * for coloured console output.
	 */
	ConsoleCommandSender clogger = getServer().getConsoleSender();
	public void onEnable(){
		registerListeners();
		// Runs after the listeners are registered; onCommand later reads Settings.config for the
		// toggle switch and the on/off messages.
		Settings.setup(this);
		clogger.sendMessage(ChatColor.BLUE + "[TimeToDoubleJump v2.5]" + ChatColor.GREEN + " has been enabled!");
		instance = this;
	}
	public void onDisable(){
		clogger.sendMessage(ChatColor.BLUE + "[TimeToDoubleJump v2.5]" + ChatColor.RED + " has been disabled!");
		instance = null;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		// Any other command name, or more than one argument, returns false, which makes Bukkit
		// show the command's usage text.
		if(cmd.getName().equals("TimeToDoubleJump") || cmd.getName().equals("TTDP")){
			// With no arguments the hint is sent, but control then reaches the final else and
			// returns false, so Bukkit adds its usage text too.
			if(args.length == 0){
				if(sender.hasPermission("TTDP.admin")){
					sender.sendMessage(ChatColor.BLUE + "[TimeToDoubleJump]" + ChatColor.GOLD + " <reload/version>");
				} else {
					sender.sendMessage(ChatColor.RED + "You don't have permission for that command!");
				}
			}
			if(args.length == 1){
				// The help, reload and version checks run one after another on the same argument,
				// and at most one of them matches.
				if(args[0].equals("help") || (args[0].equals("h"))){
					if(sender.hasPermission("TTDP.toggle")){
						sender.sendMessage(ChatColor.BLUE + "[TimeToDoubleJump]" + ChatColor.GOLD + " On/Off");
					} else {
						sender.sendMessage(ChatColor.RED + "You don't have permission for that command!");
					}
				}
				if(args.length == 1){
					if(args[0].equals("reload") || (args[0].equals("r"))){
						if(sender.hasPermission("TTDP.admin")){
							Settings.reloadConfig();
							sender.sendMessage(ChatColor.BLUE + "[TimeToDoubleJump]" + ChatColor.GREEN + " has been reloaded!");
						} else {
							sender.sendMessage(ChatColor.RED + "You don't have permission for that command!");
						}
					}
					if(args.length == 1){
						if(args[0].equals("version") || (args[0].equals("v"))){
							if(sender.hasPermission("TTDP.admin")){
								sender.sendMessage(ChatColor.BLUE + "[TimeToDoubleJump]" + ChatColor.GOLD + " Version 2.5");
							} else {
								sender.sendMessage(ChatColor.RED + "You don't have permission for that command!");
							}
						}
						// on/off are honoured only when the Toggles setting equals "Enable",
						// ignoring case.
						if((Settings.config.getString("Toggles").equalsIgnoreCase("Enable"))){
							if(args.length == 1){
								if(args[0].equals("on")){
									if(sender.hasPermission("TTDP.toggle")){
										// Adding to On and removing from Off keeps the sender's
										// name in only one of the two collections.
										PlayerListener.On.add(sender.getName());
										PlayerListener.Off.remove(sender.getName());
										sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Message Settings.DoubleJumpOn")));
									} else {
										sender.sendMessage(ChatColor.RED + "You don't have permission for that command!");
									}
								}
								if(args.length == 1){
									if(args[0].equals("off")){
										if(sender.hasPermission("TTDP.toggle")){
											PlayerListener.Off.add(sender.getName());
											PlayerListener.On.remove(sender.getName());
											// Turning off also drops any pending double-jump and
											// cooldown entries for this name.
											PlayerListener.DoubleJump.remove(sender.getName());
											PlayerListener.Cooldown.remove(sender.getName());
											// Only players can fly; the console may also send this command
											if(sender instanceof Player){
												((Player) sender).setFlying(false);
												((Player) sender).setAllowFlight(false);
											}
											sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Message Settings.DoubleJumpOff")));
										} else {
											sender.sendMessage(ChatColor.RED + "You don't have permission for that command!");
										}
									}
									else {
										// Any single argument other than "off" ends here with
										// true, including help, reload, version and "on".
										return true;
									}
								} else {
									return false;
								}
							} else {
								return false;
							}
						} else {
							// When toggles are not enabled, "on" and "off" are ignored silently
							// and the command still returns true.
							return true;
						}
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else {
				return false;
		}
	} else {
		return false;
	}
	return true;
}
}
