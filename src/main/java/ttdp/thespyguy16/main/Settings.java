package ttdp.thespyguy16.main;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The plugin's config. Listeners read the static field on every event, so a reload takes effect
 * without re-registering them.
 */
public class Settings {
	public static FileConfiguration config;
	static File cFile;

	public static void setup(Main plugin) {
		config = plugin.getConfig();
		// Copies the bundled default keys into the file, so every getString finds its key.
		config.options().copyDefaults(true);
		plugin.saveConfig();
		cFile = new File(plugin.getDataFolder(), "config.yml");
	}

	// Reads the file alone, fresh from disk.
	public static void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(cFile);
	}
}
