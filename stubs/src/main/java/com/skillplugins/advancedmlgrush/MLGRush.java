// Stand-in for the MLGRush minigame plug-in's API: each player's data and game state, kept in memory.
package com.skillplugins.advancedmlgrush;

import com.skillplugins.advancedmlgrush.game.GameState;
import com.skillplugins.advancedmlgrush.sql.data.CachedSQLData;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class MLGRush
{
	private static final MLGRush api = new MLGRush();

	private final Map<Player, CachedSQLData> sqlData = new HashMap<>();
	private final Map<Player, GameState> gameStates = new HashMap<>();

	public static MLGRush getApi()
	{
		return api;
	}

	public CachedSQLData getSQLData(Player player)
	{
		return this.sqlData.computeIfAbsent(player, key -> new CachedSQLData());
	}

	/* LOBBY unless the player was put in another state */
	public GameState getGameState(Player player)
	{
		return this.gameStates.getOrDefault(player, GameState.LOBBY);
	}

	/* For the console host's "state" command */
	public void setGameState(Player player, GameState state)
	{
		this.gameStates.put(player, state);
	}
}
