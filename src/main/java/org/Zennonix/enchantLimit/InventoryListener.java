/*
 * Enforces the limits on items players hold or handle: on join, on inventory clicks outside
 * enchanting and anvil screens, on death drops and on pickup. The static checkPlayerInventory is
 * also what the plugin's repeating task calls for each online player. Each path hands ItemStacks
 * to downgradeItemEnchantments, which edits them in place and reports whether anything changed.
 * The handlers run at MONITOR priority and never cancel events; they only rewrite item
 * enchantments.
 */
package org.Zennonix.enchantLimit;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class InventoryListener implements Listener {
    
    private final EnchantLimit plugin;
    
    public InventoryListener(EnchantLimit plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerJoin(PlayerJoinEvent event) {
        checkPlayerInventory(event.getPlayer(), plugin);
    }
    
    @EventHandler(priority = EventPriority.MONITOR)
    public void onInventoryClick(InventoryClickEvent event) {
        // Only players are handled; any other clicker is ignored.
        if (!(event.getWhoClicked() instanceof Player)) {
            return;
        }
        
        // 检查是否是附魔台或铁砧
        if (event.getInventory().getType() == InventoryType.ENCHANTING ||
            event.getInventory().getType() == InventoryType.ANVIL) {
            return; // 这些由专门的事件处理
        }
        
        Player player = (Player) event.getWhoClicked();
        
        // 检查被点击/移动的物品
        ItemStack clickedItem = event.getCurrentItem();
        if (clickedItem != null) {
            plugin.downgradeItemEnchantments(clickedItem);
        }
        
        // 检查鼠标上的物品
        ItemStack cursorItem = event.getCursor();
        if (cursorItem != null) {
            plugin.downgradeItemEnchantments(cursorItem);
        }
        
        // 如果是玩家自己的背包，检查整个背包
        if (event.getInventory().getType() == InventoryType.CRAFTING) {
            checkPlayerInventory(player, plugin);
        }
    }
    
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerDeath(PlayerDeathEvent event) {
        // 检查被掉落的物品
        for (ItemStack item : event.getDrops()) {
            if (item != null) {
                plugin.downgradeItemEnchantments(item);
            }
        }
    }
    
    @EventHandler(priority = EventPriority.MONITOR)
    public void onEntityPickupItem(EntityPickupItemEvent event) {
        if (!(event.getEntity() instanceof Player)) {
            return;
        }
        
        ItemStack item = event.getItem().getItemStack();
        
        if (item != null) {
            plugin.downgradeItemEnchantments(item);
            // Writes the edited stack back onto the picked-up item entity.
            event.getItem().setItemStack(item);
        }
    }
    
    /**
     * 检查玩家整个背包
     */
    public static void checkPlayerInventory(Player player, EnchantLimit plugin) {
        PlayerInventory inventory = player.getInventory();
        boolean changed = false;
        
        // 检查主背包 (0-35)
        for (int i = 0; i < 36; i++) {
            ItemStack item = inventory.getItem(i);
            if (item != null && plugin.downgradeItemEnchantments(item)) {
                changed = true;
                // Writing the stack back keeps the slot holding the edited item.
                inventory.setItem(i, item);
            }
        }
        
        // 检查盔甲 (使用getHelmet()等方法)
        ItemStack helmet = inventory.getHelmet();
        if (helmet != null && plugin.downgradeItemEnchantments(helmet)) {
            changed = true;
            inventory.setHelmet(helmet);
        }
        
        ItemStack chestplate = inventory.getChestplate();
        if (chestplate != null && plugin.downgradeItemEnchantments(chestplate)) {
            changed = true;
            inventory.setChestplate(chestplate);
        }
        
        ItemStack leggings = inventory.getLeggings();
        if (leggings != null && plugin.downgradeItemEnchantments(leggings)) {
            changed = true;
            inventory.setLeggings(leggings);
        }
        
        ItemStack boots = inventory.getBoots();
        if (boots != null && plugin.downgradeItemEnchantments(boots)) {
            changed = true;
            inventory.setBoots(boots);
        }
        
        // 检查副手
        ItemStack offhand = inventory.getItemInOffHand();
        if (offhand != null && plugin.downgradeItemEnchantments(offhand)) {
            changed = true;
            inventory.setItemInOffHand(offhand);
        }
        
        // The client refresh is sent once, and only when some slot changed.
        if (changed) {
            // 更新客户端显示
            player.updateInventory();
        }
    }
}
