// Stand-in (stubs/) for the Bukkit API: the plug-in's config.yml, read with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    /**
     * This stub looks up only top-level keys, while Bukkit also follows dotted paths such as "a.b"
     * into nested sections.
     */
    private final Map<String, Object> values;

    // A missing or empty file gives an empty configuration.
    public FileConfiguration(Path file) {
        Map<String, Object> read = null;
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                read = new Yaml().load(reader);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        values = read == null ? Map.of() : read;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(values.get(path));
    }

    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }

    public long getLong(String path) {
        return values.get(path) instanceof Number number ? number.longValue() : 0L;
    }
}
