// Stand-in for the Bukkit/Spigot 1.8 API (see stubs/ in the README): a player double-tapped jump to fly.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerToggleFlightEvent extends PlayerEvent {
	public PlayerToggleFlightEvent(Player player) {
		super(player);
	}
}
