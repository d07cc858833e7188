/*
 * Passes each prepared anvil result to the plugin's downgradeItemEnchantments at HIGHEST priority,
 * so handlers at lower priorities have already run, and sets the result on the event again
 * whenever that call returns true.
 */
package org.Zennonix.enchantLimit;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.ItemStack;

public class AnvilListener implements Listener {
    
    private final EnchantLimit plugin;
    
    public AnvilListener(EnchantLimit plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPrepareAnvil(PrepareAnvilEvent event) {
        ItemStack result = event.getResult();
        if (plugin.downgradeItemEnchantments(result)) {
            event.setResult(result);
        }
    }
}
