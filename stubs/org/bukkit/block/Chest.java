//Stand-in for the Bukkit API
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.inventory.Inventory;

/**
 * In Bukkit, Chest is an interface.
 */
public class Chest {
	private final Block block;

	public Chest(Block block){
		this.block = block;
	}

	public Inventory getInventory(){
		return block.inventory;
	}

	public Location getLocation(){
		return new Location(block.server, block.x, block.y, block.z);
	}
}
