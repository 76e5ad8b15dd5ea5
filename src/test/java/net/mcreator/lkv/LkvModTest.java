/*
 * Drives the mod end to end through a Server object that takes text commands and prints what
 * happens. run() swaps System.out for a buffer, optionally starts a new server with the given
 * keyvalidators and maxconnections 3, runs each line and returns the captured output. Tests assert
 * on that text and on the screen and capability state of the shared Minecraft client.
 */
package net.mcreator.lkv;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import net.mcreator.lkv.network.LkvModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import standin.Server;

public class LkvModTest {
	/**
	 * The Minecraft instance is a process-wide singleton, so its screen and player fields carry
	 * over between run() calls and between tests.
	 */
	private final Minecraft client = Minecraft.m_91087_();
	private Server server;

	private String run(String keys, String... lines) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		// Null keys reuse the previous server so a test can continue one session across several
		// run() calls; such a call must follow one with keys, or server is null.
		if (keys != null) {
			server = new Server();
			server.run("data lkv_mapvars keyvalidators " + keys);
			server.run("data lkv_mapvars maxconnections 3");
		}
		for (String line : lines)
			server.run(line);
		System.setOut(out);
		return buffer.toString();
	}

	private static LkvModVariables.PlayerVariables variables(Entity entity) {
		// Returns null when the entity has no such capability, so field reads on the result would
		// then throw.
		return entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
	}

	@Test
	public void loginCheck() {
		// With keys "," a join is expected to print Verified! and leave no screen open; the later
		// cases expect "| none" and "| ,abc" in the look output after the given joins and logs.
		assertTrue(run(",", "join Steve").contains("Verified!"));
		assertNull(client.f_91080_);
		assertTrue(run(",abc()", "data lkv_mapvars maxconnections 1", "join Steve", "Steve /log abc", "leave Steve", "join Steve", "leave Steve", "join Steve", "look").contains("| none\n"));
		assertTrue(run(",abc(Steve)", "join Alex", "Alex /log ,abc", "leave Alex", "join Alex", "look").contains("| ,abc\n"));
	}

	@Test
	public void playerAndWorldData() {
		// Worked example: keys ",abc()" become ",abc(Steve)" after Steve logs abc, and after a
		// rejoin both the client copy and the server copy of Steve's validator read "abc".
		assertTrue(run(",abc()", "join Steve", "Steve /log abc", "leave Steve", "join Steve", "data lkv_mapvars").endsWith("Verified!\nsound minecraft:entity.player.levelup at 0 64 0\nlkv_mapvars {keyvalidators=,abc(Steve), maxconnections=3.0}\n"));
		assertNull(client.f_91080_);
		assertEquals("abc", variables(client.f_91074_).validator);
		assertEquals("abc", variables(server.players.get("Steve")).validator);
	}

	@Test
	public void licenseValidationScreen() {
		// An unmatched key, xyz, should keep Steve on the LicenseValidation screen after
		// rejoining, with text xyz, position 0.5 64.0 0.5 and resistance 255.
		assertTrue(run(",abc()", "join Steve", "Steve /log xyz", "leave Steve", "join Steve", "tick", "look").endsWith("LicenseValidation: [Validate] | xyz\nSteve at 0.5 64.0 0.5, effects [resistance 255]\n"));
		// Null keys continue the same session, so the click goes to the screen left open above.
		assertEquals("Steve [chat] Use command /log <license_name> to validate your license\n", run(null, "click Validate"));
		assertNull(client.f_91080_);
		assertTrue(variables(server.players.get("Steve")).freeze && variables(server.players.get("Steve")).secondscreen);
		// A second player logging in with the free key abc is expected to open a screen on the
		// shared client, which the next tick closes.
		run(null, "join Alex", "Alex /log abc");
		assertNotNull(client.f_91080_);
		run(null, "tick");
		assertNull(client.f_91080_);
	}

	@Test
	public void logCommand() {
		// One session covers three cases: def is bound to Alex and declined, abc is accepted and
		// bound to Steve, and a repeated /log abc reports already logged in.
		String out = run(",abc(),def(Alex)", "join Steve", "Steve /log def", "Steve /log abc", "data lkv_mapvars", "Steve /log abc");
		assertTrue(out.contains("License declined\nsound minecraft:block.note_block.bass"));
		assertTrue(out.contains("Verified!\nSteve is moved to 0.5 64.0 0.5\nsound minecraft:entity.player.levelup"));
		assertTrue(out.endsWith("keyvalidators=,abc(Steve),def(Alex), maxconnections=3.0}\nSteve [chat] You had already logged in\n"));
		// Al is a prefix of the bound name Alex, and the key must still be declined.
		assertTrue(run(",abc(Alex)", "join Al", "Al /log abc").contains("License declined"));
		// Logging 123 must bind only the exact entry 123, leaving 0123() unchanged even though it
		// contains 123.
		assertTrue(run(",123(),0123()", "join Steve", "Steve /log 123", "data lkv_mapvars").contains("keyvalidators=,123(Steve),0123()"));
	}
}
