/*
 * Handles /rg, which gives a lobby player a random stick or block gadget id and stores it in that
 * player's MLGRush data. The player and game-state checks run before any argument is read. For the
 * chosen kind, randomGadget pools the lists for every permission the player holds, falling back to
 * the default list, and picks one entry. Any exception while picking or storing is reported to the
 * player and logged through LoggerUtil instead of escaping the command.
 */
package com.solvatec.randomgadget.commands;

import com.solvatec.randomgadget.RandomGadget;
import com.solvatec.randomgadget.configurations.MainConfiguration;
import com.solvatec.randomgadget.utilities.LoggerUtil;
import com.skillplugins.advancedmlgrush.MLGRush;
import com.skillplugins.advancedmlgrush.game.GameState;
import com.skillplugins.advancedmlgrush.sql.data.CachedSQLData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RGCommand implements CommandExecutor
{

	@Override
	@SuppressWarnings("ALL")
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		MainConfiguration config = RandomGadget.getConfiguration();

		// Comprobación de jugador
		if (!(sender instanceof Player))
		{
			sender.sendMessage(config.getStringWithPrefix(MainConfiguration.ONLY_PLAYERS));
			return true;
		}

		Player player = (Player) sender;
		CachedSQLData mlgrushPlayer = MLGRush.getApi().getSQLData(player);

		// Outside the LOBBY state no gadget can be changed, and the command ends here with
		// NOT_AVAILABLE.
		if (MLGRush.getApi().getGameState(player) != GameState.LOBBY)
		{
			player.sendMessage(config.getStringWithPrefix(MainConfiguration.NOT_AVAILABLE));
			return true;
		}

		if (args.length == 0)
		{
			// The help text is sent as loaded, without PREFIX.
			player.sendMessage(MainConfiguration.HELP_INFORMATION);
			return true;
		}

		// Any first argument other than stick or block, such as a typo, falls through to the help
		// message; further arguments are ignored.
		switch (args[0])
		{
			case "stick":

				try
				{
					// Establecer palo
					mlgrushPlayer.setGadgetsStick(randomGadget(player, false));
					player.sendMessage(config.getStringWithPrefix(MainConfiguration.SET_STICK));
				} catch (Exception exception)
				{
					LoggerUtil.exception(player, exception);
				}

				break;

			case "block":
				try
				{
					// Establecer bloque
					mlgrushPlayer.setGadgetsBlocks(randomGadget(player, true));
					player.sendMessage(config.getStringWithPrefix(MainConfiguration.SET_BLOCK));
				} catch (Exception exception)
				{
					LoggerUtil.exception(player, exception);
				}
				break;

			case "help":
			default:
				player.sendMessage(MainConfiguration.HELP_INFORMATION);
				break;

		}
		return true;
	}

	/**
	 * Builds one list from the tiers in order mh, prime, premium, vip, adding each tier the player
	 * has permission for, so an id in several pooled lists is more likely to be picked. For
	 * example, prime [2, 3] plus vip [1, 2] gives [2, 3, 1, 2], so id 2 is picked with chance 2/4.
	 * The default list is used only when none of the tier lists added anything, either because no
	 * permission matched or because the matched lists were empty.
	 */
	private int randomGadget(Player player, boolean isBlocks)
	{
		List<Integer> gadgets = new ArrayList<>();

		// Permiso de MH
		if (player.hasPermission("gadgets.mh"))
		{
			gadgets.addAll(isBlocks ? MainConfiguration.getMhBlocks() : MainConfiguration.getMhSticks());
		}

		// Permiso de Prime
		if (player.hasPermission("gadgets.prime"))
		{
			gadgets.addAll(isBlocks ? MainConfiguration.getPrimeBlocks() : MainConfiguration.getPrimeSticks());
		}

		// Permiso de Premium
		if (player.hasPermission("gadgets.Premium"))
		{
			gadgets.addAll(isBlocks ? MainConfiguration.getPremiumBlocks() : MainConfiguration.getPremiumSticks());
		}

		// Permiso de VIP
		if (player.hasPermission("gadgets.vip"))
		{
			gadgets.addAll(isBlocks ? MainConfiguration.getVIPBlocks() : MainConfiguration.getVIPSticks());
		}

		// Sin permisos, usar los gadgets por defecto
		if (gadgets.isEmpty())
		{
			gadgets.addAll(isBlocks ? MainConfiguration.getDFBlocks() : MainConfiguration.getDFSticks());
		}

		// If the default list is also empty, nextInt(0) throws IllegalArgumentException, which
		// onCommand catches and reports to the player.
		return gadgets.get(ThreadLocalRandom.current().nextInt(gadgets.size()));
	}
}
