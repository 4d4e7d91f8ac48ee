//Stand-in for the McMoneyBanks plug-in's API: bank members and balances, in memory
package telnevan.McMoneyBanks;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class BankAPI {
	private static final BankAPI instance = new BankAPI();
	private final Map<String, String> members = new HashMap<>();
	private final Map<String, Double> balances = new HashMap<>();

	public static BankAPI getInstance(){
		return instance;
	}

	//Put a player in a bank, as the bank plug-in's own commands do
	public void join(Player player, String bank){
		members.put(player.getName(), bank);
	}

	public boolean inBank(Player player){
		return members.containsKey(player.getName());
	}

	public String getBank(Player player){
		return members.get(player.getName());
	}

	public double getMoney(String bank){
		return balances.getOrDefault(bank, 0.0);
	}

	public void addMoney(String bank, double amount){
		balances.merge(bank, amount, Double::sum);
	}

	public void removeMoney(String bank, double amount){
		addMoney(bank, -amount);
	}
}
