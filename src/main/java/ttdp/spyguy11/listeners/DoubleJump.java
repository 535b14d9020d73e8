/*
 * Turns the client's flight toggle into a double jump for players not in creative mode.
 * onPlayerMove grants flight permission while a player stands on a non-air block in a world listed
 * under Worlds.EnabledWorlds and holds TTDP.use, so pressing jump in mid-air fires
 * PlayerToggleFlightEvent. onPlayerToggleFlight then cancels the real flight, revokes the
 * permission, plays whichever sounds and particles the static Main.config enables, and launches
 * the player. Both handlers share the CoolDown list: while a player is in it neither handler acts,
 * so flight is not granted again until the scheduled task removes them.
 */
package ttdp.spyguy11.listeners;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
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

import ttdp.spyguy11.main.Main;
import ttdp.thespyguy16.utils.ParticleEffect;

public class DoubleJump implements Listener{
       
        
        /**
         * Holds the plugin so the cooldown task can be scheduled under it; Main.registerListeners
         * passes itself here.
         */
        public DoubleJump(Main instance){
                plugin = instance;
        }
        public Main plugin;
        /**
         * Players currently blocked from double jumping; membership uses Player equality, entries
         * are added only when a jump starts a cooldown and removed by the delayed task.
         */
        ArrayList<Player> CoolDown = new ArrayList<Player>();
        
       
        @EventHandler
        public void onPlayerToggleFlight(PlayerToggleFlightEvent event){
                final Player player = event.getPlayer();
                // A player still cooling down gets neither effects nor launch, and the event is
                // left uncancelled.
                if(CoolDown.contains(player)){
                        return;
                }else{
                        
                        // Creative players keep normal flight toggling; nothing below runs for
                        // them.
                        if(player.getGameMode() != GameMode.CREATIVE){
                               // Each toggle is read as a string and counts as enabled only when
                               // it equals true ignoring case; keys are read on every jump, so a
                               // reload takes effect at once.
                               if(Main.config.getString("Sounds.BatTakeOff").equalsIgnoreCase("true")){
                                       player.playSound(player.getLocation(), Sound.BAT_TAKEOFF, 1, 0);
                               }
                               
                               if(Main.config.getString("Sounds.DragonWings").equalsIgnoreCase("true")){
                                       player.playSound(player.getLocation(), Sound.ENDERDRAGON_WINGS, 1, 0);
                               }
                               
                               if(Main.config.getString("Sounds.ChickenEggPop").equalsIgnoreCase("true")){
                                       player.playSound(player.getLocation(), Sound.CHICKEN_EGG_POP, 1, 0);
                               }
                               
                               if(Main.config.getString("Sounds.ItemPickUp").equalsIgnoreCase("true")){
                                       // These two sounds use pitch 2, a higher pitch than the
                                       // three above, which pass 0.
                                       player.playSound(player.getLocation(), Sound.ITEM_PICKUP, 1, 2);
                               }
                               
                               if(Main.config.getString("Sounds.AnvilBreak").equalsIgnoreCase("true")){
                                       player.playSound(player.getLocation(), Sound.ANVIL_BREAK, 1, 2);
                               }
                               
                               //DISPLAY EFFECTS HERE
                               
                               if(Main.config.getString("Sounds.ArrowShot").equalsIgnoreCase("true")){
                                       // Although these five keys sit under the Sounds section,
                                       // they trigger playEffect calls at the player's location
                                       // rather than playSound.
                                       player.playEffect(player.getLocation(), Effect.BOW_FIRE, 1);
                               }
                               
                               if(Main.config.getString("Sounds.Extinguish").equalsIgnoreCase("true")){
                                       player.playEffect(player.getLocation(), Effect.EXTINGUISH, 1);
                               }
                               
                               if(Main.config.getString("Sounds.ToolBreak").equalsIgnoreCase("true")){
                                       player.playEffect(player.getLocation(), Effect.ZOMBIE_CHEW_IRON_DOOR, 1);
                               }
                               
                               if(Main.config.getString("Sounds.GhastShoot").equalsIgnoreCase("true")){
                                       player.playEffect(player.getLocation(), Effect.GHAST_SHOOT, 1);
                               }
                               
                               if(Main.config.getString("Sounds.BlazeShoot").equalsIgnoreCase("true")){
                                       player.playEffect(player.getLocation(), Effect.BLAZE_SHOOT, 1);
                               }
                               
                               if(Main.config.getString("Effects.Flames").equalsIgnoreCase("true")){
                                       player.playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 1);
                               }
                               
                               if(Main.config.getString("Effects.SmallSmoke").equalsIgnoreCase("true")){
                                       // Particle displays are centred one block above the
                                       // player's feet; add returns the shifted location used only
                                       // for this call.
                                       ParticleEffect.SMOKE_NORMAL.display(1, 0, 1, 0, 25, player.getLocation().add(0, 1, 0), 10);
                               }
                               
                               if(Main.config.getString("Effects.LargeSmoke").equalsIgnoreCase("true")){
                                       
                                       ParticleEffect.SMOKE_LARGE.display(1, 0, 1, 0, 25, player.getLocation().add(0, 1, 0), 10);
                               }
                               if(Main.config.getString("Effects.EnderTeleport").equalsIgnoreCase("true")){
                                       player.playEffect(player.getLocation(), Effect.ENDER_SIGNAL, 1);
                               }
                               if(Main.config.getString("Effects.PotionBreak").equalsIgnoreCase("true")){
                                       player.playEffect(player.getLocation(), Effect.POTION_BREAK, 1);
                               }
                               if(Main.config.getString("Effects.Cloud").equalsIgnoreCase("true")){
                                       ParticleEffect.CLOUD.display(1, 0, 1, 0, 25, player.getLocation().add(0, 1, 0), 10);
                               }
                               if(Main.config.getString("Effects.Hearts").equalsIgnoreCase("true")){
                                       ParticleEffect.HEART.display(1, 0, 1, 0, 10, player.getLocation().add(0, 1, 0), 10);
                               }
                               if(Main.config.getString("Effects.Slime").equalsIgnoreCase("true")){
                                       ParticleEffect.SLIME.display(1, 0, 1, 0, 20, player.getLocation().add(0, 1, 0), 10);
                               }
                               if(Main.config.getString("Effects.Lava").equalsIgnoreCase("true")){
                                       ParticleEffect.LAVA.display(1, 0, 1, 0, 10, player.getLocation().add(0, 1, 0), 1);
                               }
                               if(Main.config.getString("XPBar").equalsIgnoreCase("true")){
                                       // Emptying the experience bar marks the jump as spent;
                                       // onPlayerMove refills it to 1 once the player is back on a
                                       // block.
                                       player.setExp(0);
                               }
                               // Cancelling stops the client entering flight, and revoking
                               // allowFlight means a further jump press in the air fires nothing
                               // until onPlayerMove grants it again.
                               event.setCancelled(true);
                               player.setAllowFlight(false);
                               player.setFlying(false);
                               // The look direction is scaled by Forward and its Y replaced by
                               // Height; looking level along x with Forward 2 and Height 1,
                               // (1,0,0) becomes (2,0,0) and then (2,1,0).
                               player.setVelocity(player.getLocation().getDirection().multiply(Main.config.getInt("Forward")).setY(Main.config.getInt("Height")));
                               // Only when fall damage is configured off is the name recorded in
                               // FallDamage's shared static list, without duplicates; the cooldown
                               // below is also started only inside this branch.
                               if(Main.config.getString("FallDamage").equalsIgnoreCase("false")){
                               		if(!(FallDamage.FallDamage.contains(player.getName()))){ 
                               			FallDamage.FallDamage.add(player.getName());
                           			}
                               		if(Main.config.getString("Cooldown Settings.Cooldown").equalsIgnoreCase("true")){
                                       // Adding before scheduling blocks both handlers at once;
                                       // the delay of 50 server ticks is 2.5 seconds at the normal
                                       // 20 ticks per second.
                                       CoolDown.add(player);
                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                                        public void run(){
                                               
                                                // The task is synchronous, so the list is changed on
                                                // the same main thread the handlers run on.
                                                CoolDown.remove(player);
                                                if(Main.config.getString("Cooldown Settings.CooldownMessage").equalsIgnoreCase("true")){
                                                       // The message text comes from Message
                                                       // Settings.CooldownMessage, with & colour codes
                                                       // translated.
                                                       player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.config.getString("Message Settings.CooldownMessage")));
                                                }
                                                if(Main.config.getString("Cooldown Settings.CooldownSound").equalsIgnoreCase("true")){
                                                       player.playSound(player.getLocation(), Sound.LEVEL_UP, 1, 2);
                                                }
                                        }
                                }, 50);
                               		}
                               }
                        }
                }
        }
       
        @EventHandler
        public void onPlayerMove(PlayerMoveEvent event){
               
                final Player player = event.getPlayer();
                // While cooling down, flight is neither granted nor revoked.
                if(CoolDown.contains(player)){
                        return;
                }else{
                        World world = player.getWorld();
                        // World names must appear exactly as configured in the list for contains
                        // to match.
                        if(Main.config.getList("Worlds.EnabledWorlds").contains(world.getName())){
                                // Subtracting a tiny amount selects the block under the feet even
                                // on an exact boundary: feet at y 64.0 read y 63.999999999, which
                                // floors to block 63. The player must also not be creative or
                                // flying and must hold TTDP.use.
                                if((event.getPlayer().getGameMode() != GameMode.CREATIVE) && player.getLocation().subtract(0, 0.000000001, 0).getBlock().getType() != Material.AIR && !player.isFlying() && (event.getPlayer().hasPermission("TTDP.use"))){
                                       if(Main.config.getString("XPBar").equalsIgnoreCase("true")){
                                               // A full bar shows the jump is ready.
                                               player.setExp(1F);
                                       }
                                        player.setAllowFlight(true);
                            }
                        
                        }
                        // For a world in both lists, a grant made above can be undone here on the
                        // same move.
                        if(Main.config.getList("Worlds.DisabledWorlds").contains(world.getName())){
                                // Checks the block directly below the one containing the feet;
                                // grounded players here lose flight permission, while creative
                                // players keep theirs.
                                if((event.getPlayer().getGameMode() != GameMode.CREATIVE) && (event.getPlayer().getLocation().getBlock().getRelative(BlockFace.DOWN).getType() != Material.AIR)){
                                event.getPlayer().setAllowFlight(false);
                        }
                    }
                }
        }
               
        }
