// Stand-in for the Bukkit server API's JavaPlugin: the members RandomGadget calls, and init() for the console host.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin
{
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private File dataFolder;
	private Logger logger;

	/* Called by the console host where a server's plug-in loader sets the plug-in up */
	public final void init(String name, File dataFolder, Collection<String> commandNames)
	{
		this.dataFolder = dataFolder;
		this.logger = Logger.getLogger(name);
		for (String commandName : commandNames)
		{
			this.commands.put(commandName, new PluginCommand());
		}
	}

	public void onEnable()
	{
	}

	/* The command that plugin.yml declares under this name, or null */
	public PluginCommand getCommand(String name)
	{
		return this.commands.get(name);
	}

	public File getDataFolder()
	{
		return this.dataFolder;
	}

	public Logger getLogger()
	{
		return this.logger;
	}

	/* Copies a resource of the plug-in's own jar into the data folder */
	public void saveResource(String resourcePath, boolean replace)
	{
		File target = new File(this.dataFolder, resourcePath);
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath))
		{
			if (in == null)
			{
				throw new IllegalArgumentException("The plug-in holds no resource " + resourcePath);
			}
			if (replace || !target.exists())
			{
				target.getParentFile().mkdirs();
				Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException exception)
		{
			throw new UncheckedIOException(exception);
		}
	}
}
