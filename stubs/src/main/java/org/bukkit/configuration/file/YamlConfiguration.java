// Stand-in for the Bukkit server API's YamlConfiguration: the file is parsed by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
	@Override
	public void load(File file) throws IOException
	{
		Object loaded = new Yaml().load(Files.readString(file.toPath()));
		if (loaded instanceof Map<?, ?> map)
		{
			this.root = map;
		} else if (loaded != null)
		{
			throw new IOException(file + " does not hold a YAML mapping");
		}
	}
}
