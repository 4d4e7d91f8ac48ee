//Stand-in for the Bukkit server: loads the plug-in from plugin.yml, then reads console lines that act for players
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import telnevan.McMoneyBanks.BankAPI;
import telnevan.mcmoney.MoneyAPI;

/**
 * Bukkit's Server is an interface; this class instead loads the main class named in plugin.yml,
 * enables it, and acts out text lines for players.
 */
public class Server {
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Block> world = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final JavaPlugin plugin;

	public Server(File plugins, PrintStream out) throws Exception {
		this.out = out;
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, plugins, description);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), System.out);
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine()){
			try{
				server.run(in.nextLine().trim());
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		server.plugin.onDisable();
	}

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	public Block getBlock(int x, int y, int z){
		// Blocks live in a map keyed by coordinates and are made as AIR on first request; Bukkit
		// fetches blocks from a World.
		return world.computeIfAbsent(x + " " + y + " " + z, key -> new Block(this, x, y, z));
	}

	//Run one console line
	public void run(String line) throws Exception {
		String[] w = line.split(" ");
		if(w.length == 5 && w[0].equals("block")){
			block(w, 1).setType(Material.valueOf(w[4]));
		}else if(w.length == 2 && w[0].equals("show")){
			Player player = player(w[1]);
			String bank = BankAPI.getInstance().getBank(player);
			out.println(w[1] + ": $" + MoneyAPI.getInstance().getMoney(player) + ", bank " + bank + " $" + BankAPI.getInstance().getMoney(bank));
			show(player.getInventory());
		}else if(w.length == 4 && w[0].equals("show")){
			Block block = block(w, 1);
			out.println(block.getType());
			show(block.getState().getInventory());
		}else if(w.length > 1 && w[1].startsWith("/") && plugin.getCommand(w[1].substring(1)) != null){
			CommandSender sender = w[0].equals("console") ? new CommandSender("console", out) : player(w[0]);
			// The boolean result is dropped, so nothing sends plugin.yml's usage text, as Bukkit
			// does when onCommand returns false.
			plugin.getCommand(w[1].substring(1)).execute(sender, w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
		}else if(w.length == 5 && w[1].equals("look")){
			player(w[0]).target = block(w, 2).getState().getLocation();
		}else if(w.length > 3 && w[1].equals("give")){
			player(w[0]).getInventory().addItem(item(w));
		}else if(w.length > 3 && w[1].equals("put")){
			player(w[0]).getTargetBlock(null, 5).getState().getInventory().addItem(item(w));
		}else if(w.length == 3 && w[1].equals("money")){
			MoneyAPI.getInstance().addMoney(player(w[0]), Double.parseDouble(w[2]));
		}else if(w.length == 3 && w[1].equals("bank")){
			BankAPI.getInstance().join(player(w[0]), w[2]);
		}else if(w.length == 3 && w[1].equals("click")){
			Action action = Action.valueOf(w[2].toUpperCase() + "_CLICK_BLOCK");
			call(new PlayerInteractEvent(player(w[0]), action, player(w[0]).getTargetBlock(null, 5)), "Click");
		}else if(w.length == 5 && w[1].equals("break")){
			Block block = block(w, 2);
			if(!call(new BlockBreakEvent(block, player(w[0])), "Break")){
				// Removing the block makes the next lookup at that spot a new AIR block.
				world.values().remove(block);
			}
		}else{
			out.println("Not understood: " + line);
		}
	}

	//Hand an event to the listeners and say whether it was cancelled
	private boolean call(Event event, String what) throws Exception {
		pluginManager.callEvent(event);
		out.println(what + (event.isCancelled() ? " cancelled" : " done"));
		return event.isCancelled();
	}

	private Player player(String name){
		return players.computeIfAbsent(name, key -> new Player(name, out));
	}

	private Block block(String[] w, int at){
		return getBlock(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
	}

	//A fifth word names the items
	private ItemStack item(String[] w){
		ItemStack item = new ItemStack(Material.valueOf(w[2]), Integer.parseInt(w[3]));
		if(w.length > 4){
			item.setItemMeta(new BookMeta());
			item.getItemMeta().setTitle(w[4]);
		}
		return item;
	}

	private void show(Inventory inventory){
		for(int i = 0; i < inventory.getContents().length; i++){
			if(inventory.getItem(i) != null){
				out.println("  slot " + i + ": " + inventory.getItem(i));
			}
		}
	}
}
