//Stand-in for the Bukkit API
package org.bukkit;

import org.bukkit.block.Block;

/**
 * Bukkit keeps a World and double coordinates here.
 */
public class Location {
	private final Server server;
	private final int x, y, z;

	public Location(Server server, int x, int y, int z){
		this.server = server;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Location add(int x, int y, int z){
		return new Location(server, this.x + x, this.y + y, this.z + z);
	}

	public Block getBlock(){
		return server.getBlock(x, y, z);
	}
}
