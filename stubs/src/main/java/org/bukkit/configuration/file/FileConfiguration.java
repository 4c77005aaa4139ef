package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

// Stand-in for Bukkit's FileConfiguration: values read by dotted path.
public abstract class FileConfiguration {
    protected Map<?, ?> root = Collections.emptyMap();

    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) return null;
            // Keys are matched as loaded, so a numeric YAML key is not found by its digits; Bukkit
            // stores every key as a string.
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value instanceof Map || value instanceof List ? null : value == null ? null : value.toString();
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object element : (List<?>) value) {
                if (element != null && !(element instanceof Map) && !(element instanceof List)) list.add(element.toString());
            }
        }
        return list;
    }

    public boolean getBoolean(String path) {
        Object value = get(path);
        return value instanceof Boolean && (Boolean) value;
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
