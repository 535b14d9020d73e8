/*
 * Plugin entry point: on enable it registers the DoubleJump and FallDamage listeners, loads
 * config.yml with its defaults into the static config field the listeners read on every event, and
 * announces itself on the console. The TimeToDoubleJump/TTDP command's reload subcommand replaces
 * that field with a copy freshly read from the file, so listener behaviour changes without a
 * restart.
 */
package ttdp.spyguy11.main;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import ttdp.spyguy11.listeners.DoubleJump;
import ttdp.spyguy11.listeners.FallDamage;

public class Main extends JavaPlugin implements Listener{
        

        /**
         * Shared with the listeners through static access; null until onEnable assigns it.
         */
        public static FileConfiguration config;
        File cFile;

        private static Main instance;
        public Main plugin;
        public void log(String str){

		// Writes to standard output rather than the plugin logger.
		System.out.println(str);
        }
        public static Main getInstance(){
                return instance;
        }
        public void registerListeners(){
                final PluginManager pm = getServer().getPluginManager();
                pm.registerEvents(new DoubleJump(this), this);
                pm.registerEvents(new FallDamage(this), this);
        }
        /**
         * Initialised when the plugin object is constructed, before onEnable runs.
         */
        ConsoleCommandSender clogger = getServer().getConsoleSender();
        public void onEnable(){
        		// The listeners read Main.config only inside their handlers, not in their
        		// constructors.
        		registerListeners();
        		config = getConfig();
                // copyDefaults fills keys missing from the file with the bundled defaults before
                // they are saved.
                config.options().copyDefaults(true);
                saveConfig();
                cFile = new File(getDataFolder(), "config.yml");
                clogger.sendMessage(ChatColor.BLUE + "[TimeToDoubleJump v2.1]" + ChatColor.GREEN + " has been enabled!");
                instance = this;
        }
        
        public void onDisable(){
                clogger.sendMessage(ChatColor.BLUE + "[TimeToDoubleJump v2.1]" + ChatColor.RED + " has been disabled!");
                instance = null;
        }
        public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
               
               
               
        	// Returning false for any other command name lets Bukkit show the usage text.
        	if ((!(cmd.getName().equalsIgnoreCase("TimeToDoubleJump")) && (!(cmd.getName().equalsIgnoreCase("TTDP")))))
            	return false;	
                	if (args.length == 0){
                                sender.sendMessage(ChatColor.GOLD + "/<command> <reload>");
                        }else if(args[0].equalsIgnoreCase("reload")){
                                if(sender.hasPermission("TTDP.reload")){
                                        // Loads into a new object distinct from getConfig(),
                                        // without defaults, so keys absent from the file stay
                                        // absent.
                                        config = YamlConfiguration.loadConfiguration(cFile);
                                     sender.sendMessage(ChatColor.BLUE + "[TimeToDoubleJump]" + ChatColor.GREEN + " has been reloaded!");
                                }else{
	                                sender.sendMessage(ChatColor.RED + "You don't have permission for that command!");
                                }
                        }
				// Any other first argument is accepted without a reply.
				return true;
		}
}
