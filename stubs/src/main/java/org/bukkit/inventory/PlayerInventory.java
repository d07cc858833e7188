// Bukkit server API stand-in.
package org.bukkit.inventory;

// 0-35 main, 36-39 boots to helmet, 40 off-hand
public class PlayerInventory {
    private final ItemStack[] items = new ItemStack[41];

    public ItemStack getItem(int index) { return items[index]; }
    public void setItem(int index, ItemStack item) { items[index] = item; }
    public ItemStack getBoots() { return items[36]; }
    public void setBoots(ItemStack item) { items[36] = item; }
    public ItemStack getLeggings() { return items[37]; }
    public void setLeggings(ItemStack item) { items[37] = item; }
    public ItemStack getChestplate() { return items[38]; }
    public void setChestplate(ItemStack item) { items[38] = item; }
    public ItemStack getHelmet() { return items[39]; }
    public void setHelmet(ItemStack item) { items[39] = item; }
    public ItemStack getItemInOffHand() { return items[40]; }
    public void setItemInOffHand(ItemStack item) { items[40] = item; }
}
