/*
 * Serves the command's reload and list subcommands, matched after lowercasing the first argument,
 * and completes that first argument. Reload rereads the config through the plugin and reports its
 * blocked count. List walks every enchantment and prints those whose cap from getMaxAllowedLevel
 * is zero or above. Any other input, including none, prints usage. onCommand returns true in each
 * case, so Bukkit adds no usage message of its own.
 */
package org.Zennonix.enchantLimit;

import java.util.List;
import java.util.stream.Stream;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.enchantments.Enchantment;

public class EnchantLimitCommand implements CommandExecutor, TabCompleter {
    
    private final EnchantLimit plugin;
    
    public EnchantLimitCommand(EnchantLimit plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        String subcommand = args.length > 0 ? args[0].toLowerCase() : "";
        if (subcommand.equals("reload")) {
            plugin.reloadConfig();
            sender.sendMessage("EnchantLimit config reloaded. Blocked enchantments: " + plugin.getBlockedEnchantmentsCount());
        } else if (subcommand.equals("list")) {
            for (Enchantment enchant : Enchantment.values()) {
                // -1 不受限; 0 禁用
                int maxLevel = plugin.getMaxAllowedLevel(enchant);
                if (maxLevel >= 0) {
                    sender.sendMessage("- " + enchant.getName() + (maxLevel == 0 ? ": banned" : ": max level " + maxLevel));
                }
            }
        } else {
            sender.sendMessage("Usage: /" + label + " <reload|list>");
        }
        return true;
    }
    
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length != 1) {
            return List.of();
        }
        // An empty prefix keeps both options; "L" keeps only list, because the prefix is
        // lowercased first.
        return Stream.of("reload", "list").filter(option -> option.startsWith(args[0].toLowerCase())).toList();
    }
}
