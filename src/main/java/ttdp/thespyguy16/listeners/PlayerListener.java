/*
 * Cancels the fall damage that follows a double jump, and holds the static name collections
 * through which DoubleJump tracks each player's state.
 */
package ttdp.thespyguy16.listeners;

import java.util.ArrayList;
import java.util.HashSet;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

import ttdp.thespyguy16.main.Main;

public class PlayerListener implements Listener {
	public Main plugin;

	public PlayerListener(Main instance) {
		this.plugin = instance;
	}

	/**
	 * Name lists and sets shared by both listeners and keyed by player name, not by Player object.
	 */
	public static HashSet<String> On = new HashSet<String>();
	public static HashSet<String> Off = new HashSet<String>();
	/**
	 * Names of launched players; an entry stays until that player's next fall damage, and each
	 * entry cancels only one fall.
	 */
	public static ArrayList<String> FallDamage = new ArrayList<String>();
	public static ArrayList<String> Cooldown = new ArrayList<String>();
	public static ArrayList<String> DoubleJump = new ArrayList<String>();

	@EventHandler
	public void onDamage( EntityDamageEvent event ) {
		if ( event.getEntity() instanceof Player ) {
			Player player = (Player) event.getEntity();
			// Only FALL damage consumes the entry, so other damage to a launched player is left
			// untouched.
			if ( FallDamage.contains( player.getName() ) && event.getCause().equals(EntityDamageEvent.DamageCause.FALL) ) {
				FallDamage.remove( player.getName() );
				event.setCancelled(true);
			}
		}
	}
}
