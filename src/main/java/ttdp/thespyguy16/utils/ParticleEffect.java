package ttdp.thespyguy16.utils;

import org.bukkit.Effect;
import org.bukkit.Location;

/**
 * The particles of the double jump, shown through Spigot's World.spigot().playEffect.
 */
public enum ParticleEffect {
	SMOKE_NORMAL(Effect.PARTICLE_SMOKE),
	SMOKE_LARGE(Effect.LARGE_SMOKE),
	CLOUD(Effect.CLOUD),
	HEART(Effect.HEART),
	SLIME(Effect.SLIME),
	LAVA(Effect.LAVA_POP);

	private final Effect effect;

	ParticleEffect(Effect effect) {
		this.effect = effect;
	}

	/**
	 * Shows amount particles at center, spread by the offsets, to the players of its world within
	 * range blocks.
	 */
	public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
		center.getWorld().spigot().playEffect(center, effect, 0, 0, offsetX, offsetY, offsetZ, speed, amount, (int) range);
	}
}
