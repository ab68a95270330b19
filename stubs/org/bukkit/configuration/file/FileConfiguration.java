// Stand-in for the Bukkit server API, not the real server: only what cMSG calls.
// A YAML file read and written with SnakeYAML; a key with no value falls back to its default.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> root;
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	/** Reads the file; a missing or empty one gives an empty configuration. */
	public FileConfiguration(File file){
		Map<String, Object> map = null;
		if(file.exists()){
			try(Reader reader = Files.newBufferedReader(file.toPath())){
				map = new Yaml().load(reader);
			}
			catch(IOException e){
				throw new UncheckedIOException(e);
			}
		}
		root = map == null ? new LinkedHashMap<>() : map;
	}

	private Object value(String path){
		Object v = root;
		for(String key : path.split("\\.")){
			v = v instanceof Map ? ((Map<?, ?>) v).get(key) : null;
		}
		return v;
	}

	private Object get(String path){
		Object v = value(path);
		return v != null ? v : defaults.get(path);
	}

	/**
	 * A value of the wrong type gives false here and 0 in getDouble, where Bukkit falls back to
	 * the default for that path.
	 */
	public boolean getBoolean(String path){ return Boolean.TRUE.equals(get(path)); }

	public String getString(String path){
		Object v = get(path);
		return v == null ? null : v.toString();
	}

	public double getDouble(String path){
		Object v = get(path);
		return v instanceof Number ? ((Number) v).doubleValue() : 0;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value){
		Map<String, Object> map = root;
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++){
			map = (Map<String, Object>) map.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
		}
		map.put(keys[keys.length - 1], value);
	}

	public void addDefault(String path, Object value){ defaults.put(path, value); }

	public FileConfigurationOptions options(){ return options; }

	public void save(File file) throws IOException{
		if(options.copyDefaults()){
			defaults.forEach((path, value) -> {if(value(path) == null){set(path, value);}});
		}
		DumperOptions dump = new DumperOptions();
		dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml(dump).dump(root));
	}
}
