/*
 * Main plugin: registers itself as an event listener and as the /mcshop executor, and keeps every
 * shop's data as pages of a written book inside a chest. A chest counts as a shop only when slot 0
 * holds a written book titled ShopBook by McMoneyShops. Pages 1 to 5 hold the maker's name, shop
 * name, item material name, unit price and bank name, and each getter reads one page. Event
 * handlers stop other players from opening or breaking a shop or the block beneath it. The price
 * helpers apply optional tax and two-decimal rounding from config.
 */
package telnevan.McMoneyShops;

import telnevan.McMoneyShops.Commands.Command_McShop;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class McMoneyShops extends JavaPlugin implements Listener{

	public void onEnable(){
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(this, this);
		
		this.getCommand("mcshop").setExecutor(new Command_McShop(this));
		
		Configuration config = getConfig();
		
		// Keys missing from the saved file are filled from the plugin's default config, and the
		// result is written to disk.
		config.options().copyDefaults(true);
		saveConfig();
	}
	
	public void onDisable(){
		
	}
	
	@EventHandler
	public void onBlockClick(PlayerInteractEvent e){
		// Either click on a shop by someone other than its maker is cancelled, so the chest cannot
		// be opened or hit, and the shop details are shown instead; the maker's clicks pass
		// through unchanged.
		if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || 
				e.getAction().equals(Action.LEFT_CLICK_BLOCK)){
			Block block = e.getClickedBlock();
			Player player = e.getPlayer();
			if(isShop(block)){
				if(!player.getName().equals(getMaker(block))){
					e.setCancelled(true);
					player.sendMessage(ChatColor.GOLD + "-- McMoney Chest Shop --");
					player.sendMessage(ChatColor.AQUA + getName(block) + ":");
					player.sendMessage(ChatColor.GREEN + "Item: " + ChatColor.WHITE + getItem(block));
					// The raw unit price is shown, without tax.
					player.sendMessage(ChatColor.GREEN + "Price: " + ChatColor.WHITE + getPrice(block)); 
					player.sendMessage(ChatColor.GREEN + "Stock: " + ChatColor.WHITE + getAmountInStock(block));
					player.sendMessage(ChatColor.GOLD + "------------------------");
				}
			}
		}
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e){
		Block block = e.getBlock();
		Player player = e.getPlayer();
		
		if(isShop(block)){
			if(!player.getName().equals(getMaker(block))){
				e.setCancelled(true);
				player.sendMessage(ChatColor.RED + "You can not break a Chest Shop.");
			}
		}else{
			// The block directly below a shop is guarded the same way; createShop places glowstone
			// there.
			if(isShop(block.getRelative(BlockFace.UP))){
				if(!player.getName().equals(getMaker(block.getRelative(BlockFace.UP)))){
					e.setCancelled(true);
					player.sendMessage(ChatColor.RED + "You can not break a Chest Shop.");
				}	
			}
		}
	}
	
	//Check if block is shop
		public boolean isShop(Block block){
			boolean shop = false;
			Chest chest;
			if(block.getType().equals(Material.CHEST)){
				chest = (Chest) block.getState();
				// The contains check is a quick rejection; after it, only slot 0 decides the
				// result.
				if(chest.getInventory().contains(Material.WRITTEN_BOOK)){
					if(chest.getInventory().getItem(0) != null && chest.getInventory().getItem(0).getType() == Material.WRITTEN_BOOK){
						ItemStack sb = chest.getInventory().getItem(0);
						BookMeta book = (BookMeta) sb.getItemMeta();
						// Both title and author must match, so a written book with the right title
						// but another author is not a shop.
						if(book.getTitle().equals("ShopBook") && book.getAuthor().equals("McMoneyShops")){
							shop = true;
						}
					}
				}
			}
			return shop;
		}
	
	//Get ShopBook
		public ItemStack getShopBook(Block block){
			// The block is cast to Chest and slot 0 is returned unchecked, so callers must confirm
			// isShop first.
			Chest chest = (Chest) block.getState();
			ItemStack sb = chest.getInventory().getItem(0);
			return sb;
		}
		
	//Get Player that Created the Shop
		public String getMaker(Block block){
			ItemStack sb = getShopBook(block);
			BookMeta meta = (BookMeta) sb.getItemMeta();
			// Pages are numbered from 1, so page 1 is the maker recorded by createShop.
			return meta.getPage(1);
		}
		
	//Get the Name of the Shop
		public String getName(Block block){
			ItemStack sb = getShopBook(block);
			BookMeta meta = (BookMeta) sb.getItemMeta();
			return meta.getPage(2);
		}
		
	//Get the Item of the Shop
		public String getItem(Block block){
			ItemStack sb = getShopBook(block);
			BookMeta meta = (BookMeta) sb.getItemMeta();
			return meta.getPage(3);
		}
		
	//Get the Price of the Shop
		public double getPrice(Block block){
			ItemStack sb = getShopBook(block);
			BookMeta meta = (BookMeta) sb.getItemMeta();
			// The page was written with Double.toString in createShop, so it parses back to the
			// same value.
			return Double.parseDouble(meta.getPage(4));
		}
		
	//Get the Bank of the Shop
		public String getBank(Block block){
			ItemStack sb = getShopBook(block);
			BookMeta meta = (BookMeta) sb.getItemMeta();
			return meta.getPage(5);
		}
		
	//Get amount of items in chest
		public int getAmountInStock(Block block){
			int amount = 0;
			Chest chest = (Chest) block.getState();
			Inventory inv = chest.getInventory();
			for(ItemStack stacks: inv.getContents()){
				if(stacks != null){
					// isSimilar compares type and meta but not amount, so items carrying extra
					// meta, such as a custom name, are not counted as stock.
					if(stacks.isSimilar(new ItemStack(Material.valueOf(getItem(block)), 1))){
						amount = amount + stacks.getAmount();
					}
				}
			}
			return amount;
		}
		
	//Get the price of one item in the shop
		public double getUnitPrice(Block block){
			double price = 0;
			ItemStack sb = getShopBook(block);
			BookMeta meta = (BookMeta) sb.getItemMeta();
			// Reads the same page 4 as getPrice and returns the same value.
			price = Double.parseDouble(meta.getPage(4));
			return price;
		}
		
	//Get buy price of all items
		public double getFullPrice(double price, int amount){
			double fullprice = price * amount;
			if(getConfig().getBoolean("Tax.Enabled")){
				// Only the taxed path is rounded; e.g. 10.0 at rate 0.05 becomes 10.5.
				double newprice = fullprice * (1 + getConfig().getDouble("Tax.Rate"));
			    fullprice = round(newprice);
			}
			return fullprice;
			}
		
		public double getSellPrice(double price, int amount){
			// Sell totals are never taxed or rounded.
			return price * amount;
		}
		
		//Round to two decimal places
		private double round(double number){
			double rounded = number;
			// Example: 10.456 becomes 1045.6, rounds to 1046, then divides to 10.46.
			rounded = Math.round(number * 100);
			rounded = rounded / 100;
			return rounded;
		}
		
	//Create Shop
		public void createShop(Block block, Player maker, String name, String item, Double price, String bank){
			//Create Book
			Chest chest = (Chest) block.getState();
			ItemStack sb = new ItemStack(Material.WRITTEN_BOOK, 1);
			BookMeta meta = (BookMeta) sb.getItemMeta();
			meta.setTitle("ShopBook");
			meta.setAuthor("McMoneyShops");
			// The page order must match the getters: maker, name, item, price, bank.
			meta.addPage(maker.getName());
			meta.addPage(name);
			meta.addPage(item);
			meta.addPage(price.toString());
			meta.addPage(bank);
			// The meta must be set back on the stack before it is added; addItem puts the book in
			// the first free slot, and isShop recognizes it only in slot 0, as in an empty chest.
			sb.setItemMeta(meta);
			//Add book to chest
			chest.getInventory().addItem(sb);
			//Place glowstone under chest
			chest.getLocation().add(0, -1, 0).getBlock().setType(Material.GLOWSTONE);
			}
		
	//Create Receipt
		public ItemStack createReceipt(String name, String item, int amount, double price){
			ItemStack receipt = new ItemStack(Material.WRITTEN_BOOK, 1);
			BookMeta meta = (BookMeta) receipt.getItemMeta();
			meta.setTitle("Receipt");
			meta.setAuthor("McMoneyShops");
			// With unit 2.5, amount 4 and rate 0.05, notaxprice is 10.0 and fullprice is 10.5, so
			// the first page lists a tax line of 0.5; with tax off the totals are equal and only
			// the single total is printed.
			double notaxprice = round(price * amount);
			double fullprice = getFullPrice(price, amount);
			if(fullprice != notaxprice){
			    double tax = round(fullprice - notaxprice);    
				meta.addPage(name + "\n\n" + item + "\n" + amount + "\n\n  $ " + 
			    notaxprice + "\n+ $ " + tax + "\n= $ " + fullprice);
			}else{
				meta.addPage(name + "\n\n" + item + "\n" + amount + "\n\n$ " + notaxprice);
			}
			meta.addPage("Thank you for buying from " + name + ". We hope you come back soon!");
			receipt.setItemMeta(meta);
			return receipt;
		}

}
