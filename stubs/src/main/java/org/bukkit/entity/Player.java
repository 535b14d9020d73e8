// Stand-in for the Bukkit/Spigot 1.8 API (see stubs/ in the README): a player; what reaches the player is printed
// as "[<name>] <what>".
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public class Player extends CommandSender implements Entity {
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean allowFlight, flying;
	private float exp;
	private Vector velocity = new Vector(0, 0, 0);

	public Player(String name, Set<String> permissions, Location location) {
		super(name, permissions);
		this.location = location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return new Location(getWorld(), location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
	}

	public void teleport(Location location) {
		this.location = location;
	}

	/** On the ground when the block just below the feet is neither air nor water. */
	public boolean isOnGround() {
		// Bukkit returns the ground flag the client sends; this stub instead reads the block 0.01
		// below the feet.
		Material below = getLocation().subtract(0, 0.01, 0).getBlock().getType();
		return below != Material.AIR && below != Material.WATER && below != Material.STATIONARY_WATER;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
		setAllowFlight(mode == GameMode.CREATIVE);
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
		flying = flying && flight;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean value) {
		flying = value;
	}

	public float getExp() {
		return exp;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public Vector getVelocity() {
		// Returns the stored vector itself, so changing it changes the velocity, while Bukkit
		// hands back a new Vector on each call.
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		receive("sound " + sound);
	}

	public void playEffect(Location location, Effect effect, int data) {
		receive("effect " + effect);
	}

	@Override
	public void sendMessage(String message) {
		receive("message " + message);
	}

	public void receive(String what) {
		Bukkit.getServer().print("[" + getName() + "] " + what);
	}
}
