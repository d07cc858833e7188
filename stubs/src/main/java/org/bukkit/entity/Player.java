// Bukkit server API stand-in.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements Entity, CommandSender {
    private final PlayerInventory inventory = new PlayerInventory();

    public PlayerInventory getInventory() { return inventory; }
    public void updateInventory() {} // no client to resync
    /**
     * Prints to stdout; no client receives it.
     */
    public void sendMessage(String message) { System.out.println(message); }
}
