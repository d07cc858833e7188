/*
 * Caps the enchantments an enchanting table is about to apply, at HIGHEST priority so changes made
 * at lower priorities are already in the map. Each offered enchantment goes through the plugin's
 * downgrade rule: capped ones keep the reduced level and fully blocked ones are dropped.
 */
package org.Zennonix.enchantLimit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;

public class EnchantingTableListener implements Listener {
    
    private final EnchantLimit plugin;
    
    public EnchantingTableListener(EnchantLimit plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEnchantItem(EnchantItemEvent event) {
        // 获取要添加的附魔
        Map<Enchantment, Integer> enchantments = event.getEnchantsToAdd();
        Map<Enchantment, Integer> modifiedEnchants = new HashMap<>();
        boolean changed = false;
        
        // For example SHARPNESS 5 with a limit of 3 is kept as 3, while an enchantment limited to
        // 0 is left out of modifiedEnchants.
        for (Map.Entry<Enchantment, Integer> entry : enchantments.entrySet()) {
            Enchantment enchant = entry.getKey();
            int level = entry.getValue();
            
            int newLevel = plugin.downgradeEnchantmentLevel(enchant, level);
            if (newLevel != level) {
                changed = true;
            }
            
            if (newLevel > 0) {
                modifiedEnchants.put(enchant, newLevel);
            }
        }
        
        // The event's own map is edited in place, as that map is what gets applied; it stays
        // untouched when no level changed.
        if (changed) {
            // 清除原有要添加的附魔，并加入降级后的附魔
            event.getEnchantsToAdd().clear();
            event.getEnchantsToAdd().putAll(modifiedEnchants);
        }
    }
}
