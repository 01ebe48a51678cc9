/*
 * Bukkit plugin entry point that, when enabled, loads the shared configuration, registers the /rg
 * and /rgreload executors, and exposes the plugin and configuration through static getters that
 * the other classes use.
 */
package com.solvatec.randomgadget;

import com.solvatec.randomgadget.commands.RGCommand;
import com.solvatec.randomgadget.commands.RGReloadCommand;
import com.solvatec.randomgadget.configurations.MainConfiguration;
import com.solvatec.randomgadget.utilities.LoggerUtil;

import java.util.logging.Level;

import org.bukkit.plugin.java.JavaPlugin;

@SuppressWarnings("ALL")
public class RandomGadget extends JavaPlugin
{
	private static RandomGadget instance;

	private static MainConfiguration configuration;

	@Override
	public void onEnable()
	{
		// This must be set before MainConfiguration is built, because that constructor's file
		// field calls getInstance().getDataFolder().
		instance = this;

		/* Cargar configuración */
		configuration = new MainConfiguration();
		configuration.load();

		/* Comando /rg */
		getCommand("rg").setExecutor(new RGCommand());

		/* Comando /rgreload */
		getCommand("rgreload").setExecutor(new RGReloadCommand());

		LoggerUtil.log(Level.INFO, "Plugin loaded!");
	}

	public static RandomGadget getInstance()
	{
		return instance;
	}

	public static MainConfiguration getConfiguration()
	{
		return configuration;
	}
}
