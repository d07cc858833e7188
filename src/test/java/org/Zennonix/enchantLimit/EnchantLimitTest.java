/*
 * Drives the plugin through the stub server. Each test gets a fresh temp folder and a new server
 * loaded from plugin.yml. The config caps sharpness at 3 and unbreaking at 1, bans mending and
 * names one unknown key. A player's 41 slots all hold an OVER sword. Tests fire events, ticks or
 * commands and compare enchantments with OVER and FIXED, or check captured log lines and replies.
 */
package org.Zennonix.enchantLimit;

import static org.bukkit.enchantments.Enchantment.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.*;
import java.util.stream.Stream;
import org.bukkit.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class EnchantLimitTest {

    /**
     * With the default test config, sharpness 5 drops to 3, banned mending goes and uncapped
     * efficiency 5 stays, which gives FIXED.
     */
    static final Map<Enchantment, Integer> OVER = Map.of(SHARPNESS, 5, MENDING, 1, EFFICIENCY, 5);
    static final Map<Enchantment, Integer> FIXED = Map.of(SHARPNESS, 3, EFFICIENCY, 5);

    /**
     * Serves as the plugins folder; the plugin's data folder is its subfolder named by plugin.yml,
     * which writeConfig takes to be EnchantLimit.
     */
    @TempDir
    File folder;
    Server server;
    EnchantLimit plugin;
    final List<String> log = new ArrayList<>();
    final List<String> messages = new ArrayList<>();
    final Player player = new Player();
    final PlayerInventory inventory = player.getInventory();

    @BeforeEach
    void enable() throws Exception {
        for (int slot = 0; slot <= 40; slot++) {
            inventory.setItem(slot, item(OVER));
        }
        // Lower- and mixed-case keys still resolve, and fake matches no enchantment, which
        // enablingLoadsTheConfig checks through the skip warning.
        enable("bstats-enabled: false\nblocked-enchantments: {sharpness: 3, MENDING: 0, Unbreaking: 1, fake: 2}");
    }

    void enable(String config) throws Exception {
        // Each new Server also becomes Bukkit's static server, replacing any earlier one.
        server = new Server(folder);
        writeConfig(config);
        plugin = (EnchantLimit) server.loadPlugin();
        // Added after loading but before enabling, so lines logged during onEnable land in log.
        plugin.getLogger().addHandler(new Handler() {
            public void publish(LogRecord record) { log.add(record.getMessage()); }
            public void flush() {}
            public void close() {}
        });
        server.getPluginManager().enablePlugin(plugin);
    }

    void writeConfig(String config) throws Exception {
        File file = new File(folder, "EnchantLimit/config.yml");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), config);
    }

    void call(Event event) {
        server.getPluginManager().callEvent(event);
    }

    static ItemStack item(Map<Enchantment, Integer> enchants) {
        ItemStack item = new ItemStack(Material.DIAMOND_SWORD);
        // getItemMeta gives a copy here, so enchantments go onto it and are stored back with
        // setItemMeta; true lifts the level cap.
        var meta = item.getItemMeta();
        enchants.forEach((enchant, level) -> meta.addEnchant(enchant, level, true));
        item.setItemMeta(meta);
        return item;
    }

    static Map<Enchantment, Integer> enchants(ItemStack item) {
        return item.getItemMeta().getEnchants();
    }

    void assertInventory(Map<Enchantment, Integer> expected) {
        for (int slot = 0; slot <= 40; slot++) {
            assertEquals(expected, enchants(inventory.getItem(slot)));
        }
    }

    @Test
    void enablingLoadsTheConfig() {
        // The -1 is efficiency, which the config leaves out.
        assertEquals(List.of(3, 0, 1, -1),
                Stream.of(SHARPNESS, MENDING, UNBREAKING, EFFICIENCY).map(plugin::getMaxAllowedLevel).toList());
        assertTrue(log.contains("Unknown enchantment: fake. Skipping..."));
    }

    @Test
    void enchantingTable() {
        // A mutable copy, because the map is expected to change in place.
        EnchantItemEvent event = new EnchantItemEvent(new HashMap<>(OVER));
        call(event);
        assertEquals(FIXED, event.getEnchantsToAdd());
    }

    @Test
    void inventoryClick() {
        ItemStack clicked = item(OVER);
        ItemStack cursor = item(OVER);
        // In a chest the clicked item and the cursor are fixed, but the player's slots are not.
        call(new InventoryClickEvent(player, () -> InventoryType.CHEST, clicked, cursor));
        assertEquals(FIXED, enchants(clicked));
        assertEquals(FIXED, enchants(cursor));
        assertInventory(OVER);

        // A click in the player's own crafting view, even with no items, fixes all 41 slots.
        call(new InventoryClickEvent(player, () -> InventoryType.CRAFTING, null, null));
        assertInventory(FIXED);

        // Enchanting and anvil views leave the clicked item over the limit.
        for (InventoryType type : List.of(InventoryType.ENCHANTING, InventoryType.ANVIL)) {
            call(new InventoryClickEvent(player, () -> type, clicked = item(OVER), null));
            assertEquals(OVER, enchants(clicked));
        }
    }

    @Test
    void join() {
        call(new PlayerJoinEvent(player));
        assertInventory(FIXED);
    }

    @Test
    void death() {
        ItemStack drop = item(OVER);
        call(new PlayerDeathEvent(List.of(drop)));
        assertEquals(FIXED, enchants(drop));
    }

    @Test
    void pickupByPlayersOnly() {
        // getItemStack returns a clone, so FIXED shows only if the listener stores the item back;
        // a non-player entity changes nothing.
        Item item = new Item(item(OVER));
        call(new EntityPickupItemEvent(new Entity() {}, item));
        assertEquals(OVER, enchants(item.getItemStack()));
        call(new EntityPickupItemEvent(player, item));
        assertEquals(FIXED, enchants(item.getItemStack()));
    }

    @Test
    void onlinePlayersEvery100Ticks() {
        server.getOnlinePlayers().add(player);
        // 99 ticks leave the slots alone and the 100th fixes them, pinning the scan of online
        // players to tick 100.
        for (int tick = 1; tick < 100; tick++) {
            server.tick();
        }
        assertInventory(OVER);
        server.tick();
        assertInventory(FIXED);
    }

    @Test
    void anvil() {
        PrepareAnvilEvent event = new PrepareAnvilEvent(item(OVER));
        call(event);
        assertEquals(FIXED, enchants(event.getResult()));
        // A null result must not throw.
        call(new PrepareAnvilEvent(null));
    }

    @Test
    void reloadAndList() throws Exception {
        // Order follows Enchantment.values(), and efficiency is absent because it is uncapped.
        server.dispatchCommand(messages::add, "enchantlimit list");
        // The new config replaces the old entries, so reload reports 1 and the uppercase LIST
        // shows only efficiency.
        writeConfig("blocked-enchantments:\n  efficiency: 2\n");
        server.dispatchCommand(messages::add, "enchantlimit reload");
        server.dispatchCommand(messages::add, "enchantlimit LIST");
        assertEquals(List.of("- SHARPNESS: max level 3", "- UNBREAKING: max level 1", "- MENDING: banned",
                "EnchantLimit config reloaded. Blocked enchantments: 1", "- EFFICIENCY: max level 2"), messages);
    }

    @Test
    void usageAndTabCompletion() {
        server.dispatchCommand(messages::add, "enchantlimit");
        server.dispatchCommand(messages::add, "enchantlimit foo");
        assertEquals(Collections.nCopies(2, "Usage: /enchantlimit <reload|list>"), messages);

        var completer = plugin.getCommand("enchantlimit").getTabCompleter();
        assertEquals(List.of("reload", "list"), completer.onTabComplete(null, null, "", new String[] {""}));
        assertEquals(List.of("list"), completer.onTabComplete(null, null, "", new String[] {"L"}));
        assertEquals(List.of(), completer.onTabComplete(null, null, "", new String[] {"list", ""}));
    }

    @Test
    void bStatsFollowsTheConfig() throws Exception {
        // The default test config turns bStats off, so nothing is written under folder/bStats.
        assertTrue(log.contains("bStats metrics are disabled in config.yml"));
        assertFalse(new File(folder, "bStats").exists());

        enable("bstats-enabled: true");
        // bStats then writes its config under the plugins folder, not the plugin's own data
        // folder.
        assertTrue(new File(folder, "bStats/config.yml").exists());
    }
}
