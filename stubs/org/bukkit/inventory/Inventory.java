//Stand-in for the Bukkit API
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {
	private final ItemStack[] slots;

	public Inventory(int size){
		slots = new ItemStack[size];
	}

	public ItemStack getItem(int slot){
		return slots[slot];
	}

	public ItemStack[] getContents(){
		return slots;
	}

	//Merge into a like stack without meta, else the first empty slot; give back the rest
	public HashMap<Integer, ItemStack> addItem(ItemStack... items){
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for(ItemStack item: items){
			int free = -1;
			for(int i = 0; i < slots.length && item != null; i++){
				if(slots[i] == null){
					free = free < 0 ? i : free;
				}else if(item.meta == null && slots[i].isSimilar(item)){
					slots[i].amount += item.amount;
					item = null;
				}
			}
			if(item != null && free >= 0){
				slots[free] = item;
			}else if(item != null){
				left.put(left.size(), item);
			}
		}
		return left;
	}

	/**
	 * Returns nothing, where Bukkit returns what could not be removed.
	 */
	public void removeItem(ItemStack... items){
		for(ItemStack item: items){
			int left = item.amount;
			for(int i = 0; i < slots.length && left > 0; i++){
				if(slots[i] != null && slots[i].isSimilar(item)){
					int taken = Math.min(left, slots[i].amount);
					left -= taken;
					slots[i] = (slots[i].amount -= taken) > 0 ? slots[i] : null;
				}
			}
		}
	}

	public boolean contains(Material type){
		return Arrays.stream(slots).anyMatch(stack -> stack != null && stack.getType() == type);
	}

	//Check the total of stacks like the given one
	public boolean containsAtLeast(ItemStack item, int amount){
		for(ItemStack stack: slots){
			if(stack != null && stack.isSimilar(item)){
				amount -= stack.amount;
			}
		}
		return amount <= 0;
	}
}
