package seldanex.ui;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import com.alibaba.fastjson.JSON;
import com.jediterm.terminal.ui.JediTermWidget;

import seldanex.AppPaths;
import seldanex.SessionConfig;
import seldanex.filesystem.JsonFileFilter;

/**
 * The saved connections: one JSON file each in AppPaths.connDir.
 */
public class ConfigStore {

    public static class Config {
    }

    final JsonFileFilter filter = new JsonFileFilter();

    /** Reads the config of the file for a connection of the widget. */
    public SessionConfig connect(JediTermWidget widget, String configFilePath) {
        return read(configFilePath);
    }

    /** Reads the widget's config again from its file. */
    public SessionConfig reconnectWidget(JediTermWidget widget) {
        return read(widget.getConnectConfig_cache().getFilePath());
    }

    public SessionConfig read(String path) {
        File file = new File(path);
        try {
            SessionConfig config = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), SessionConfig.class);
            if (config.getId() == null) {
                config.setId(file.getName().replaceAll("(?i)\\.json$", ""));
            }
            config.setFilePath(file.getPath());
            return config;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reads the saved connections again, sorted by title; unreadable files are left out. */
    public ArrayList<SessionConfig> reload() {
        ArrayList<SessionConfig> list = new ArrayList<SessionConfig>();
        File[] files = new File(AppPaths.connDir).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (filter.accept(new VirtualFile(file.getPath()))) {
                    try {
                        list.add(read(file.getPath()));
                    } catch (RuntimeException e) {
                        seldanex.Logger.logMessage("读取连接失败 " + file + " " + e);
                    }
                }
            }
        }
        list.sort((a, b) -> a.getTitle().compareToIgnoreCase(b.getTitle()));
        return list;
    }

    /** Writes the config to its file, named by its id (a new id for a new config). */
    public String save(SessionConfig config) {
        if (config.getId() == null) {
            config.setId(UUID.randomUUID().toString().replace("-", ""));
        }
        File file = new File(AppPaths.connDir, config.getId() + ".json");
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), JSON.toJSONString(config, true).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        config.setFilePath(file.getPath());
        return file.getPath();
    }
}
