//Stand-in for the McMoney plug-in's API: player balances, in memory
package telnevan.mcmoney;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class MoneyAPI {
	private static final MoneyAPI instance = new MoneyAPI();
	private final Map<String, Double> balances = new HashMap<>();

	public static MoneyAPI getInstance(){
		return instance;
	}

	public double getMoney(Player player){
		return balances.getOrDefault(player.getName(), 0.0);
	}

	public void addMoney(Player player, double amount){
		balances.merge(player.getName(), amount, Double::sum);
	}

	public void removeMoney(Player player, double amount){
		addMoney(player, -amount);
	}
}
