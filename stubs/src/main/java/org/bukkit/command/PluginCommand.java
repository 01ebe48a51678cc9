// Stand-in for the Bukkit server API's PluginCommand: a command of plugin.yml run by its executor.
package org.bukkit.command;

public class PluginCommand extends Command
{
	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor)
	{
		this.executor = executor;
	}

	/* As a server does, answers with the command's usage when the executor returns false */
	public boolean execute(CommandSender sender, String label, String[] args)
	{
		boolean success = this.executor.onCommand(sender, this, label, args);
		if (!success)
		{
			sender.sendMessage("Usage: /" + label);
		}
		return success;
	}
}
