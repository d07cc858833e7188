// Bukkit server API stand-in, not a Minecraft server.
package org.bukkit;

import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;

public class Server implements BukkitScheduler {
    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Player> onlinePlayers = new ArrayList<>();
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private long currentTick;

    private record Task(Runnable runnable, long nextTick, long period) implements BukkitTask {}

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.server = this;
    }

    // commands run on the tick thread
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        Plugin plugin = server.loadPlugin();
        server.pluginManager.enablePlugin(plugin);
        ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor();
        mainThread.scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
        new BufferedReader(new InputStreamReader(System.in)).lines().takeWhile(line -> !line.equals("stop"))
                .forEach(line -> mainThread.execute(() -> server.dispatchCommand(System.out::println, line)));
        mainThread.submit(() -> server.pluginManager.disablePlugin(plugin)).get();
        System.exit(0);
    }

    public Plugin loadPlugin() throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(
                getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        description.getCommands().keySet().forEach(name -> commands.put(name.toString(), new PluginCommand()));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, description.getName()));
        return plugin;
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public PluginCommand getPluginCommand(String name) { return commands.get(name); }
    public BukkitScheduler getScheduler() { return this; }
    /**
     * Returns the mutable list itself, so callers can add players; Bukkit returns an unmodifiable
     * view.
     */
    public Collection<Player> getOnlinePlayers() { return onlinePlayers; }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void tick() {
        currentTick++;
        for (Task task : tasks) {
            if (task.nextTick <= currentTick) {
                tasks.remove(task);
                if (task.period > 0) {
                    tasks.add(new Task(task.runnable, task.nextTick + task.period, task.period));
                }
                task.runnable.run();
            }
        }
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) { return runTaskTimer(plugin, task, 0, -1); }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        Task scheduled = new Task(task, currentTick + delay, period);
        tasks.add(scheduled);
        return scheduled;
    }
}
