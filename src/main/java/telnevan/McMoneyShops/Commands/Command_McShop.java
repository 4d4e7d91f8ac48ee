/*
 * Handles the /mcshop command for players and picks a branch by argument count: two arguments run
 * pricecheck, buy or sell against the shop chest the player is looking at, and three arguments
 * starting with create turn that chest into a shop. All shop data comes from the plugin's helpers,
 * which read it from the shop book inside the chest. Money moves between the player's MoneyAPI
 * balance and the BankAPI account named in that book. Each branch runs inside a try block, so any
 * parse or lookup error only prints that subcommand's usage line. Senders that are not players are
 * turned away.
 */
package telnevan.McMoneyShops.Commands;

import telnevan.McMoneyBanks.BankAPI;
import telnevan.McMoneyShops.McMoneyShops;
import telnevan.mcmoney.MoneyAPI;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Command_McShop implements CommandExecutor{

	/**
	 * Plugin instance used for shop lookups, price math and config reads.
	 */
	private McMoneyShops plugin;
	
	public Command_McShop(McMoneyShops plugin){
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if(sender instanceof Player){
			Player player = (Player) sender;
			if(args.length == 2){
				if(args[0].equalsIgnoreCase("pricecheck") || args[0].equalsIgnoreCase("pc")){
					try{
						// Takes the block up to 5 blocks along the player's line of sight; if that
						// block is not a shop, the command prints nothing.
						Block block = player.getTargetBlock(null, 5);
						if(plugin.isShop(block)){
							// The buy price includes tax when it is enabled, but the sell price
							// never does; e.g. unit 2.5, amount 4 and rate 0.05 give buy $10.5 and
							// sell $10.0.
							double bp = plugin.getFullPrice(plugin.getPrice(block), Integer.parseInt(args[1]));
							double sp = plugin.getSellPrice(plugin.getPrice(block), Integer.parseInt(args[1]));
								player.sendMessage(ChatColor.LIGHT_PURPLE + "Prices for " + args[1]);
								player.sendMessage(ChatColor.AQUA + "Buy Price: " + ChatColor.WHITE + "$" + bp);
								player.sendMessage(ChatColor.AQUA + "sell Price: " + ChatColor.WHITE + "$" + sp);
						}
					}catch(Exception e){
						player.sendMessage(ChatColor.RED + "/mcshop pricecheck [amount]");
					}
				}
				else if(args[0].equalsIgnoreCase("buy")){
					try{
						Block block = player.getTargetBlock(null, 5);
						if(plugin.isShop(block)){
							// The price is parsed before the amount check, so a non-numeric amount
							// throws here and ends in the usage message.
							double bp = plugin.getFullPrice(plugin.getPrice(block), Integer.parseInt(args[1]));
							int amountinstock = plugin.getAmountInStock(block);
							int amount = Integer.parseInt(args[1]);
							if(amount <= 0){
								player.sendMessage(ChatColor.RED + "/mcshop buy [amount]");
								return true;
							}
							MoneyAPI mapi = MoneyAPI.getInstance();
							BankAPI bapi = BankAPI.getInstance();
							String bank = plugin.getBank(block);
							// The balance is checked against the taxed price for the full
							// requested amount before stock is checked.
							if(mapi.getMoney(player) >= bp){
								if(amountinstock >= amount){
									Chest chest = (Chest) block.getState();
									
									//Add, remove items and money
									for(ItemStack left: player.getInventory().addItem(new ItemStack(Material.valueOf(plugin.getItem(block)), amount)).values()){
										bp = plugin.getFullPrice(plugin.getPrice(block), amount -= left.getAmount());
									}
									chest.getInventory().removeItem(new ItemStack(Material.valueOf(plugin.getItem(block)), amount));
									// Payment goes from the player's balance into the shop's bank
									// account.
									mapi.removeMoney(player, bp);
									bapi.addMoney(bank, bp);
									
									//Create Receipt
									if(plugin.getConfig().getBoolean("Receipt")){
										ItemStack receipt = plugin.createReceipt(plugin.getName(block) ,plugin.getItem(block), amount, plugin.getPrice(block));
										player.getInventory().addItem(receipt);
									}
									player.sendMessage(ChatColor.GREEN + "You got " + amount + " of " + plugin.getItem(block) + " for $" + bp + ".");
								}else{
									player.sendMessage(ChatColor.RED + "Not enough items in stock.");
								}
							}else{
								player.sendMessage(ChatColor.RED + "You don't have enough for that.");
							}
						}
					}catch(Exception e){
						player.sendMessage(ChatColor.RED + "/mcshop buy [amount]");
					}
				}
				else if(args[0].equalsIgnoreCase("sell")){
					try{
						Block block = player.getTargetBlock(null, 5);
						if(plugin.isShop(block)){
							double sp = plugin.getSellPrice(plugin.getPrice(block), Integer.parseInt(args[1]));
							int amount = Integer.parseInt(args[1]);
							if(amount <= 0){
								player.sendMessage(ChatColor.RED + "/mcshop sell [amount]");
								return true;
							}
							MoneyAPI mapi = MoneyAPI.getInstance();
							BankAPI bapi = BankAPI.getInstance();
							String bank = plugin.getBank(block);
							
							// containsAtLeast counts across all stacks, so 10 items spread over
							// several slots satisfy an amount of 10.
							if(player.getInventory().containsAtLeast(new ItemStack(Material.valueOf(plugin.getItem(block)), 1), amount)){
								// The shop's bank must cover the untaxed sell total.
								if(bapi.getMoney(bank) >= sp){
									Chest chest = (Chest) block.getState();
									
									//Add, remove items and money
									for(ItemStack left: chest.getInventory().addItem(new ItemStack(Material.valueOf(plugin.getItem(block)), amount)).values()){
										sp = plugin.getSellPrice(plugin.getPrice(block), amount -= left.getAmount());
									}
									player.getInventory().removeItem(new ItemStack(Material.valueOf(plugin.getItem(block)), amount));
									mapi.addMoney(player, sp);
									// Payment flows from the shop's bank to the player, the
									// reverse of a purchase.
									bapi.removeMoney(bank, sp);
									player.sendMessage(ChatColor.GREEN + "You sold " + amount + " of " + 
									plugin.getItem(block) + " for $" + sp + ".");
								}else{
									player.sendMessage(ChatColor.RED + "The shop can't afford to buy that much.");
									player.sendMessage(ChatColor.GRAY + "The shop only has " + ChatColor.DARK_GRAY + "$" + bapi.getMoney(bank) + ChatColor.GRAY + ".");
								}
							}else{
								player.sendMessage(ChatColor.RED + "You don't have enough for that.");
							}
							
						}
					}catch(Exception e){
						player.sendMessage(ChatColor.RED + "/mcshop sell [amount]");
					}
				}
				else{
					player.sendMessage(ChatColor.RED + "/mcshop [create | pricecheck | buy | sell]");
				}
			}
			else if(args.length == 3){
				if(args[0].equalsIgnoreCase("create")){
					try{
						Block block = player.getTargetBlock(null, 5);
						if(!plugin.isShop(block)){
							if(block.getType().equals(Material.CHEST)){
								String name = args[1];
								// A non-numeric price throws and shows the create usage line.
								double price = Double.parseDouble(args[2]);
								BankAPI bapi = BankAPI.getInstance();
								// The creator must belong to a bank, because its name is stored in
								// the book and collects all purchase payments.
								if(bapi.inBank(player)){
									String bank = bapi.getBank(player); 
									if(!player.getItemInHand().getType().equals(Material.AIR)){
										// The item is stored as the Material enum name, so later
										// Material.valueOf calls can turn it back into a material.
										plugin.createShop(block, player, name, player.getItemInHand().getType().toString(), price, bank);
										player.sendMessage(ChatColor.GREEN + "You created a shop.");
									}else{
										player.sendMessage(ChatColor.RED + "You need to be holding an item.");
									}
								}else{
									player.sendMessage(ChatColor.RED + "You need a bank to create a shop.");
								}
							}else{
								player.sendMessage(ChatColor.RED + "You need to be looking at a chest.");
							}
						}else{
							player.sendMessage(ChatColor.RED + "That is already a shop.");
						}
					}catch(Exception e){
						player.sendMessage(ChatColor.RED + "/mcshop create [name] [price]");
					}
				}else{
				player.sendMessage(ChatColor.RED + "/mcshop [create | pricecheck | buy | sell]");
				}
			}
			else{
				player.sendMessage(ChatColor.RED + "/mcshop [create | pricecheck | buy | sell]");
			}
		}else{
			sender.sendMessage(ChatColor.RED + "This is for player use only.");
		}
		return true;
	}

}
