// Stand-in for the Bukkit server API's CommandSender: the console or a player.
package org.bukkit.command;

public interface CommandSender
{
	void sendMessage(String message);

	/* Ignores case, as a server does */
	boolean hasPermission(String permission);
}
