/*
 * Each test writes a config.yml into a fresh server root, builds a Server that prints into an
 * in-memory buffer, loads the compiled plugin, then compares what console lines print with
 * expected text. start must come before run, which uses the server it sets. Numbers appear as
 * Server.number prints them, rounded to three decimals without a trailing .0.
 */
package ttdp.thespyguy16;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ttdp.thespyguy16.listeners.PlayerListener;

/**
 * The jobs of shared/JOBS.md, driven by console lines of the stand-in server with the plugin loaded from
 * target/classes. The plugin keeps its lists of names in static fields, so each test has players of its own.
 */
class JobsTest {
	/**
	 * Begins with "message " because Player.sendMessage prints that before the text, so it fits
	 * only denials sent to a player, after the "[name] " prefix.
	 */
	private static final String DENIED = "message \u00A7cYou don't have permission for that command!\n";

	@TempDir
	File dir;
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private Server server;

	/** Writes these lines as the config, then starts the server with the plugin. */
	private void start(String config) throws Exception {
		File folder = new File(dir, "plugins/TimeToDoubleJump");
		folder.mkdirs();
		Files.write(new File(folder, "config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
		// The constructor also makes this server the one Bukkit.getServer returns; UTF-8 keeps the
		// section signs intact when read back.
		server = new Server(dir, new PrintStream(bytes, true, "UTF-8"));
		// URLClassLoader reads the class folder like a jar, so plugin.yml must be among the build
		// output.
		server.load(new File("target/classes"));
	}

	/** What the console prints for these lines. */
	private String run(String... lines) throws Exception {
		bytes.reset();
		for (String line : lines) {
			server.console(line);
		}
		return bytes.toString("UTF-8");
	}

	@Test
	void enableWritesEveryDefaultAndStopDisables() throws Exception {
		// Only Forward is written, so the other keys asserted below must be defaults the plugin
		// saves on enable.
		start("Forward: 2\n");
		assertEquals("\u00A79[TimeToDoubleJump v2.5]\u00A7a has been enabled!\n", bytes.toString("UTF-8"));
		FileConfiguration saved = YamlConfiguration.loadConfiguration(new File(dir, "plugins/TimeToDoubleJump/config.yml"));
		assertEquals(2, saved.getInt("Forward"));
		assertEquals("Disable", saved.getString("Toggles"));
		assertEquals("false", saved.getString("Sounds.CannonShooting"));
		assertEquals(3, saved.getLong("Cooldown Settings.CooldownTime"));
		assertEquals(Arrays.asList("world"), saved.getList("Worlds.EnabledWorlds"));
		bytes.reset();
		server.stop();
		assertEquals("\u00A79[TimeToDoubleJump v2.5]\u00A7c has been disabled!\n", bytes.toString("UTF-8"));
	}

	@Test
	void groundGrantsFlightWithPermissionInEnabledWorlds() throws Exception {
		start("");
		// Only Ada meets every condition: Ben lacks TTDP.use, Cy's world is outside the default
		// enabled list, and Dee at y 3 has air below. At y 0 the block under the feet is stone.
		String out = run("join Ada world TTDP.use", "join Ben world", "join Cy nether TTDP.use", "join Dee world TTDP.use",
				"move Ada 0.5 0 0.5", "move Ben 0.5 0 0.5", "move Cy 0.5 0 0.5", "move Dee 0.5 3 0.5", "state Ada", "state Ben", "state Cy", "state Dee");
		assertEquals("Ada world=world location=0.5,0,0.5 onGround=true allowFlight=true flying=false exp=1 velocity=0,0,0\n"
				+ "Ben world=world location=0.5,0,0.5 onGround=true allowFlight=false flying=false exp=0 velocity=0,0,0\n"
				+ "Cy world=nether location=0.5,0,0.5 onGround=true allowFlight=false flying=false exp=0 velocity=0,0,0\n"
				+ "Dee world=world location=0.5,3,0.5 onGround=false allowFlight=false flying=false exp=0 velocity=0,0,0\n", out);
		// A second move on the ground must not add Ada to PlayerListener.On twice.
		run("move Ada 0.5 0 0.5");
		assertEquals(1, Collections.frequency(PlayerListener.On, "Ada"));
	}

	@Test
	void doubleJumpLaunchesWithWhatTheConfigSwitchesOn() throws Exception {
		start("Forward: 2\nSounds:\n  DragonWings: true\n  ArrowShot: true\nEffects:\n  Hearts: true\n");
		// Yaw 90 and pitch 0 give Location.getDirection (-1, 0, about 6e-17), so with Forward 2
		// the expected x is -2 and z rounds to 0; the y of 1 comes from elsewhere than the
		// direction.
		String out = run("join Eli world TTDP.use", "move Eli 0.5 0 0.5 90 0", "fly Eli", "state Eli");
		assertEquals("[Eli] sound BAT_TAKEOFF\n[Eli] sound ENDERDRAGON_WINGS\n[Eli] effect BOW_FIRE\n[Eli] particle CLOUD x25\n[Eli] particle HEART x10\n"
				+ "Eli world=world location=0.5,0,0.5 onGround=true allowFlight=false flying=false exp=0 velocity=-2,1,0\n", out);
	}

	@Test
	void particlesReachPlayersOfTheWorldWithinRange() throws Exception {
		start("");
		// Gil stands 5 blocks from Fin and Hal 50, so the plugin's particle range must be at least
		// 5 and under 50; Ivo is in another world, whose player list playEffect never visits.
		String out = run("join Fin world TTDP.use", "join Gil world", "join Hal world", "join Ivo nether",
				"move Gil 5.5 0 0.5", "move Hal 50.5 0 0.5", "move Fin 0.5 0 0.5", "fly Fin");
		assertTrue(out.contains("[Gil] particle CLOUD x25\n"));
		assertFalse(out.contains("[Hal]") || out.contains("[Ivo]"));
	}

	@Test
	void onlyTheFirstFallAfterAJumpIsCancelled() throws Exception {
		start("");
		// The fall before any jump goes through, and the lava damage after the jump leaves the
		// entry for the next fall, which alone is cancelled.
		String out = run("join Jay world TTDP.use", "damage Jay FALL", "move Jay 0.5 0 0.5", "fly Jay", "damage Jay LAVA", "damage Jay FALL", "damage Jay FALL");
		assertTrue(out.startsWith("Jay takes FALL damage\n"));
		assertTrue(out.endsWith("Jay takes LAVA damage\nJay FALL damage cancelled\nJay takes FALL damage\n"));
	}

	@Test
	void cooldownLocksOutForCooldownTimeTimesSevenTicks() throws Exception {
		// The default CooldownTime of 3 gives 21 ticks: after 20 the jump is still refused, and
		// one more brings the ready message. Each retry needs a move first, since the jump takes
		// flight away.
		start("Cooldown Settings:\n  Cooldown: true\n");
		String out = run("join Kim world TTDP.use", "move Kim 0.5 0 0.5", "fly Kim", "wait 20", "move Kim 0.5 0 0.5", "fly Kim");
		assertTrue(out.endsWith("[Kim] message \u00A7cDouble jump cooling down\nKim may not fly\n"));
		out = run("wait 1", "move Kim 0.5 0 0.5", "fly Kim");
		assertTrue(out.startsWith("[Kim] message \u00A7aDouble jump ready\n[Kim] sound LEVEL_UP\n[Kim] sound BAT_TAKEOFF\n"));
	}

	@Test
	void withoutCooldownAJumpLocksOutForFiveTicks() throws Exception {
		start("");
		String out = run("join Lou world TTDP.use", "move Lou 0.5 0 0.5", "fly Lou", "wait 4", "move Lou 0.5 0 0.5", "fly Lou");
		assertTrue(out.endsWith("Lou may not fly\n"));
		assertTrue(run("wait 1", "move Lou 0.5 0 0.5", "fly Lou").startsWith("[Lou] sound BAT_TAKEOFF\n"));
	}

	@Test
	void waterGivesTheJumpOnlyWithDoubleJumpInWater() throws Exception {
		start("");
		// Max's feet are in the water with stone below, so he is on ground yet denied flight; Mia
		// at y 0.5 has water under her feet and still gets flight with the option on.
		String out = run("join Max world TTDP.use", "block world 0 0 0 STATIONARY_WATER", "move Max 0.5 0 0.5", "state Max");
		assertTrue(out.contains("onGround=true allowFlight=false"));
		start("DoubleJumpInWater: true\n");
		out = run("join Mia world TTDP.use", "block world 0 0 0 STATIONARY_WATER", "move Mia 0.5 0.5 0.5", "state Mia");
		assertTrue(out.contains("onGround=false allowFlight=true"));
	}

	@Test
	void reloadReadsTheEditedConfigForAdminsOnly() throws Exception {
		start("");
		File file = new File(dir, "plugins/TimeToDoubleJump/config.yml");
		String config = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		// This works only if the saved default reads exactly "Forward: 1".
		Files.write(file.toPath(), config.replace("Forward: 1", "Forward: 2").getBytes(StandardCharsets.UTF_8));
		// Ned has only TTDP.use, so his reload is denied; yaw 0 points along z, so Forward 1 gives
		// z velocity 1.
		String out = run("join Ned world TTDP.use", "move Ned 0.5 0 0.5", "Ned /ttdp reload", "fly Ned", "state Ned");
		assertTrue(out.startsWith("[Ned] " + DENIED) && out.endsWith("velocity=0,1,1\n"));
		// The console has every permission and r works as reload; the wait outlasts the five-tick
		// lockout from Ned's first jump, and the move gives flight back.
		out = run("console /ttdp r", "wait 5", "move Ned 0.5 0 0.5", "fly Ned", "state Ned");
		assertTrue(out.startsWith("\u00A79[TimeToDoubleJump]\u00A7a has been reloaded!\n") && out.endsWith("velocity=0,1,2\n"));
	}

	@Test
	void disabledWorldsTakeFlightWhileWaterJumpIsOn() throws Exception {
		// A world both enabled and disabled must count as disabled here, losing flight and exp.
		start("DoubleJumpInWater: true\nWorlds:\n  EnabledWorlds: [world, nether]\n  DisabledWorlds: [nether]\n");
		assertTrue(run("join Oz nether TTDP.use", "move Oz 0.5 0 0.5", "state Oz").contains("allowFlight=false flying=false exp=0 "));
	}

	@Test
	void creativePlayersFlyWithoutLaunch() throws Exception {
		start("");
		String out = run("join Pia world TTDP.use", "gamemode Pia CREATIVE", "move Pia 0.5 0 0.5", "fly Pia", "state Pia");
		assertEquals("Pia world=world location=0.5,0,0.5 onGround=true allowFlight=true flying=true exp=0 velocity=0,0,0\n", out);
	}

	@Test
	void commandsAnswerByPermission() throws Exception {
		start("");
		// Console replies have no prefix since ConsoleCommandSender prints directly, and Server
		// looks commands up lower-cased; Quinn has no permission, so even help is denied.
		String out = run("join Quinn world", "join Rae world TTDP.toggle", "console /TTDP", "console /TimeToDoubleJump v", "Rae /ttdp h",
				"Quinn /ttdp", "Quinn /ttdp help", "Quinn /ttdp version", "Quinn /ttdp reload");
		assertEquals("\u00A79[TimeToDoubleJump]\u00A76 <reload/version>\n\u00A79[TimeToDoubleJump]\u00A76 Version 2.5\n"
				+ "[Rae] message \u00A79[TimeToDoubleJump]\u00A76 On/Off\n[Quinn] " + DENIED + "[Quinn] " + DENIED + "[Quinn] " + DENIED + "[Quinn] " + DENIED, out);
	}

	@Test
	void togglesSwitchDoubleJumpPerPlayer() throws Exception {
		start("Toggles: Enable\n");
		// With Toggles Enable, Sam starts switched off, so his first jump is refused; turning off
		// keeps exp at 1.
		String out = run("join Sam world TTDP.use TTDP.toggle", "move Sam 0.5 0 0.5", "fly Sam", "Sam /ttdp on", "move Sam 0.5 0 0.5", "state Sam", "Sam /ttdp off", "state Sam");
		assertEquals("Sam may not fly\n[Sam] message \u00A7aDouble jump on\n"
				+ "Sam world=world location=0.5,0,0.5 onGround=true allowFlight=true flying=false exp=1 velocity=0,0,0\n[Sam] message \u00A7cDouble jump off\n"
				+ "Sam world=world location=0.5,0,0.5 onGround=true allowFlight=false flying=false exp=1 velocity=0,0,0\n", out);
		assertTrue(run("Sam /ttdp off", "Sam /ttdp on", "move Sam 0.5 0 0.5", "state Sam").contains("allowFlight=true"));
	}
}
