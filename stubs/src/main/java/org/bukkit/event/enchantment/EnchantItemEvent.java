// Bukkit server API stand-in.
package org.bukkit.event.enchantment;

import java.util.Map;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.Event;

public record EnchantItemEvent(Map<Enchantment, Integer> getEnchantsToAdd) implements Event {}
