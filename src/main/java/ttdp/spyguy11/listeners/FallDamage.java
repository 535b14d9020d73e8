/*
 * Each damage event to a player whose name is listed and whose cause is FALL removes one copy of
 * that name and cancels the event; other causes leave the entry waiting for the next fall.
 */
package ttdp.spyguy11.listeners;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

import ttdp.spyguy11.main.Main;

/**
 * Cancels the next fall damage of each player whose name DoubleJump put in the list.
 */
public class FallDamage implements Listener{
        public FallDamage(Main instance){
                plugin = instance;
        }
        public Main plugin;
        /**
         * Static, so every instance and any other class share one list; remove drops a single
         * occurrence, so a name added twice covers two falls.
         */
        public static ArrayList<String> FallDamage = new ArrayList<String>();

        @EventHandler
        public void onDamage(EntityDamageEvent event){
                if(event.getEntity() instanceof Player){
                        Player player = (Player) event.getEntity();
                        if(FallDamage.contains(player.getName()) && event.getCause() == EntityDamageEvent.DamageCause.FALL){
                                FallDamage.remove(player.getName());
                                event.setCancelled(true);
                        }
                }
        }
}
