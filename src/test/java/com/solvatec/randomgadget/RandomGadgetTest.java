/*
 * Drives the RandomGadget plug-in end to end through ConsoleHost. enable() starts it once in a
 * temporary plugins folder and collects what its logger writes. Before each test, reload() writes
 * the bundled config.yml back, runs rgreload and clears those records. Tests send console lines
 * with run(), which returns exactly what the host printed, edit the config with write() or
 * reload() by swapping pairs of text, and read stored gadget ids through data(). The host, its
 * players and their MLGRush data last across tests, so each test uses player names that no other
 * test uses.
 */
package com.solvatec.randomgadget;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.skillplugins.advancedmlgrush.MLGRush;
import com.skillplugins.advancedmlgrush.sql.data.CachedSQLData;

import consolehost.ConsoleHost;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/* Enables the plug-in once through the console host, as the plug-in keeps static state */
class RandomGadgetTest
{
	/**
	 * Messages come out with § colour codes; the config text edited in the reload test has & where
	 * the output shows §.
	 */
	private static final String PREFIX = "§8[§6RandomGadget§8] ";
	/**
	 * Same name as the plug-in's data folder under plugins, so Logger.getLogger returns the very
	 * logger that JavaPlugin.init hands the plug-in.
	 */
	private static final Logger logger = Logger.getLogger("RandomGadget");
	private static final List<LogRecord> records = new ArrayList<>();
	private static final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private static final ConsoleHost host = new ConsoleHost(new PrintStream(output, true, StandardCharsets.UTF_8));

	/**
	 * Static, so JUnit makes one folder for the whole class, matching the single enable().
	 */
	@TempDir
	static Path plugins;
	private static String bundled;
	private static String writtenAtStart;
	private static List<String> startLog = new ArrayList<>();

	@BeforeAll
	static void enable() throws Exception
	{
		// Only publish is overridden, so records are kept raw rather than formatted to a stream,
		// and tests read their level and message.
		logger.addHandler(new StreamHandler()
		{
			@Override
			public void publish(LogRecord record)
			{
				records.add(record);
			}
		});
		// The test class path supplies plugin.yml and config.yml, and enabling must already write
		// config.yml into plugins/RandomGadget, since configFile() is read just below.
		host.enable(RandomGadgetTest.class.getClassLoader(), plugins.toFile());
		// Copied now because the @BeforeEach reload clears records before the first test runs.
		records.forEach(record -> startLog.add(record.getMessage()));
		try (InputStream in = RandomGadgetTest.class.getResourceAsStream("/config.yml"))
		{
			bundled = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		writtenAtStart = Files.readString(configFile());
	}

	@BeforeEach
	void restoreDefaultConfig() throws IOException
	{
		// Restores the bundled settings and empties records, so no test sees another test's edits
		// or log lines.
		reload();
	}

	private static Path configFile()
	{
		return plugins.resolve("RandomGadget/config.yml");
	}

	/* Writes the bundled config.yml with each pair of texts replaced */
	private static void write(String... replacements) throws IOException
	{
		String text = bundled;
		// Arguments come in (old, new) pairs and String.replace swaps every occurrence, e.g.
		// write("default: [1]", "default: [7]") changes each such list; an odd count throws
		// ArrayIndexOutOfBoundsException on the missing last partner.
		for (int i = 0; i < replacements.length; i += 2)
		{
			text = text.replace(replacements[i], replacements[i + 1]);
		}
		Files.writeString(configFile(), text);
	}

	private static String reload(String... replacements) throws IOException
	{
		write(replacements);
		// Sent from the console, which the host grants every permission; records is cleared
		// afterwards so the reload's own log lines don't count.
		String answer = run("rgreload");
		records.clear();
		return answer;
	}

	/* Runs lines on the console host and returns what it printed */
	private static String run(String... lines)
	{
		// Reset first so the result holds only the output of these lines.
		output.reset();
		for (String line : lines)
		{
			host.run(line);
		}
		return output.toString(StandardCharsets.UTF_8);
	}

	private static CachedSQLData data(String player)
	{
		// host.player gives the same object for a name, so the MLGRush map returns that player's
		// stored data each time.
		return MLGRush.getApi().getSQLData(host.player(player));
	}

	@Test
	void startWritesTheDefaultConfigAndRegistersBothCommands()
	{
		assertEquals(bundled, writtenAtStart);
		assertEquals(List.of("Configuration loaded!", "Plugin loaded!"), startLog);
		assertEquals("to console: " + PREFIX + "§aConfiguration reloaded.\n", run("rgreload"));
		assertEquals("to console: " + PREFIX + "§cOnly players can use this command.\n", run("rg stick"));
	}

	@Test
	void stickAndBlockStoreAnIdOfTheDefaultListsForAPlayerWithoutTiers()
	{
		assertEquals("to alex: " + PREFIX + "§aYou got a random stick!\n", run("alex: rg stick"));
		assertEquals("to alex: " + PREFIX + "§aYou got a random block!\n", run("alex: rg block"));
		// With no tier permissions the ids come from the default lists, 1 for sticks and 10 for
		// blocks in the bundled config.
		assertEquals("alex: stick 1, block 10\n", run("data alex"));
	}

	@Test
	void theTiersOfAPlayerAreJoinedAndTheDefaultListLeftOut()
	{
		run("perm vip gadgets.vip", "perm vip gadgets.premium", "perm mh gadgets.mh", "perm mh gadgets.prime");
		Set<Integer> sticks = new HashSet<>();
		Set<Integer> blocks = new HashSet<>();
		// 200 draws make a missed id practically impossible: for three evenly drawn ids, the
		// chance of never drawing one is about 3 × (2/3)^200.
		for (int i = 0; i < 200; i++)
		{
			run("vip: rg stick", "mh: rg block");
			sticks.add(data("vip").getGadgetsStick());
			blocks.add(data("mh").getGadgetsBlocks());
		}
		// The ids of both tiers a player holds are pooled, and the default ids 1 and 10 never
		// appear.
		assertEquals(Set.of(2, 3, 4), sticks);
		assertEquals(Set.of(50, 60), blocks);
	}

	@Test
	void helpAnswersNoArgumentHelpAndAnyOtherWord()
	{
		String help = run("sam: rg");
		assertEquals("to sam: §6/rg stick §7- a random stick\n§6/rg block §7- a random block\n", help);
		assertEquals(help + help, run("sam: rg help", "sam: rg gadget"));
	}

	@Test
	void reloadNeedsItsPermissionAndReadsTheEditedFile() throws IOException
	{
		// The file changes but is not reloaded yet, so the next two commands still use the old
		// message and list.
		write("&aYou got a random stick!", "&aNew stick!", "default: [1]", "default: [7]");
		assertEquals("to kim: " + PREFIX + "§cYou do not have permission.\n", run("kim: rgreload"));
		assertEquals("to kim: " + PREFIX + "§aYou got a random stick!\n", run("kim: rg stick"));
		assertEquals("to kim: " + PREFIX + "§aConfiguration reloaded.\n", run("perm kim rg.reload", "kim: rgreload"));
		assertEquals("to kim: " + PREFIX + "§aNew stick!\n", run("kim: rg stick"));
		// 7 comes from the edited default list, which takes effect only after the permitted
		// reload.
		assertEquals(7, data("kim").getGadgetsStick());
	}

	@Test
	void aPlayerOutsideTheLobbyIsRefused()
	{
		assertEquals("to lou: " + PREFIX + "§cYou can only change gadgets in the lobby.\n", run("state lou INGAME", "lou: rg stick"));
		// 0 is the unset int value, so nothing was stored.
		assertEquals(0, data("lou").getGadgetsStick());
	}

	@Test
	void anEmptyListGivesAnInternalErrorLoggedAsTheShortStacktraceSettingSays() throws IOException
	{
		// An empty list makes the draw fail with the message java.util.Random.nextInt gives for a
		// bound of 0, and short-stacktrace true turns that into one SEVERE record.
		reload("default: [1]", "default: []", "short-stacktrace: false", "short-stacktrace: true");
		assertEquals("to max: " + PREFIX + "§cAn internal error occurred.\n", run("max: rg stick"));
		assertEquals(Level.SEVERE, records.get(0).getLevel());
		assertEquals("An error occurred: bound must be positive", records.get(0).getMessage());

		// short-stacktrace stays false as bundled, so the full trace goes to System.err and
		// nothing is logged.
		reload("default: [1]", "default: []");
		PrintStream err = System.err;
		ByteArrayOutputStream trace = new ByteArrayOutputStream();
		// System.err is swapped for this one command and restored in finally so later output goes
		// to the real stream.
		System.setErr(new PrintStream(trace, true, StandardCharsets.UTF_8));
		try
		{
			assertEquals("to max: " + PREFIX + "§cAn internal error occurred.\n", run("max: rg stick"));
		} finally
		{
			System.setErr(err);
		}
		assertTrue(trace.toString(StandardCharsets.UTF_8).startsWith("java.lang.IllegalArgumentException"));
		assertEquals(List.of(), records);
	}

	@Test
	void aBrokenFileKeepsThePreviousValuesAndAMissingMessageGivesTheInternalError() throws IOException
	{
		// An unclosed "[" makes the YAML unparsable; the console gets the internal error, and
		// joe's stick below shows the [7] in the same file was not applied.
		assertEquals("to console: " + PREFIX + "§cAn internal error occurred.\n", reload("prefix:", "prefix: [", "default: [1]", "default: [7]"));
		run("joe: rg stick");
		assertEquals(1, data("joe").getGadgetsStick());

		// Renaming the key drops the stick message, so the command that would send it answers with
		// the internal error.
		reload("set-stick:", "set-stick-old:");
		assertEquals("to joe: " + PREFIX + "§cAn internal error occurred.\n", run("joe: rg stick"));
	}
}
