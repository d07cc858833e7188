// Bukkit server API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.*;
import org.bukkit.event.Event;

public record EntityPickupItemEvent(Entity getEntity, Item getItem) implements Event {}
