/*
 * Drives the shop plug-in through text lines fed to the Server and checks the printed replies,
 * inventories and balances. Each test object takes the next number from a static counter and puts
 * it wherever a line has @. This keeps its player and bank names apart from other tests' names,
 * and so keeps their balances apart in the static bank and money singletons. The Server is built
 * only at the first run call, after shop has written config.yml into the fresh temporary plugins
 * folder.
 */
package telnevan.McMoneyShops;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import telnevan.McMoneyBanks.BankAPI;

//@ in a line is the test's own number
class McMoneyShopsTest {
	static int tests;
	final String id = "" + ++tests;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	@TempDir
	File plugins;
	Server server;

	Path config(){
		return plugins.toPath().resolve("McMoneyShops/config.yml");
	}

	String run(String... lines) throws Exception {
		if(server == null){
			server = new Server(plugins, new PrintStream(out, true));
		}
		out.reset();
		for(String line: lines){
			server.run(line.replace("@", id));
		}
		return out.toString();
	}

	void says(String out, String... parts){
		for(String part: parts){
			assertTrue(out.contains(part.replace("@", id)), out);
		}
	}

	//A shop of 10 diamonds at 2.5 that the buyer looks at
	void shop(boolean tax) throws Exception {
		new File(plugins, "McMoneyShops").mkdirs();
		Files.writeString(config(), "Tax:\n  Enabled: " + tax);
		// The owner holds one diamond in slot 0, the hand, and has a bank. config.yml sets only
		// Tax.Enabled, so the rate comes from the defaults.
		says(run("block 0 64 0 CHEST", "owner@ bank bank@", "owner@ give DIAMOND 1", "owner@ look 0 64 0",
				"owner@ /mcshop create Gems 2.5", "owner@ put DIAMOND 10", "buyer@ look 0 64 0"), "You created a shop.");
	}

	@Test
	void enable() throws Exception {
		says(run("a@ /mcshop"), "[a@] /mcshop [create | pricecheck | buy | sell]");
		says(Files.readString(config()), "Receipt: true", "Enabled: false", "Rate: 0.05");
	}

	@Test
	void create() throws Exception {
		shop(false);
		// The chest's first slot holds the shop book, and the block under the chest is now
		// glowstone.
		says(run("show 0 64 0", "show 0 63 0"), "slot 0: WRITTEN_BOOK x1 \"ShopBook\" by McMoneyShops: owner@ | Gems | DIAMOND | 2.5 | bank@",
				"DIAMOND x10", "GLOWSTONE");
	}

	@Test
	void info() throws Exception {
		shop(false);
		says(run("buyer@ click right"), "Gems:", "Item: DIAMOND", "Price: 2.5", "Stock: 10", "Click cancelled");
		assertTrue(run("owner@ click left").equals("Click done\n"));
	}

	@Test
	void protection() throws Exception {
		shop(false);
		assertFalse(run("buyer@ break 0 64 0", "buyer@ break 0 63 0").contains("done"));
		// Only the owner's break goes through, and the spot then reads AIR.
		says(run("owner@ break 0 63 0", "show 0 63 0"), "Break done", "AIR");
	}

	@Test
	void priceCheck() throws Exception {
		shop(true);
		// With tax on, 4 × 2.5 = 10.0, and 5% of that (0.5) makes 10.5 to buy; selling pays the
		// untaxed 10.0.
		says(run("buyer@ /mcshop pc 4"), "Buy Price: $10.5", "sell Price: $10.0");
	}

	@Test
	void buy() throws Exception {
		shop(true);
		says(run("buyer@ money 20", "buyer@ /mcshop buy 4"), "You got 4 of DIAMOND for $10.5.");
		// 20 − 10.5 leaves the buyer 9.5, all 10.5 reaches the bank, and the chest goes from 10 to
		// 6.
		says(run("show buyer@", "show owner@", "show 0 64 0"), "$9.5,", "DIAMOND x4", "+ $ 0.5 / = $ 10.5", "bank@ $10.5", "DIAMOND x6");
	}

	@Test
	void sell() throws Exception {
		shop(false);
		BankAPI.getInstance().addMoney("bank" + id, 20);
		says(run("buyer@ give DIAMOND 3", "buyer@ /mcshop sell 2"), "You sold 2 of DIAMOND for $5.0.");
		// 2 × 2.5 = 5.0 takes the bank's 20 down to 15, and the chest goes from 10 to 12.
		says(run("show buyer@", "show owner@", "show 0 64 0"), "$5.0,", "DIAMOND x1", "bank@ $15.0", "DIAMOND x12");
	}

	@Test
	void createRefusals() throws Exception {
		shop(false);
		says(run("buyer@ give STONE 1", "buyer@ /mcshop create Mine 1", "buyer@ bank b@", "block 1 64 0 CHEST", "buyer@ look 1 64 0",
				"buyer@ /mcshop create Mine x", "buyer@ look 2 64 0", "buyer@ /mcshop create Mine 1"),
				"That is already a shop.", "/mcshop create [name] [price]", "You need to be looking at a chest.");
		says(run("poor@ look 1 64 0", "poor@ /mcshop create Mine 1", "poor@ bank b@", "poor@ /mcshop create Mine 1"),
				"You need a bank to create a shop.", "You need to be holding an item.");
	}

	@Test
	void buyAndSellRefusals() throws Exception {
		shop(false);
		// The Shiny diamonds carry meta, so they count neither as stock nor as the buyer's goods.
		says(run("buyer@ /mcshop buy 1", "buyer@ money 100", "buyer@ put DIAMOND 5 Shiny", "buyer@ /mcshop buy 11", "buyer@ /mcshop buy 0"),
				"You don't have enough for that.", "Not enough items in stock.", "/mcshop buy [amount]");
		says(run("buyer@ give DIAMOND 3 Shiny", "buyer@ /mcshop sell 1", "buyer@ give DIAMOND 1", "buyer@ /mcshop sell 1"),
				"You don't have enough for that.", "The shop can't afford to buy that much.", "The shop only has $0.0.");
		// Each DIRT gets its own meta and never merges, so this fills full's 36 slots and the
		// chest's free ones.
		for(int i = 0; i < 36; i++){
			run("full@ give DIRT 1 x", "owner@ put DIRT 1 x");
		}
		// Buying 10 pays the bank 25 and frees the diamond slot. The owner's next DIRT fills that
		// slot, so the sale of 2 finds no room.
		says(run("full@ money 5", "full@ look 0 64 0", "full@ /mcshop buy 1", "buyer@ /mcshop buy 10", "owner@ put DIRT 1 x", "buyer@ /mcshop sell 2"),
				"You got 0 of DIAMOND for $0.0.", "You sold 0 of DIAMOND for $0.0.");
	}

	@Test
	void consoleAndWrongWords() throws Exception {
		says(run("console /mcshop buy 1"), "This is for player use only.");
		for(String words: new String[]{"give 1", "buy 1 2"}){
			says(run("a@ /mcshop " + words), "/mcshop [create | pricecheck | buy | sell]");
		}
	}
}
