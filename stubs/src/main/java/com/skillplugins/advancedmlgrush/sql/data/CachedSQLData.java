// Stand-in for the MLGRush minigame plug-in's player data: the chosen gadget ids, kept in memory.
package com.skillplugins.advancedmlgrush.sql.data;

public class CachedSQLData
{
	private int gadgetsStick;
	private int gadgetsBlocks;

	public int getGadgetsStick()
	{
		return this.gadgetsStick;
	}

	public void setGadgetsStick(int gadgetsStick)
	{
		this.gadgetsStick = gadgetsStick;
	}

	public int getGadgetsBlocks()
	{
		return this.gadgetsBlocks;
	}

	public void setGadgetsBlocks(int gadgetsBlocks)
	{
		this.gadgetsBlocks = gadgetsBlocks;
	}
}
