// Bukkit server API stand-in.
package org.bukkit.configuration;

import java.util.*;

public class ConfigurationSection {
    protected Map<String, Object> values = new LinkedHashMap<>();

    /**
     * The deep argument is ignored and only top-level keys come back; Bukkit with true also lists
     * nested paths.
     */
    public Set<String> getKeys(boolean deep) { return values.keySet(); }
    public boolean contains(String path) { return get(path) != null; }
    public boolean isSet(String path) { return get(path) != null; }
    public int getInt(String path) { return get(path) instanceof Number number ? number.intValue() : 0; }
    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean value ? value : def; }
    public String getString(String path) { return Objects.toString(get(path), null); }
    // copied at once, as copyDefaults(true) does
    public void addDefault(String path, Object value) { values.putIfAbsent(path, value); }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        ConfigurationSection section = new ConfigurationSection();
        section.values = get(path) instanceof Map map ? map : null;
        return section.values == null ? null : section;
    }

    // "a.b" is key b of section a
    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return value;
    }
}
