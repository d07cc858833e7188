// Bukkit server API stand-in.
package org.bukkit.enchantments;

public enum Enchantment {
    PROTECTION, SHARPNESS, LOOTING, EFFICIENCY, SILK_TOUCH, UNBREAKING, FORTUNE, POWER, MENDING;

    public static Enchantment getByName(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String getName() { return name(); }
}
