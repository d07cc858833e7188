// Bukkit server API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public record PlayerJoinEvent(Player getPlayer) implements Event {}
