/*
 * Handles the /blacklist command for players, letting them list, add or remove entries in the
 * plugin's shared blacklist map of lowercase words to replacements, which the chat listener reads
 * when it rewrites messages. Permission checks run in a fixed order, and each failed check ends
 * the command, so each later subcommand also needs every permission checked before it.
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
        plugin = pl;
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("This command can only be executed by a player!");
            return false;
        }

        Player player = (Player) sender;

        // With no arguments only the usage line is shown, and this check comes before args[0] is
        // read below.
        if (command.getName().equalsIgnoreCase("blacklist") && args.length == 0 && player.hasPermission("blacklist.add")) {
            player.sendMessage(ChatColor.GREEN + "Usage: /blacklist <word> <replacement>");
            return true;
        }
        // From here on every branch needs blacklist.add, even remove and list.
        if (!player.hasPermission("blacklist.add")) {
            player.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
            return false;
        }
        // The key is lowercased because chat lookups lowercase each word; a word that is not in
        // the map still gets the success message.
        if (command.getName().equalsIgnoreCase("blacklist") && args[0].equalsIgnoreCase("remove") && args.length == 2
                && player.hasPermission("blacklist.remove")) {
            String toLowercase = args[1].toLowerCase();
            if (plugin.blacklist.containsKey(toLowercase)) {
                plugin.blacklist.remove(toLowercase);
            }
            player.sendMessage(ChatColor.GREEN + "You have removed: " + args[1] + " from the blacklist!");
            return true;
        }
        // Listing and adding also need blacklist.remove past this point.
        if (!player.hasPermission("blacklist.remove")) {
            player.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
            return false;
        }
        if (command.getName().equalsIgnoreCase("blacklist") && args[0].equalsIgnoreCase("list")
                && player.hasPermission("blacklist.list")) {
            player.sendMessage(ChatColor.LIGHT_PURPLE + "Here is the blacklist! (bad word -> replacement)");
            for (Map.Entry<String, String> entry : plugin.blacklist.entrySet()) {
                String word = entry.getKey();
                Object replacement = entry.getValue();
                player.sendMessage(ChatColor.RED + word + ChatColor.LIGHT_PURPLE + " - > " + ChatColor.GREEN + replacement);
            }
            return true;
        }
        if (!player.hasPermission("blacklist.list")) {
            player.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
            return false;
        }
        // Two arguments whose first is "remove" or "list" are taken by the branches above, so
        // those words cannot be added here. For example, /blacklist Darn heck stores darn -> heck,
        // with the replacement kept as typed.
        if (command.getName().equalsIgnoreCase("blacklist") && args.length == 2 && player.hasPermission("blacklist.add")) {
            String badWord = args[0].toLowerCase();
            //Adds bad word and replacement to the blacklist
            plugin.blacklist.put(badWord, args[1]);
            player.sendMessage(ChatColor.RED + args[0] + ChatColor.BLUE + " will now be replaced with " + ChatColor.GREEN + args[1]);
            return true;
        }
        if (!player.hasPermission("blacklist.add")) {
            player.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
            return false;
        }

        // Returning false lets Bukkit show the command's usage message.
        return false;
    }
}
