// Stand-in for a Bukkit/Spigot 1.8 server (see stubs/ in the README): loads plugin jars as a server does and is
// driven by console lines from standard input until "stop".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File root;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final Map<String, Player> players = new HashMap<String, Player>();

	/** A server whose plugins keep their data under root/plugins and whose console prints to out. */
	public Server(File root, PrintStream out) {
		this.root = root;
		this.out = out;
		// Each new server replaces the one Bukkit.getServer returns, unlike Bukkit.setServer,
		// which throws once a server is set.
		Bukkit.server = this;
	}

	/** Usage: java -jar bukkit-standin-1.0.jar <plugin jar> ... */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		for (String jar : args) {
			server.load(new File(jar));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			server.console(line);
		}
		server.stop();
	}

	/** Reads the jar's plugin.yml, creates its main class, gives it plugins/<name>/ and enables it. */
	@SuppressWarnings("unchecked")
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.init(new File(root, "plugins/" + description.get("name")), loader);
		Map<String, Object> declared = (Map<String, Object>) description.get("commands");
		for (String name : declared != null ? declared.keySet() : new HashSet<String>()) {
			commands.put(name.toLowerCase(), new Command(name, plugin));
		}
		plugins.add(plugin);
		// Enables the plugin as soon as it is loaded, whereas a Bukkit server loads every plugin,
		// calling onLoad, before enabling any.
		plugin.onEnable();
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public void print(String line) {
		out.println(line);
	}

	/** Runs one console line; the README lists them. */
	public void console(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words.length > 1 && words[1].startsWith("/")) {
				CommandSender sender = words[0].equals("console") ? console : player(words[0]);
				Command command = commands.get(words[1].substring(1).toLowerCase());
				if (command == null) {
					print("Unknown command " + words[1]);
				} else {
					command.getPlugin().onCommand(sender, command, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
				}
			} else if (words[0].equals("join")) {
				World world = worlds.get(words[2]);
				if (world == null) {
					worlds.put(words[2], world = new World(words[2]));
				}
				Set<String> permissions = new HashSet<String>();
				for (String permission : Arrays.copyOfRange(words, 3, words.length)) {
					permissions.add(permission.toLowerCase());
				}
				Player player = new Player(words[1], permissions, new Location(world, 0.5, 0, 0.5, 0, 0));
				players.put(words[1], player);
				world.getPlayers().add(player);
			} else if (words[0].equals("block")) {
				worlds.get(words[1]).setType(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]), Material.valueOf(words[5]));
			} else if (words[0].equals("move")) {
				Player player = player(words[1]);
				Location from = player.getLocation();
				boolean turn = words.length > 6;
				player.teleport(new Location(from.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
						turn ? Float.parseFloat(words[5]) : from.getYaw(), turn ? Float.parseFloat(words[6]) : from.getPitch()));
				pluginManager.callEvent(new PlayerMoveEvent(player));
			} else if (words[0].equals("gamemode")) {
				player(words[1]).setGameMode(GameMode.valueOf(words[2]));
			} else if (words[0].equals("fly")) {
				Player player = player(words[1]);
				if (!player.getAllowFlight()) {
					print(player.getName() + " may not fly");
				} else {
					PlayerToggleFlightEvent event = new PlayerToggleFlightEvent(player);
					pluginManager.callEvent(event);
					if (!event.isCancelled()) {
						player.setFlying(true);
					}
				}
			} else if (words[0].equals("damage")) {
				EntityDamageEvent event = new EntityDamageEvent(player(words[1]), EntityDamageEvent.DamageCause.valueOf(words[2]));
				pluginManager.callEvent(event);
				print(words[1] + (event.isCancelled() ? " " + words[2] + " damage cancelled" : " takes " + words[2] + " damage"));
			} else if (words[0].equals("wait")) {
				scheduler.tick(Long.parseLong(words[1]));
			} else if (words[0].equals("state")) {
				Player player = player(words[1]);
				Location at = player.getLocation();
				print(player.getName() + " world=" + player.getWorld().getName() + " location=" + number(at.getX()) + "," + number(at.getY()) + "," + number(at.getZ())
						+ " onGround=" + player.isOnGround() + " allowFlight=" + player.getAllowFlight() + " flying=" + player.isFlying() + " exp=" + number(player.getExp())
						+ " velocity=" + number(player.getVelocity().getX()) + "," + number(player.getVelocity().getY()) + "," + number(player.getVelocity().getZ()));
			} else {
				print("Unknown line: " + line);
			}
		} catch (Exception e) {
			print("Can't do \"" + line.trim() + "\": " + e);
		}
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name);
		}
		return player;
	}

	/** Rounded to three decimals, without ".0". */
	private static String number(double value) {
		double rounded = Math.round(value * 1000) / 1000.0;
		return rounded == (long) rounded ? String.valueOf((long) rounded) : String.valueOf(rounded);
	}
}
