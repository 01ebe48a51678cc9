// Stand-in for the MLGRush minigame plug-in's game states.
package com.skillplugins.advancedmlgrush.game;

public enum GameState
{
	LOBBY,
	INGAME
}
