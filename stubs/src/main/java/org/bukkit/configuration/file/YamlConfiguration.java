package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

// Stand-in for Bukkit's YamlConfiguration: a YAML file read through SnakeYAML.
public class YamlConfiguration extends FileConfiguration {

    // A missing or unreadable file gives an empty configuration, as on a server.
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (InputStream in = Files.newInputStream(file.toPath())) {
            config.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.err.println("Cannot load " + file + ": " + e);
        }
        return config;
    }

    public void load(Reader reader) {
        Object loaded = new Yaml().load(reader);
        if (loaded instanceof Map) root = (Map<?, ?>) loaded;
    }
}
