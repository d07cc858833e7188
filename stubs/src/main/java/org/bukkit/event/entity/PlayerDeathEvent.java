// Bukkit server API stand-in.
package org.bukkit.event.entity;

import java.util.List;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public record PlayerDeathEvent(List<ItemStack> getDrops) implements Event {}
