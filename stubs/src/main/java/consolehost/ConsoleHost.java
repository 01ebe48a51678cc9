// Stand-in for a Bukkit server: loads a plug-in jar, enables it and runs the console lines typed on standard input.
package consolehost;

import com.skillplugins.advancedmlgrush.MLGRush;
import com.skillplugins.advancedmlgrush.game.GameState;
import com.skillplugins.advancedmlgrush.sql.data.CachedSQLData;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleHost
{
	private final PrintStream out;
	private final Sender console = new Sender("console", null);
	private final Map<String, HostPlayer> players = new HashMap<>();
	private JavaPlugin plugin;

	public ConsoleHost(PrintStream out)
	{
		this.out = out;
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length != 1 || !new File(args[0]).isFile())
		{
			System.err.println("Usage: java -jar randomgadget-stubs-1.0.jar <plug-in jar>");
			System.exit(2);
		}
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		ConsoleHost host = new ConsoleHost(new PrintStream(System.out, true, StandardCharsets.UTF_8));
		URL jar = new File(args[0]).toURI().toURL();
		host.enable(new URLClassLoader(new URL[] {jar}, ConsoleHost.class.getClassLoader()), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine())
		{
			host.run(line);
		}
	}

	/* Does a server's part: reads plugin.yml, creates the main class and enables it */
	@SuppressWarnings("unchecked")
	public void enable(ClassLoader loader, File pluginsFolder) throws Exception
	{
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml"))
		{
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		this.plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		this.plugin.init(name, new File(pluginsFolder, name), ((Map<String, Object>) description.get("commands")).keySet());
		this.plugin.onEnable();
	}

	/* Runs one line: a console command, "player1: command", or perm, state and data */
	public void run(String line)
	{
		String[] words = line.trim().split("\\s+");
		try
		{
			if (words.length == 3 && words[0].equals("perm"))
			{
				((HostPlayer) player(words[1])).permissions.add(words[2].toLowerCase());
			} else if (words.length == 3 && words[0].equals("state"))
			{
				MLGRush.getApi().setGameState(player(words[1]), GameState.valueOf(words[2]));
			} else if (words.length == 2 && words[0].equals("data"))
			{
				CachedSQLData data = MLGRush.getApi().getSQLData(player(words[1]));
				this.out.println(words[1] + ": stick " + data.getGadgetsStick() + ", block " + data.getGadgetsBlocks());
			} else if (words[0].endsWith(":"))
			{
				command(player(words[0].substring(0, words[0].length() - 1)), Arrays.copyOfRange(words, 1, words.length));
			} else if (!words[0].isEmpty())
			{
				command(this.console, words);
			}
		} catch (RuntimeException exception)
		{
			// Unlike a Bukkit server, which wraps an executor's exception in a CommandException
			// and logs it, this stub only prints the exception to the host's output and goes on
			// with the next line.
			this.out.println("Error: " + exception);
		}
	}

	private void command(CommandSender sender, String[] words)
	{
		PluginCommand command = words.length == 0 ? null : this.plugin.getCommand(words[0]);
		if (command == null)
		{
			this.out.println("Unknown command: " + String.join(" ", words));
			return;
		}
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/* The player of that name, made on first use: in the lobby, with no permissions */
	public Player player(String name)
	{
		return this.players.computeIfAbsent(name, HostPlayer::new);
	}

	/* Prints each message with whom it went to; the console has every permission */
	private class Sender implements CommandSender
	{
		private final String name;
		final Set<String> permissions;

		Sender(String name, Set<String> permissions)
		{
			this.name = name;
			this.permissions = permissions;
		}

		@Override
		public void sendMessage(String message)
		{
			ConsoleHost.this.out.println("to " + this.name + ": " + message);
		}

		@Override
		public boolean hasPermission(String permission)
		{
			return this.permissions == null || this.permissions.contains(permission.toLowerCase());
		}
	}

	private class HostPlayer extends Sender implements Player
	{
		HostPlayer(String name)
		{
			// A player here holds only the permissions added with perm; unlike Bukkit, this stub
			// never grants permission defaults declared in plugin.yml or operator status.
			super(name, new HashSet<>());
		}
	}
}
