//Stand-in for the Bukkit API
package org.bukkit.inventory;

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

	//Merge into a stack of the same type without meta, else take the first empty slot
	public void addItem(ItemStack... items){
		for(ItemStack item: items){
			int free = -1;
			for(int i = 0; i < slots.length && item != null; i++){
				if(slots[i] == null){
					free = free < 0 ? i : free;
				}else if(item.meta == null && slots[i].meta == null && slots[i].getType() == item.getType()){
					slots[i].amount += item.amount;
					item = null;
				}
			}
			if(item != null && free >= 0){
				slots[free] = item;
			}
		}
	}

	public void removeItem(ItemStack... items){
		for(ItemStack item: items){
			int left = item.amount;
			for(int i = 0; i < slots.length && left > 0; i++){
				if(slots[i] != null && slots[i].getType() == item.getType()){
					int taken = Math.min(left, slots[i].amount);
					left -= taken;
					slots[i] = (slots[i].amount -= taken) > 0 ? slots[i] : null;
				}
			}
		}
	}

	public boolean contains(Material type){
		return contains(type, 1);
	}

	//Check the total of a type
	public boolean contains(Material type, int amount){
		for(ItemStack stack: slots){
			if(stack != null && stack.getType() == type){
				amount -= stack.amount;
			}
		}
		return amount <= 0;
	}
}
