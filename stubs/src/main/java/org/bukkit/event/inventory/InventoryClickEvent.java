// Bukkit server API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.inventory.*;

public record InventoryClickEvent(Entity getWhoClicked, Inventory getInventory, ItemStack getCurrentItem,
        ItemStack getCursor) implements Event {}
