//Stand-in for the Bukkit API
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BookMeta;

public class ItemStack {
	private final Material type;
	int amount;
	BookMeta meta;

	public ItemStack(Material type, int amount){
		this.type = type;
		this.amount = amount;
	}

	public Material getType(){
		return type;
	}

	public int getAmount(){
		return amount;
	}

	/**
	 * Compares meta by identity; Bukkit compares content.
	 */
	public boolean isSimilar(ItemStack other){
		return type == other.type && meta == other.meta;
	}

	/**
	 * Gives the live meta; Bukkit gives a copy.
	 */
	public BookMeta getItemMeta(){
		return meta != null ? meta : new BookMeta();
	}

	public void setItemMeta(BookMeta meta){
		this.meta = meta;
	}

	public String toString(){
		String s = type + " x" + amount;
		if(meta != null){
			s += " \"" + meta.getTitle() + "\" by " + meta.getAuthor() + ": " + String.join(" | ", meta.getPages()).replace("\n", " / ");
		}
		return s;
	}
}
