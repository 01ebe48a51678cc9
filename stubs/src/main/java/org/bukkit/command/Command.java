// Stand-in for the Bukkit server API's Command: the type that executors receive.
package org.bukkit.command;

public abstract class Command
{
}
