// Bukkit server API stand-in.
package org.bukkit.event.inventory;

public enum InventoryType { CRAFTING, CHEST, ENCHANTING, ANVIL }
