package com.solvatec.randomgadget.commands;

import com.solvatec.randomgadget.RandomGadget;
import com.solvatec.randomgadget.configurations.MainConfiguration;
import com.solvatec.randomgadget.utilities.LoggerUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class RGReloadCommand implements CommandExecutor
{

	@Override
	@SuppressWarnings("ALL")
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		MainConfiguration config = RandomGadget.getConfiguration();

		// Comprobación de permiso
		if (!sender.hasPermission("rg.reload"))
		{
			sender.sendMessage(config.getStringWithPrefix(MainConfiguration.NO_PERMISSION));
			return true;
		}

		try
		{
			// load() catches and logs its own errors and returns false. The static messages and
			// lists then keep their previous values.
			sender.sendMessage(config.getStringWithPrefix(config.load() ? MainConfiguration.CONFIG_RELOADED : MainConfiguration.INTERNAL_ERROR));
		} catch (Exception exception)
		{
			LoggerUtil.exception(sender, exception);
		}
		return true;
	}
}
