//Stand-in for the Bukkit API
package org.bukkit;

public enum ChatColor {
	/**
	 * Only eight of Bukkit's colors.
	 */
	AQUA('b'), DARK_GRAY('8'), GOLD('6'), GRAY('7'), GREEN('a'), LIGHT_PURPLE('d'), RED('c'), WHITE('f');

	private final char code;

	ChatColor(char code){
		this.code = code;
	}

	public String toString(){
		return "\u00a7" + code;
	}
}
