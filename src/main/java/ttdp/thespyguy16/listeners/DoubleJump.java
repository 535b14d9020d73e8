/*
 * Gives players a configurable double jump: onPlayerMove grants flight permission while a
 * qualifying player stands on a non-air block, so the client's double-tap of jump fires
 * PlayerToggleFlightEvent, which onPlayerToggleFlight cancels and turns into a velocity launch
 * with optional sounds and particles. Both handlers gate on the shared name collections in
 * PlayerListener: Off blocks the feature, DoubleJump and Cooldown hold a player out briefly after
 * a launch, and On admits them. A launched name is added to FallDamage so PlayerListener can
 * cancel the landing damage. Settings are read from Settings.config as strings and compared
 * case-insensitively.
 */
package ttdp.thespyguy16.listeners;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;

import ttdp.thespyguy16.main.Main;
import ttdp.thespyguy16.main.Settings;
import ttdp.thespyguy16.utils.ParticleEffect;

public class DoubleJump implements Listener {
	/**
	 * Owning plugin, passed to the scheduler as owner of the delayed removal tasks.
	 */
	public Main plugin;

	public DoubleJump(Main instance) {
		this.plugin = instance;
	}

	@EventHandler
	public void onPlayerToggleFlight(PlayerToggleFlightEvent event) {
		Player player = event.getPlayer();
		// When Toggles is Disable, per-player switching is overridden: the name is moved into On
		// before any check, so the Off branch below cannot fire.
		if(Settings.config.getString("Toggles").equalsIgnoreCase("Disable")) {
			PlayerListener.Off.remove(player.getName());
			PlayerListener.On.add(player.getName());
		}
		// Players switched off get their XP bar emptied, and the toggle is left uncancelled.
		if(PlayerListener.Off.contains(player.getName())) {
			if(Settings.config.getString("XPBar").equalsIgnoreCase("true")) {
				player.setExp(0.00F);
			}
			return;
		}
		// A name still in DoubleJump or Cooldown means a launch just happened, so the event is
		// left alone.
		if(PlayerListener.DoubleJump.contains(player.getName())) {
			return;
		}
		if(PlayerListener.Cooldown.contains(player.getName())) {
			return;
		}
		if (PlayerListener.On.contains(player.getName())) {
			// Creative players get no launch or effects, but still reach the DoubleJump or
			// Cooldown bookkeeping below.
			if(event.getPlayer().getGameMode() != GameMode.CREATIVE) {
				if(Settings.config.getString("Sounds.BatTakeOff").equalsIgnoreCase("true")) {
					player.playSound(player.getLocation(), Sound.BAT_TAKEOFF, 1.0F, 0);
				}
				if(Settings.config.getString("Sounds.DragonWings").equalsIgnoreCase("true")) {
					player.playSound(player.getLocation(), Sound.ENDERDRAGON_WINGS, 1.0F, 0);
				}
				if(Settings.config.getString("Sounds.ChickenEggPop").equalsIgnoreCase("true")) {
					player.playSound(player.getLocation(), Sound.CHICKEN_EGG_POP, 1.0F, 0);
				}
				if(Settings.config.getString("Sounds.ItemPickUp").equalsIgnoreCase("true")) {
					player.playSound(player.getLocation(), Sound.ITEM_PICKUP, 1.0F, 2);
				}
				if(Settings.config.getString("Sounds.AnvilBreak").equalsIgnoreCase("true")) {
					player.playSound(player.getLocation(), Sound.ANVIL_BREAK, 1.0F, 2);
				}
				if(Settings.config.getString("Sounds.ArrowShot").equalsIgnoreCase("true")) {
					player.playEffect(player.getLocation(), Effect.BOW_FIRE, 1);
				}
				if(Settings.config.getString("Sounds.Extinguish").equalsIgnoreCase("true")) {
					player.playEffect(player.getLocation(), Effect.EXTINGUISH, 1);
				}
				if(Settings.config.getString("Sounds.ToolBreak").equalsIgnoreCase("true")) {
					player.playEffect(player.getLocation(), Effect.ZOMBIE_CHEW_IRON_DOOR, 1);
				}
				if(Settings.config.getString("Sounds.GhastShooting").equalsIgnoreCase("true")) {
					player.playEffect(player.getLocation(), Effect.GHAST_SHOOT, 1);
				}
				if(Settings.config.getString("Sounds.BlazeShooting").equalsIgnoreCase("true")) {
					player.playEffect(player.getLocation(), Effect.BLAZE_SHOOT, 1);
				}
				if(Settings.config.getString("Sounds.CannonShooting").equalsIgnoreCase("true")) {
					player.playSound(player.getLocation(), Sound.EXPLODE, 1.0F, 2);
				}
				if(Settings.config.getString("Effects.Flames").equalsIgnoreCase("true")) {
					player.playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 1);
				}
				if(Settings.config.getString("Effects.SmallSmoke").equalsIgnoreCase("true")) {
					// Particles appear one block above the player's feet, while the sound and
					// Effect calls use the feet position.
					ParticleEffect.SMOKE_NORMAL.display(1,0,1,0,25,player.getLocation().add(0,1,0),10.0);
				}
				if(Settings.config.getString("Effects.LargeSmoke").equalsIgnoreCase("true")) {
					ParticleEffect.SMOKE_LARGE.display(1,0,1,0,25,player.getLocation().add(0,1,0),10.0);
				}
				if(Settings.config.getString("Effects.EnderTeleport").equalsIgnoreCase("true")) {
					player.playEffect(player.getLocation(), Effect.ENDER_SIGNAL, 1);
				}
				if(Settings.config.getString("Effects.PotionBreak").equalsIgnoreCase("true")) {
					player.playEffect(player.getLocation(), Effect.POTION_BREAK, 1);
				}
				if(Settings.config.getString("Effects.Cloud").equalsIgnoreCase("true")) {
					ParticleEffect.CLOUD.display(1, 0, 1, 0, 25, player.getLocation().add(0,1.0,0), 10.0);
				}
				if(Settings.config.getString("Effects.Hearts").equalsIgnoreCase("true")) {
					ParticleEffect.HEART.display(1, 0, 1, 0, 10, player.getLocation().add(0,1.0,0), 10.0);
				}
				if(Settings.config.getString("Effects.Slime").equalsIgnoreCase("true")) {
					ParticleEffect.SLIME.display(1, 0, 1, 0, 20, player.getLocation().add(0,1.0,0), 10.0);
				}
				if(Settings.config.getString("Effects.Lava").equalsIgnoreCase("true")) {
					ParticleEffect.LAVA.display(1, 0, 1, 0, 10, player.getLocation().add(0,1.0,0), 1.0);
				}
				if(Settings.config.getString("XPBar").equalsIgnoreCase("true")) {
					player.setExp(0.00F);
				}
        		// Cancelling stops the player from entering flight, and removing allowFlight means
        		// a second mid-air double-tap cannot reach this handler until onPlayerMove grants
        		// flight again on landing.
        		event.setCancelled(true);
        		player.setAllowFlight( false );
				player.setFlying( false );
				// The look direction is scaled by Forward and its vertical part replaced with
				// Height, both read as whole numbers; with Forward 2 and Height 1, a player
				// looking level gets twice the unit direction horizontally and exactly 1 upward.
				player.setVelocity(player.getLocation().getDirection().multiply(Settings.config.getInt("Forward")).setY(Settings.config.getInt("Height")));
				// Marks the next fall damage for cancellation by PlayerListener.onDamage.
				PlayerListener.FallDamage.add(player.getName());
			}
			// Without a cooldown, the name is held in DoubleJump for 5 ticks so both handlers
			// ignore the player just after takeoff, and onPlayerMove cannot grant flight again
			// while the player is still leaving the ground.
			if(Settings.config.getString("Cooldown Settings.Cooldown").equalsIgnoreCase("false")) {
				PlayerListener.DoubleJump.add(player.getName());
				Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
					public void run() {
						PlayerListener.DoubleJump.remove(player.getName());
					}
				}, 5L);
			}
			// If this setting is neither true nor false, neither branch runs and the player is not
			// held out after a launch.
			if(Settings.config.getString("Cooldown Settings.Cooldown").equalsIgnoreCase("true")) {
				PlayerListener.Cooldown.add(player.getName());
				if(Settings.config.getString("Cooldown Settings.CooldownStartMessage").equalsIgnoreCase("true")) {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Message Settings.CooldownStart")));
				}
				// The delay is CooldownTime multiplied by 7 ticks, so CooldownTime 3 waits 21
				// ticks before the name leaves Cooldown and the end message and sound play.
				Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
					public void run() {
						PlayerListener.Cooldown.remove(player.getName());
						if(Settings.config.getString("Cooldown Settings.CooldownEndMessage").equalsIgnoreCase("true")) {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Message Settings.CooldownEnd")));
						}
						if(Settings.config.getString("Cooldown Settings.CooldownSound").equalsIgnoreCase("true")) {
							player.playSound(player.getLocation(), Sound.LEVEL_UP, 1.0F, 2);
						}
					}
				}, Settings.config.getLong("Cooldown Settings.CooldownTime") * 7L);
			}
		}
	}
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		World world = player.getWorld();
		// Type of the block the player's feet occupy, used to detect standing in water.
		Material m = player.getLocation().getBlock().getType();
		// With water jumping off, any move inside water returns at once, skipping both the grant
		// logic and the DisabledWorlds handling below.
		if(Settings.config.getString("DoubleJumpInWater").equalsIgnoreCase("false")) {
			if(m == Material.STATIONARY_WATER || m == Material.WATER) {
				return;
			}
		}
		// On the ground the same gates as the flight handler apply, then flight is granted only in
		// an EnabledWorlds world, outside creative, above a non-air block, while not flying and
		// with the TTDP.use permission; granting allowFlight is what arms the next double jump.
		if(player.isOnGround()) {
			if(Settings.config.getString("Toggles").equalsIgnoreCase("Disable")) {
				PlayerListener.Off.remove(player.getName());
				PlayerListener.On.add(player.getName());
			}
			if(PlayerListener.Off.contains(player.getName())) {
				if(Settings.config.getString("XPBar").equalsIgnoreCase("true")) {
					player.setExp(0.00F);
				}
				return;
			}
			if(PlayerListener.DoubleJump.contains(player.getName())) {
				return;
			}
			if(PlayerListener.Cooldown.contains(player.getName())) {
				return;
			}
			if (PlayerListener.On.contains(player.getName())) {
				if (Settings.config.getList("Worlds.EnabledWorlds").contains(world.getName())) {
					if(event.getPlayer().getGameMode() != GameMode.CREATIVE) {
						if(player.getLocation().getBlock().getRelative(0, -1, 0).getType() != Material.AIR) {
							if(!player.isFlying() && event.getPlayer().hasPermission("TTDP.use")) {
								if(Settings.config.getString("XPBar").equalsIgnoreCase("true")) {
									// A full XP bar shows the jump is ready, and the launch
									// empties it.
									player.setExp(1.00F);
								}
								player.setAllowFlight( true );
							}
						}
					}
				}
			}
		}
		// This repeats the grant when water jumping is on, also accepting a player whose feet are
		// in water though not on ground; an on-ground player passes through both blocks, which set
		// the same state.
		if (Settings.config.getString("DoubleJumpInWater").equalsIgnoreCase("true")) {
			if(player.isOnGround() || m == Material.STATIONARY_WATER || m == Material.WATER) {
				if(Settings.config.getString("Toggles").equalsIgnoreCase("Disable")) {
					PlayerListener.Off.remove(player.getName());
					PlayerListener.On.add(player.getName());
				}
				if(PlayerListener.Off.contains(player.getName())) {
					if(Settings.config.getString("XPBar").equalsIgnoreCase("true")) {
						player.setExp(0.00F);
					}
					return;
				}
				if(PlayerListener.DoubleJump.contains(player.getName())) {
					return;
				}
				if(PlayerListener.Cooldown.contains(player.getName())) {
					return;
				}
				if (PlayerListener.On.contains(player.getName())) {
					if (Settings.config.getList("Worlds.EnabledWorlds").contains(world.getName())) {
						if(event.getPlayer().getGameMode() != GameMode.CREATIVE) {
							if(player.getLocation().getBlock().getRelative(0, -1, 0).getType() != Material.AIR) {
								if(!player.isFlying() && event.getPlayer().hasPermission("TTDP.use")) {
									if(Settings.config.getString("XPBar").equalsIgnoreCase("true")) {
										player.setExp(1.00F);
									}
									player.setAllowFlight( true );
								}
							}
						}
					}
				}
			}
			// In a DisabledWorlds world the bar is emptied and flight is revoked for non-creative
			// players above a non-air block; this check runs only when DoubleJumpInWater is true.
			if (Settings.config.getList("Worlds.DisabledWorlds").contains(world.getName())) {
				if(Settings.config.getString("XPBar").equalsIgnoreCase("true")) {
					player.setExp(0.00F);
				}
				if(event.getPlayer().getGameMode() != GameMode.CREATIVE) {
					if(event.getPlayer().getLocation().getBlock().getRelative(BlockFace.DOWN).getType() != Material.AIR) {
						event.getPlayer().setAllowFlight(false);
					}
				}
			}
		}
	}
}
