//Stand-in for the Bukkit API
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.Configuration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	private Server server;
	private File config;
	private final Map<String, Command> commands = new HashMap<>();
	private Configuration configuration;

	//The server hands on what plugin.yml says
	public void init(Server server, File plugins, Map<String, Object> description){
		this.server = server;
		config = new File(plugins, description.get("name") + "/config.yml");
		for(String name: ((Map<String, ?>) description.get("commands")).keySet()){
			commands.put(name, new Command());
		}
	}

	public Server getServer(){
		return server;
	}

	public Command getCommand(String name){
		return commands.get(name);
	}

	public Configuration getConfig(){
		try{
			if(configuration == null){
				configuration = new Configuration(new Yaml().load(getClass().getResourceAsStream("/config.yml")),
						new Yaml().load(config.exists() ? Files.readString(config.toPath()) : "{}"));
			}
			return configuration;
		}catch(IOException e){
			// Throws on a read failure; Bukkit logs it and loads an empty config.
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig(){
		try{
			config.getParentFile().mkdirs();
			Files.writeString(config.toPath(), new Yaml().dump(getConfig().toMap()));
		}catch(IOException e){
			// Throws; Bukkit's saveConfig logs the failure instead.
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable(){
	}

	public void onDisable(){
	}
}
