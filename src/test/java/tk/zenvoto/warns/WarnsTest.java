/*
 * Drives the plug-in end to end through the console server: a test may first write a config.yml
 * that holds only a warnevents section, then run feeds newline-separated console commands to a
 * fresh server that loads the plug-in from the test class path. The printed lines are checked with
 * assertLinesMatch, where an expected line may be a regex or a '>> ... >>' marker that skips
 * lines. The folder is emptied before each test, so saved state is shared only by two runs inside
 * one test, and those act as a server restart.
 */
package tk.zenvoto.warns;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertLinesMatch;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import tk.zenvoto.warns.api.TabList;

/**
 * Runs the plug-in in the stand-in server: console lines in, printed lines out.
 */
class WarnsTest {
	static final File DIR = new File("plugins/Warns");
	CraftServer server;

	@BeforeEach
	void emptyFolder() {
		// The folder is created first so listFiles has something to list; the loop then removes
		// files left by the previous test.
		DIR.mkdirs();
		for (File file : DIR.listFiles()) file.delete();
	}

	/**
	 * The argument is the body of the section and must be indented, e.g. "  '1': message
	 * Edited\n"; counts are quoted so they load as string keys.
	 */
	static void config(String warnevents) throws Exception {
		Files.write(new File(DIR, "config.yml").toPath(), ("warnevents:\n" + warnevents).getBytes("UTF-8"));
	}

	/**
	 * Each call builds a new server, so a second call in one test restarts with whatever the first
	 * left on disk; run returns once the lines run out, after onDisable.
	 */
	List<String> run(String lines) throws Throwable {
		return output(() -> {
			server = new CraftServer();
			server.enable(getClass().getClassLoader());
			server.run(new BufferedReader(new StringReader(lines)));
		});
	}

	static List<String> output(Executable action) throws Throwable {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			action.execute();
		} finally {
			System.setOut(out);
		}
		// \\R splits on any line ending; when nothing was printed the list holds a single empty
		// string.
		return asList(buffer.toString("UTF-8").split("\\R"));
	}

	@Test
	void startAddsMissingKeysAndKeepsEditedOnes() throws Throwable {
		config("  '1': message Edited\n");
		assertLinesMatch(asList("Bob joined the game", "[Bob] Edited", "The player Bob has now 1 warns!"), run("join Bob\nwarn Bob"));
		String yml = new String(Files.readAllBytes(new File(DIR, "config.yml").toPath()), "UTF-8");
		assertTrue(yml.contains("'1': message Edited") && yml.contains("'6': ban You have been banned") && yml.contains("warncommandmessage:"), yml);
	}

	/**
	 * Carl is warned before joining; Bob then takes counts 1 to 5, and the kick at 4 takes him
	 * offline, so he must rejoin before the fifth warn; the ban line accepts either remaining-time
	 * reading.
	 */
	@Test
	void warnRunsTheActionOfEachCount() throws Throwable {
		assertLinesMatch(asList("Bob joined the game", "Player is not online",
				"[Bob] Hey Bob you have been warned 1 times!", "The player Bob has now 1 warns!",
				"[Bob] actionbar: Hey Bob you have been warned 2 times!", "The player Bob has now 2 warns!",
				">> titel's own console line >>", "[Bob] title: §4§lATTENTION Bob!", "[Bob] subtitle: You have been warned 3 times", "The player Bob has now 3 warns!",
				"Bob was kicked: Hey Bob you have been kicked for 4 warns!", "The player Bob has now 4 warns!", "Bob joined the game",
				"Bob was kicked:  §4Hey Bob you have been banned for (1:0:0:0|0:23:59:59)!", "The player Bob has now 5 warns!"),
				run("join Bob\nwarn Carl\nwarn Bob\nwarn Bob\nwarn Bob\nwarn Bob\njoin Bob\nwarn Bob"));
	}

	@Test
	void commandsAreRefusedToPlayersAndNeedAName() throws Throwable {
		assertLinesMatch(asList("Ann joined the game", "[Ann] §4Sry you don't have permissions to do that", "[Ann] §4Sry you don't have permissions to do that",
				"/warn <player>", "/resetwarns <playername>"), run("join Ann\nas Ann warn Ann\nas Ann resetwarns Ann\nwarn\nresetwarns"));
	}

	@Test
	void resetwarnsClearsWarnsAndLiftsThePermanentBan() throws Throwable {
		// Makes the very first warn a permanent ban.
		config("  '1': ban Bye\n");
		assertLinesMatch(asList("Bob joined the game", "Bob was kicked: Bye", "The player Bob has now 1 warns!", "Bob's warns has been reseted.",
				"Bob joined the game", "Bob was kicked: Bye", "The player Bob has now 1 warns!", "Player has no warns"),
				run("join Bob\nwarn Bob\nresetwarns Bob\njoin Bob\nwarn Bob\nresetwarns Carl"));
	}

	@Test
	void joinKicksABannedPlayerUntilTheBanRunsOut() throws Throwable {
		// The first number of banfor is days and the last is seconds, so 0 0 0 2 bans for two
		// seconds; [12] accepts either 1 or 2 seconds left.
		config("  '1': banfor 0 0 0 2 Back in <seconds>s\n");
		assertLinesMatch(asList("Bob joined the game", "Bob was kicked:  Back in [12]s", "The player Bob has now 1 warns!", "Bob was kicked:  Back in [12]s"),
				run("join Bob\nwarn Bob\njoin Bob"));
		// Waits out the two-second ban before a restarted server sees Bob join again.
		Thread.sleep(2000);
		assertLinesMatch(asList("Bob joined the game"), run("join Bob"));
	}

	@Test
	void aBanOfThirtyDaysHolds() throws Throwable {
		// The kick text may read 29 or 30 days, and the second join must still be kicked.
		config("  '1': banfor 30 0 0 0 Banned for <days> days\n");
		assertLinesMatch(asList("Ann joined the game", "Ann was kicked:  Banned for (29|30) days", "The player Ann has now 1 warns!", "Ann was kicked:  Banned for (29|30) days"),
				run("join Ann\nwarn Ann\njoin Ann"));
	}

	@Test
	void warnsAndBansCarryOverARestart() throws Throwable {
		config("  '1': message One\n  '2': ban Bye\n");
		// First run: Bob ends with one warn, Ann with two and banned; its output is not checked.
		run("join Bob\njoin Ann\nwarn Bob\nwarn Ann\nwarn Ann");
		assertLinesMatch(asList("Ann was kicked: Bye", "Bob joined the game", "Bob was kicked: Bye", "The player Bob has now 2 warns!"),
				run("join Ann\njoin Bob\nwarn Bob"));
	}

	@Test
	void tabListSendsHeaderAndFooter() throws Throwable {
		// Bob must be online on the last server for getPlayer to find him; the tab list output is
		// captured apart from run's.
		run("join Bob");
		assertLinesMatch(asList("[Bob] tablist: Head / Foot"), output(() -> TabList.sendTabList(server.getPlayer("Bob"), "Head", "Foot")));
	}
}
