// Stand-in for the Bukkit server API's FileConfiguration: reads a loaded file's values by dotted path.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration
{
	protected Map<?, ?> root = Map.of();

	/* Throws on a malformed file */
	public abstract void load(File file) throws IOException;

	/* The value at a path such as "settings.sticks.vip", or null */
	private Object get(String path)
	{
		Object value = this.root;
		for (String key : path.split("\\."))
		{
			if (!(value instanceof Map<?, ?> section))
			{
				return null;
			}
			value = section.get(key);
		}
		return value;
	}

	public boolean contains(String path)
	{
		return get(path) != null;
	}

	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path)
	{
		return Boolean.TRUE.equals(get(path));
	}

	/* The numbers of the list at that path; a missing list is empty */
	public List<Integer> getIntegerList(String path)
	{
		List<Integer> list = new ArrayList<>();
		if (get(path) instanceof List<?> values)
		{
			for (Object value : values)
			{
				if (value instanceof Number number)
				{
					list.add(number.intValue());
				}
			}
		}
		return list;
	}
}
