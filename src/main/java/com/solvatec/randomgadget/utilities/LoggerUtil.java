/*
 * Logging helpers that write through the plugin's logger and report exceptions. When short stack
 * traces are enabled, only the exception message is logged. The sender variant also shows the
 * prefixed internal-error message to the player.
 */
package com.solvatec.randomgadget.utilities;

import com.solvatec.randomgadget.RandomGadget;
import com.solvatec.randomgadget.configurations.MainConfiguration;

import java.util.logging.Level;

import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public final class LoggerUtil
{
	/**
	 * Captured once, when the class first loads during the first configuration load, after
	 * RandomGadget has stored the instance. Reloads reuse this same object, so getBoolean still
	 * reads the latest parsed file.
	 */
	private static final MainConfiguration config = RandomGadget.getConfiguration();

	/* Loguear información */
	public static void log(Level level, String text)
	{
		RandomGadget.getInstance().getLogger().log(level, text);
	}

	/* Imprime información relacionada a una excepción */
	public static void exception(Exception exception)
	{
		// A missing or non-boolean setting reads as false, which selects the full stack trace.
		if (config == null || !config.getBoolean("settings.short-stacktrace"))
		{
			exception.printStackTrace();
		} else
		{
			log(Level.SEVERE, "An error occurred: " + exception.getLocalizedMessage());
		}
	}

	/* Imprime información relacionada a una excepción al jugador */
	public static void exception(@NotNull CommandSender sender, Exception exception)
	{
		sender.sendMessage(MainConfiguration.PREFIX + MainConfiguration.INTERNAL_ERROR);
		exception(exception);
	}

	private LoggerUtil()
	{
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	} // Previene instancias
}
