/*
 * Handles /blacklist for players, editing the same blacklist map the chat listener reads: no
 * arguments shows usage, "remove <word>" deletes a key, "list" prints every pair, and "<word>
 * <replacement>" adds one. Permission checks run in sequence, each failing branch returning false,
 * so adding needs blacklist.add, blacklist.remove and blacklist.list together.
 */
package com.gartetro.funantiswear;

import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

	private FunAntiSwear plugin;

	public Commands(FunAntiSwear pl) {
		this.plugin = pl;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		if(!(sender instanceof Player)) {
			sender.sendMessage("This command can only be executed by a player!");
			return false;
		}
		
		Player player = (Player)sender;
		
		// Past this block args has at least one element: an empty call either gets the usage text
		// or is refused for lacking blacklist.add.
		if(command.getName().equalsIgnoreCase("blacklist") && args.length == 0 && player.hasPermission("blacklist.add")) {
			player.sendMessage(ChatColor.GREEN + "Usage: /blacklist <word> <replacement>");
			return true;
		} else {
			if(!(player.hasPermission("blacklist.add"))) {
				player.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
				return false;
			}
		}
		if(command.getName().equalsIgnoreCase("blacklist") && args[0].equalsIgnoreCase("remove") && args.length == 2 && player.hasPermission("blacklist.remove")) {
			String toLowercase = args[1].toLowerCase();
			
			// The confirmation below is sent whether or not the word was present.
			if(plugin.blacklist.containsKey(toLowercase)) {
				plugin.blacklist.remove(toLowercase);
			}
			
			player.sendMessage(ChatColor.GREEN + "You have removed: " + args[1] + " from the blacklist!");
			return true;
		} else {
			if(!(player.hasPermission("blacklist.remove"))) {
				player.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
				return false;
			}
		}
		
		// Checked before the add branch, so "list" or "remove" as a first argument never adds a
		// word; "list x" prints the list.
		if(command.getName().equalsIgnoreCase("blacklist") && args[0].equalsIgnoreCase("list") && player.hasPermission("blacklist.list")) {
			player.sendMessage(ChatColor.LIGHT_PURPLE + ("Here is the blacklist! (bad word -> replacement)"));
			
			for(Map.Entry<String, String> entry : plugin.blacklist.entrySet()) {
				String word = entry.getKey();
				Object replacement = entry.getValue();
				
				player.sendMessage(ChatColor.RED + word + ChatColor.LIGHT_PURPLE + " - > " + ChatColor.GREEN + replacement);
			}
			return true;
		} else {
			if(!(player.hasPermission("blacklist.list"))) {
				player.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
				return false;
			}
		}
		
		if(command.getName().equalsIgnoreCase("blacklist") && args.length == 2 && player.hasPermission("blacklist.add")) {
			// Keys are stored lowercase, as the chat listener and remove look them up that way
			plugin.blacklist.put(args[0].toLowerCase(), args[1]);
			player.sendMessage(ChatColor.RED + args[0] + ChatColor.BLUE + " will now be replaced with " + ChatColor.GREEN + args[1]);
			return true;
		} else {
			if(!(player.hasPermission("blacklist.add"))) {
					player.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
					return false;
			}
		}
		// Reached for argument counts the branches above don't match, such as a single unknown
		// word or three words.
		return false;
	}
}
