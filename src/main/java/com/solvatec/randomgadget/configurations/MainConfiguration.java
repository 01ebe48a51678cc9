/*
 * Reads config.yml from the plugin data folder into static message strings and static per-tier
 * lists of stick and block ids, which the commands and LoggerUtil read directly. load() is the
 * entry point: it writes the bundled file if none exists, parses it, then calls loadStrings to
 * refill every static field. The statics are overwritten only after parsing succeeds, so a failed
 * load or reload leaves them at the values from the last successful load. The instance also keeps
 * the parsed FileConfiguration for getString and getBoolean lookups.
 */
package com.solvatec.randomgadget.configurations;

import com.solvatec.randomgadget.RandomGadget;
import com.solvatec.randomgadget.utilities.LoggerUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

@SuppressWarnings("ALL")
public class MainConfiguration
{
	/* Listas de gadgets */
	private static ArrayList<Integer> DFSticks;
	private static ArrayList<Integer> VIPSticks;
	private static ArrayList<Integer> PremiumSticks;
	private static ArrayList<Integer> PrimeSticks;
	private static ArrayList<Integer> MhSticks;

	private static ArrayList<Integer> DFBlocks;
	private static ArrayList<Integer> VIPBlocks;
	private static ArrayList<Integer> PremiumBlocks;
	private static ArrayList<Integer> PrimeBlocks;
	private static ArrayList<Integer> MhBlocks;

	private FileConfiguration config;
	/**
	 * Resolved when the object is built, so RandomGadget's instance must already be set at that
	 * point.
	 */
	private final File file = new File(RandomGadget.getInstance().getDataFolder(), "config.yml");

	/* Strings */
	public static String PREFIX;
	public static String INTERNAL_ERROR;
	public static String NO_PERMISSION;
	public static String ONLY_PLAYERS;
	public static String NOT_AVAILABLE;
	public static String CONFIG_RELOADED;
	public static String HELP_INFORMATION;
	public static String SET_BLOCK;
	public static String SET_STICK;
	public static String SHORT_STACKTRACE;

	public boolean load()
	{
		// Establecer configuración (Para configurar constantes)
		try
		{
			// A new object is assigned before the file is read, so after a failed load getConfig
			// and getBoolean see this new object while the static fields keep their earlier
			// values.
			this.config = new YamlConfiguration();

			if (!this.file.exists())
			{
				// The bundled config.yml is copied out only when no file exists; replace is true,
				// but an existing file is never overwritten because this branch is skipped.
				RandomGadget.getInstance().saveResource(this.file.getName(), true);
			}

			// Cargar archivo YAML
			this.config.load(this.file);
			loadStrings();
			LoggerUtil.log(Level.INFO, "Configuration loaded!");
			return true;
		} catch (Exception exception)
		{
			LoggerUtil.exception(exception);
			return false;
		}
	}

	public void loadStrings()
	{
		// Mensajes
		String MESSAGES_TEXT = "messages.";
		// Configuración
		String SETTINGS_TEXT = "settings.";

		// Carga los mensajes desde el archivo YAML
		PREFIX = getString(MESSAGES_TEXT + "prefix");
		INTERNAL_ERROR = getString(MESSAGES_TEXT + "internal-error");
		NO_PERMISSION = getString(MESSAGES_TEXT + "no-permission");
		ONLY_PLAYERS = getString(MESSAGES_TEXT + "only-players");
		NOT_AVAILABLE = getString(MESSAGES_TEXT + "not-available");
		CONFIG_RELOADED = getString(MESSAGES_TEXT + "config-reloaded");
		SET_BLOCK = getString(MESSAGES_TEXT + "set-block");
		SET_STICK = getString(MESSAGES_TEXT + "set-stick");
		HELP_INFORMATION = getString(MESSAGES_TEXT + "help");
		// Read as colored text like the messages; LoggerUtil reads this setting again as a boolean
		// through getBoolean instead of using this string.
		SHORT_STACKTRACE = getString(SETTINGS_TEXT + "short-stacktrace");

		// Texto predefinido para sticks
		String st = SETTINGS_TEXT + "sticks.";
		// Cargar palos desde el archivo YAML
		DFSticks = new ArrayList<>(this.getConfig().getIntegerList(st + "default"));
		VIPSticks = new ArrayList<>(this.getConfig().getIntegerList(st + "vip"));
		PremiumSticks = new ArrayList<>(this.getConfig().getIntegerList(st + "premium"));
		PrimeSticks = new ArrayList<>(this.getConfig().getIntegerList(st + "prime"));
		MhSticks = new ArrayList<>(this.getConfig().getIntegerList(st + "mh"));

		// Textos predefinidos para bloques
		String bl = SETTINGS_TEXT + "blocks.";
		// Cargar bloques desde el archivo YAML
		DFBlocks = new ArrayList<>(this.getConfig().getIntegerList(bl + "default"));
		VIPBlocks = new ArrayList<>(this.getConfig().getIntegerList(bl + "vip"));
		PremiumBlocks = new ArrayList<>(this.getConfig().getIntegerList(bl + "premium"));
		PrimeBlocks = new ArrayList<>(this.getConfig().getIntegerList(bl + "prime"));
		MhBlocks = new ArrayList<>(this.getConfig().getIntegerList(bl + "mh"));
	}

	/* Retorna un String desde el archivo YAML */
	public String getString(String path)
	{
		// A missing key yields the current INTERNAL_ERROR value. Because internal-error is read
		// second, only prefix can receive the value kept from before this load.
		if (this.config.contains(path))
		{
			return color(this.config.getString(path));
		} else
		{
			return INTERNAL_ERROR;
		}
	}

	/* Retorna un String con el prefijo */
	public String getStringWithPrefix(String message)
	{
		// Plain concatenation with no separator, so any spacing after the prefix must be part of
		// the configured prefix text.
		return PREFIX + message;
	}

	/* Retorna un Booleano desde el archivo YAML */
	public boolean getBoolean(String path)
	{
		return this.config.getBoolean(path);
	}

	// Colorea un texto
	public String color(String text)
	{
		// Turns '&' codes into chat color codes, so "&aReady" becomes green "Ready".
		return ChatColor.translateAlternateColorCodes('&', text);
	}

	/* RETORNA LA CONFIGURACIÓN */
	public FileConfiguration getConfig()
	{
		return this.config;
	}

	/* RETORNA EL ARCHIVO */
	public File getFile()
	{
		return this.file;
	}

	// Retornar las listas de palos y bloques
	public static ArrayList<Integer> getDFSticks()
	{
		return DFSticks;
	}

	public static ArrayList<Integer> getVIPSticks()
	{
		return VIPSticks;
	}

	public static ArrayList<Integer> getPremiumSticks()
	{
		return PremiumSticks;
	}

	public static ArrayList<Integer> getPrimeSticks()
	{
		return PrimeSticks;
	}

	public static ArrayList<Integer> getMhSticks()
	{
		return MhSticks;
	}

	public static ArrayList<Integer> getDFBlocks()
	{
		return DFBlocks;
	}

	public static ArrayList<Integer> getVIPBlocks()
	{
		return VIPBlocks;
	}

	public static ArrayList<Integer> getPremiumBlocks()
	{
		return PremiumBlocks;
	}

	public static ArrayList<Integer> getPrimeBlocks()
	{
		return PrimeBlocks;
	}

	public static ArrayList<Integer> getMhBlocks()
	{
		return MhBlocks;
	}
}
