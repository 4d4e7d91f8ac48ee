//Stand-in for the Bukkit API
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.Inventory;

public class Block {
	final Server server;
	final int x, y, z;
	final Inventory inventory = new Inventory(27);
	private Material type = Material.AIR;

	public Block(Server server, int x, int y, int z){
		this.server = server;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType(){
		return type;
	}

	public void setType(Material type){
		this.type = type;
	}

	/**
	 * Any type, even AIR, gives a Chest here, unlike Bukkit.
	 */
	public Chest getState(){
		return new Chest(this);
	}

	public Block getRelative(BlockFace face){
		return server.getBlock(x, y + face.modY, z);
	}
}
