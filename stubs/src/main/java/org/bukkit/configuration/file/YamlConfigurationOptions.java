// Bukkit server API stand-in.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    String header = "";

    public YamlConfigurationOptions header(String header) {
        this.header = header;
        return this;
    }

    /**
     * Flag ignored; defaults always copied.
     */
    public YamlConfigurationOptions copyDefaults(boolean copyDefaults) { return this; }
}
