//Stand-in for the Bukkit API
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {
	private final Inventory inventory = new Inventory(36);
	public Location target;

	public Player(String name, PrintStream out){
		super(name, out);
	}

	public Inventory getInventory(){
		return inventory;
	}

	//The first slot is in hand
	public ItemStack getItemInHand(){
		ItemStack hand = inventory.getItem(0);
		return hand != null ? hand : new ItemStack(Material.AIR, 0);
	}

	/**
	 * Ignores both arguments; with no look target it gives a loose AIR block.
	 */
	public Block getTargetBlock(Set<Material> transparent, int distance){
		return target != null ? target.getBlock() : new Block(null, 0, 0, 0);
	}
}
