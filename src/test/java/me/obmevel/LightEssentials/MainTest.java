/*
 * Each test drives the plug-in the way typed input would: setup loads it from the test class path,
 * joins Alex as an op and Steve without op, then feeds lines to handle. Since an op holds every
 * permission and anyone else none, Alex may run every command and Steve is refused. Checks read
 * players' game modes, items, locations and received messages, which are stored without colour
 * codes.
 */
package me.obmevel.LightEssentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;

/**
 * Each job goes through the stand-in server as the start command runs it: plugin.yml, Main and
 * the lines that players type.
 */
public class MainTest {
	/**
	 * JUnit builds a fresh instance for every test method, so each test gets its own server and
	 * players.
	 */
	StandInServer server = new StandInServer();
	StandInServer.OnlinePlayer alex, steve;

	@Before
	public void start() throws Exception {
		// Must run before any command line, since dispatch looks commands up in the loaded
		// plug-in's plugin.yml.
		server.load(getClass().getClassLoader());
		server.handle("join Alex op");
		server.handle("join Steve");
		// The players map is keyed by lower-case name.
		alex = server.players.get("alex");
		steve = server.players.get("steve");
	}

	/**
	 * Throws when the sender has no messages yet, so call it only after a reply is expected.
	 */
	String last(StandInServer.Sender sender) {
		return sender.messages.get(sender.messages.size() - 1);
	}

	@Test
	public void enableLogsAndRegistersListener() throws Exception {
		List<String> logged = new ArrayList<>();
		// The handler is attached after start already loaded the plug-in once, so only this second
		// load's log line is captured.
		Logger.getLogger("LightEssentials").addHandler(new Handler() {
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}
			public void flush() {}
			public void close() {}
		});
		JavaPlugin plugin = server.load(getClass().getClassLoader());
		assertEquals(Arrays.asList("Enabled LightEssentials v1.0"), logged);
		// The plug-in must register itself, and nothing else, as its listener.
		assertEquals(Arrays.asList(plugin), server.listeners.get(plugin));
	}

	@Test
	public void gmSetsOwnModeByNumberOrName() {
		// Modes come in groups of three matching expected, so i % 3 picks the mode; for example i
		// = 4 ("s") gives 1, SURVIVAL.
		String[] modes = { "1", "0", "2", "c", "s", "a", "creative", "survival", "adventure" };
		GameMode[] expected = { GameMode.CREATIVE, GameMode.SURVIVAL, GameMode.ADVENTURE };
		for (int i = 0; i < modes.length; i++) {
			server.handle("Alex /gm " + modes[i]);
			assertEquals(modes[i], expected[i % 3], alex.gameMode);
		}
		// The last mode tried was "adventure", so the reply names it.
		assertEquals("You gamemode has been set to adventure", last(alex));
	}

	@Test
	public void gmRefusesWrongArgumentsUnknownModesAndNoPermission() {
		server.handle("Alex /gm 1 Steve Alex");
		assertEquals("Use /gm <gamemode> <player>", last(alex));
		server.handle("Alex /gm 3");
		assertEquals("Invalid gamemode. Use /gm <gamemode> <player>", last(alex));
		// A capitalised name is refused, so mode names must match in lower case.
		server.handle("Alex /gm Creative");
		assertEquals("Invalid gamemode. Use /gm <gamemode>", last(alex));
		server.handle("Steve /gm 1");
		assertEquals("You do not have permission", last(steve));
		assertEquals(GameMode.SURVIVAL, alex.gameMode);
		assertEquals(GameMode.SURVIVAL, steve.gameMode);
	}

	@Test
	public void gmSetsNamedPlayersMode() {
		server.handle("Alex /gm c Steve");
		assertEquals(GameMode.CREATIVE, steve.gameMode);
		server.handle("Alex /gm 2 Steve");
		assertEquals(GameMode.ADVENTURE, steve.gameMode);
		assertEquals("You gamemode has been set to adventure by Alex", last(steve));
		assertEquals(GameMode.SURVIVAL, alex.gameMode);
		// Setting another player's mode messages only that player.
		assertTrue(alex.messages.isEmpty());
		// Player lookup is reported although 9 is no mode, so the player is checked first.
		server.handle("Alex /gm 9 Nobody");
		assertEquals("That player could not be found", last(alex));
	}

	@Test
	public void shortModeCommandsActOnSenderWhateverFollows() {
		server.handle("Alex /c Steve");
		assertEquals(GameMode.CREATIVE, alex.gameMode);
		server.handle("Alex /a");
		assertEquals(GameMode.ADVENTURE, alex.gameMode);
		server.handle("Alex /s 1");
		assertEquals(GameMode.SURVIVAL, alex.gameMode);
		assertEquals(GameMode.SURVIVAL, steve.gameMode);
	}

	@Test
	public void itemGivesByIdOrNameWithAmountToPlayer() {
		server.handle("Alex /item 276");
		server.handle("Alex /item Gold_Ingot");
		server.handle("Alex /item diamondsword 3");
		server.handle("Alex /item 264 5");
		server.handle("Alex /item diamond 2 Steve");
		server.handle("Alex /item 266 4 Steve");
		// EnumMap orders keys by declaration: DIAMOND, GOLD_INGOT, DIAMOND_SWORD. The swords add
		// up as 1 + 3 = 4.
		assertEquals("{DIAMOND=5, GOLD_INGOT=1, DIAMOND_SWORD=4}", alex.items.toString());
		assertEquals("{DIAMOND=2, GOLD_INGOT=4}", steve.items.toString());
	}

	@Test
	public void itemReportsBadAmountFirstAndGivesNothingForZeroOrUnknownName() {
		// The bad amount is reported before the unknown player.
		server.handle("Alex /item 276 x Nobody");
		assertEquals("Invalid amount", last(alex));
		server.handle("Alex /item 276 2 Nobody");
		assertEquals("That player could not be found", last(alex));
		server.handle("Alex /item 276 0");
		server.handle("Alex /item nothing");
		server.handle("Alex /item");
		assertEquals("Use /item <item> <amount> <player>", last(alex));
		server.handle("Steve /item 276");
		assertEquals("You do not have permission", last(steve));
		assertTrue(alex.items.isEmpty());
		assertTrue(steve.items.isEmpty());
	}

	@Test
	public void teleportMovesPlayerToPlayer() {
		steve.location = new Location(server, 5, 70, 5);
		server.handle("Alex /teleport Alex Steve");
		// Teleporting to a player uses that player's own Location object.
		assertSame(steve.location, alex.location);
		assertEquals("Alex has been teleported to Steve", last(alex));
	}

	@Test
	public void teleportMovesPlayerToCoordinates() {
		server.handle("Alex /teleport Steve 10 64 -5");
		Location at = steve.location;
		// The server itself serves as the world.
		assertEquals(Arrays.asList(server, 10.0, 64.0, -5.0), Arrays.asList(at.getWorld(), at.getX(), at.getY(), at.getZ()));
		assertEquals("Steve has been teleported to 10.0 64.0 -5.0", last(alex));
	}

	@Test
	public void teleportReportsBadNumbersUnknownPlayersAndUsage() {
		server.handle("Alex /teleport Steve 1 x 3");
		assertEquals("Enter valid numbers", last(alex));
		server.handle("Alex /teleport Nobody 1 2 3");
		assertEquals("That player could not be found", last(alex));
		server.handle("Alex /teleport Steve");
		// Messages 0 and 1 came from the two earlier lines; usage takes two messages.
		assertEquals(Arrays.asList("Use /teleport <player> <player>", "Or /teleport <player> <x> <y> <z>"),
				alex.messages.subList(2, 4));
		// Y stays at the join default of 64, so no failed line moved Steve.
		assertEquals(64.0, steve.location.getY(), 0);
	}

	@Test
	public void consoleIsRefused() {
		// A line starting with a slash runs as the console.
		server.handle("/gm 1");
		assertEquals(Arrays.asList("This command can only be executed by a player"), server.console.messages);
	}
}
