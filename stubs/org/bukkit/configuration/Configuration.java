//Stand-in for the Bukkit API
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

public class Configuration {
	private final Map<String, Object> defaults, values;
	private boolean copyDefaults;

	public Configuration(Map<String, Object> defaults, Map<String, Object> values){
		this.defaults = defaults;
		this.values = values;
	}

	public Configuration options(){
		return this;
	}

	public void copyDefaults(boolean copyDefaults){
		this.copyDefaults = copyDefaults;
	}

	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(get(path));
	}

	public double getDouble(String path){
		// A path absent from both maps throws here; Bukkit gives 0.
		return ((Number) get(path)).doubleValue();
	}

	//Read a dotted path such as Tax.Rate, else its default
	private Object get(String path){
		Object value = values, fallback = defaults;
		for(String key: path.split("\\.")){
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
			fallback = fallback instanceof Map ? ((Map<?, ?>) fallback).get(key) : null;
		}
		return value != null ? value : fallback;
	}

	//What saveConfig writes
	public Map<String, Object> toMap(){
		Map<String, Object> map = new LinkedHashMap<>(values);
		if(copyDefaults){
			// Merges top-level keys only, so a key in the file hides the defaults nested under it,
			// unlike Bukkit.
			defaults.forEach(map::putIfAbsent);
		}
		return map;
	}
}
