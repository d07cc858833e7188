/*
 * Reads a map of enchantment to highest allowed level from config.yml and applies it to items.
 * onEnable loads the config first, then registers the command and the listeners, all of which are
 * handed this plugin instance. It then starts a repeating sweep of every online player's inventory
 * and, if enabled, sets up bStats charts. downgradeEnchantmentLevel is the one rule the listeners
 * share: a configured level of 0 removes the enchantment, a positive level caps it, and unlisted
 * enchantments pass through unchanged. reloadConfig rebuilds the map so later checks see the new
 * limits.
 */
package org.Zennonix.enchantLimit;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bstats.bukkit.Metrics;
import org.bstats.charts.SingleLineChart;
import org.bukkit.Material;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public final class EnchantLimit extends JavaPlugin {
    
    /**
     * Key is the enchantment, value the highest level allowed, where 0 means the enchantment is
     * forbidden outright; each loadConfig call replaces the whole map.
     */
    private Map<Enchantment, Integer> blockedEnchantments;
    private boolean bstatsEnabled;
    
    @Override
    public void onEnable() {
        // Writes the bundled config.yml only when none exists yet, so loadConfig below always has
        // a file to read.
        saveDefaultConfig();
        loadConfig();
        
        // === 注册命令 ===
        EnchantLimitCommand commandExecutor = new EnchantLimitCommand(this);
        PluginCommand command = getCommand("enchantlimit");
        if (command != null) {
            command.setExecutor(commandExecutor);
            command.setTabCompleter(commandExecutor);
        } else {
            getLogger().warning("Failed to register enchantlimit command! Check plugin.yml");
        }

        getServer().getPluginManager().registerEvents(new AnvilListener(this), this);
        
        getServer().getPluginManager().registerEvents(new EnchantingTableListener(this), this);
        
        getServer().getPluginManager().registerEvents(new InventoryListener(this), this);
        
        // Runs every 100 ticks (about five seconds at the usual 20 ticks per second), first after
        // 100 ticks. Items that gain restricted enchantments without passing through a listened
        // event are still capped within one period.
        getServer().getScheduler().runTaskTimer(this, () -> {
            for (Player player : getServer().getOnlinePlayers()) {
                InventoryListener.checkPlayerInventory(player, this);
            }
        }, 100L, 100L);
        
        if (bstatsEnabled) {
            int pluginId = 29081; // bStats插件ID
            Metrics metrics = new Metrics(this, pluginId);
            
            // bStats calls each supplier whenever it reports, so the count chart reads the current
            // map and follows reloads.
            metrics.addCustomChart(new SingleLineChart("active_players", () -> {
                return getServer().getOnlinePlayers().size();
            }));
            
            metrics.addCustomChart(new SingleLineChart("blocked_enchantments_count", () -> {
                return blockedEnchantments.size();
            }));
        } else {
            getLogger().info("bStats metrics are disabled in config.yml");
        }
        
        getLogger().info("EnchantLimit has been enabled!");
        getLogger().info("Blocked enchantments: " + blockedEnchantments.size());
    }
    
    @Override
    public void onDisable() {
        getLogger().info("EnchantLimit has been disabled!");
    }
    
    private void loadConfig() {
        FileConfiguration config = getConfig();
        blockedEnchantments = new HashMap<>();
        
        // A missing key counts as true; the flag is only acted on in onEnable, so a reload changes
        // it without starting or stopping metrics.
        bstatsEnabled = config.getBoolean("bstats-enabled", true);
        
        if (config.contains("blocked-enchantments")) {
            Set<String> enchantKeys = config.getConfigurationSection("blocked-enchantments").getKeys(false);
            
            // getKeys(false) yields only the direct children of blocked-enchantments, one per
            // enchantment name. Names are upper-cased before lookup. A name that resolves to
            // nothing is logged and skipped, and an exception only skips that one entry.
            for (String enchantKey : enchantKeys) {
                try {
                    Enchantment enchant = Enchantment.getByName(enchantKey.toUpperCase());
                    if (enchant != null) {
                        int maxLevel = config.getInt("blocked-enchantments." + enchantKey);
                        blockedEnchantments.put(enchant, maxLevel);
                        getLogger().info("Blocked enchantment: " + enchantKey + " (max level: " + maxLevel + ")");
                    } else {
                        getLogger().warning("Unknown enchantment: " + enchantKey + ". Skipping...");
                    }
                } catch (Exception e) {
                    getLogger().warning("Error loading enchantment " + enchantKey + ": " + e.getMessage());
                }
            }
        }
    }
    
    /**
     * 检查附魔是否被禁用或超过允许等级
     */
    public boolean isEnchantmentBlocked(Enchantment enchantment, int level) {
        // With a limit of 3, level 4 gives true and level 3 gives false; with a limit of 0 every
        // level gives true; an unlisted enchantment always gives false.
        if (!blockedEnchantments.containsKey(enchantment)) {
            return false;
        }
        
        int maxAllowedLevel = blockedEnchantments.get(enchantment);
        if (maxAllowedLevel == 0) {
            return true;
        }
        return level > maxAllowedLevel;
    }
    
    /**
     * 获取附魔允许的最大等级
     */
    public int getMaxAllowedLevel(Enchantment enchantment) {
        // -1 marks an unrestricted enchantment, kept apart from 0, which means fully blocked.
        return blockedEnchantments.getOrDefault(enchantment, -1);
    }
    
    /**
     * 获取受限附魔数量
     */
    public int getBlockedEnchantmentsCount() {
        return blockedEnchantments.size();
    }
    
    /**
     * 将附魔等级降级到允许的最大等级
     * @param enchantment 附魔
     * @param level 当前等级
     * @return 降级后的等级，如果被禁用则返回0
     */
    public int downgradeEnchantmentLevel(Enchantment enchantment, int level) {
        // With a limit of 3, level 5 becomes 3 and level 2 stays 2; with a limit of 0 the result
        // is 0, which callers treat as remove.
        if (!blockedEnchantments.containsKey(enchantment)) {
            return level; // 不是受限附魔，保持原等级
        }
        
        int maxAllowedLevel = blockedEnchantments.get(enchantment);
        if (maxAllowedLevel == 0) {
            return 0; // 完全禁用
        }
        
        if (level > maxAllowedLevel) {
            return maxAllowedLevel; // 降级到最大允许等级
        }
        
        return level; // 保持原等级
    }
    
    /**
     * 对物品中的附魔进行降级
     * @param item 要处理的物品堆
     * @return 是否对物品进行了修改
     */
    public boolean downgradeItemEnchantments(ItemStack item) {
        return downgradeItemEnchantments(item, null);
    }
    
    /**
     * 对物品中的附魔进行降级（带玩家上下文）
     * @param item 要处理的物品堆
     * @param player 玩家上下文（可为null）
     * @return 是否对物品进行了修改
     */
    public boolean downgradeItemEnchantments(ItemStack item, Player player) {
        if (item == null || item.getType() == Material.AIR) {
            return false;
        }
        
        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            return false;
        }
        
        boolean changed = false;
        // Iterates a copy because the loop removes and re-adds enchantments on the same meta.
        Map<Enchantment, Integer> enchantments = new HashMap<>(meta.getEnchants());
        
        for (Map.Entry<Enchantment, Integer> entry : enchantments.entrySet()) {
            Enchantment enchant = entry.getKey();
            int currentLevel = entry.getValue();
            
            int newLevel = downgradeEnchantmentLevel(enchant, currentLevel);
            if (newLevel != currentLevel) {
                changed = true;
                // Removes first, then re-adds at the capped level with the level restriction
                // ignored; a result of 0 leaves the enchantment removed.
                meta.removeEnchant(enchant);
                if (newLevel > 0) {
                    meta.addEnchant(enchant, newLevel, true);
                }
            }
        }
        
        if (changed) {
            // getItemMeta hands back a copy, so edits only reach the item once written back;
            // nothing is written when no level changed.
            item.setItemMeta(meta);
        }
        
        return changed;
    }
    
    /**
     * 重载配置
     */
    @Override
    public void reloadConfig() {
        // super re-reads the file from disk first, then loadConfig builds a fresh map from it.
        super.reloadConfig();
        loadConfig();
    }
}
