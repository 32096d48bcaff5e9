/*
 * Holds three mod settings and persists them as a properties file in the Fabric config directory.
 * load starts from defaults and, when the file is missing, writes them out first. It then reads
 * the file back and overrides each field whose key is present and parses; a read error leaves
 * every default in place. save writes the current fields under the same keys that load reads.
 * Setters and load apply the same floors: the cooldown is at least 0 seconds and the refresh is at
 * least 40 ticks.
 */
package com.garvitix;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;

public final class GarviTixConfig {
    public static final String DEFAULT_MENU_ACCESS_MODE = "COMMAND";

    private static final String FILE_NAME = "garvitix.properties";

    private long discordStartCooldownSeconds = 15L;
    private long joinMenuRefreshTicks = 60L;
    private String menuAccessMode = DEFAULT_MENU_ACCESS_MODE;

    public static GarviTixConfig load(Logger logger) {
        GarviTixConfig config = new GarviTixConfig();
        Path path = getConfigPath();
        Properties properties = new Properties();

        // If this save fails, the read below fails too, so load logs a warning and returns the
        // defaults.
        if (Files.notExists(path)) {
            config.save(logger);
        }

        try (InputStream inputStream = Files.newInputStream(path)) {
            properties.load(inputStream);
        } catch (IOException exception) {
            logger.warn("Failed to read config, using defaults", exception);
            return config;
        }

        // Negative values are raised to 0, the same floor setDiscordStartCooldownSeconds applies.
        config.discordStartCooldownSeconds = Math.max(0L, parseLong(properties.getProperty("discord-start-cooldown-seconds"), 15L));
        // Values below 40 are raised to 40 and unparseable ones fall back to 60, so "10" gives 40
        // and "abc" gives 60.
        config.joinMenuRefreshTicks = Math.max(40L, parseLong(properties.getProperty("join-menu-refresh-ticks"), 60L));
        // The mode is taken as written, without trimming or checking; the default applies only
        // when the key is absent.
        config.menuAccessMode = properties.getProperty("menu-access-mode", DEFAULT_MENU_ACCESS_MODE);
        return config;
    }

    public void save(Logger logger) {
        Path path = getConfigPath();
        Properties properties = new Properties();
        properties.setProperty("discord-start-cooldown-seconds", Long.toString(this.discordStartCooldownSeconds));
        properties.setProperty("join-menu-refresh-ticks", Long.toString(this.joinMenuRefreshTicks));
        properties.setProperty("menu-access-mode", this.menuAccessMode);

        try {
            // Parent directories are created first so a fresh config directory doesn't make
            // newOutputStream throw; an existing file is truncated and rewritten.
            Files.createDirectories(path.getParent());
            try (OutputStream outputStream = Files.newOutputStream(path)) {
                properties.store(outputStream, "GarviTix Fabric config");
            }
        } catch (IOException exception) {
            // Write errors are only logged, so callers get no signal that the file on disk is
            // stale.
            logger.warn("Failed to write config", exception);
        }
    }

    public static Path getConfigPath() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }

    private static long parseLong(String rawValue, long fallback) {
        if (rawValue == null) {
            return fallback;
        }
        try {
            // Surrounding whitespace is trimmed, so " 20 " yields 20; null or non-numeric text
            // returns the fallback.
            return Long.parseLong(rawValue.trim());
        } catch (NumberFormatException exception) {
            return fallback;
        }
    }

    public long getDiscordStartCooldownSeconds() {
        return this.discordStartCooldownSeconds;
    }

    public void setDiscordStartCooldownSeconds(long discordStartCooldownSeconds) {
        this.discordStartCooldownSeconds = Math.max(0L, discordStartCooldownSeconds);
    }

    public long getJoinMenuRefreshTicks() {
        return this.joinMenuRefreshTicks;
    }

    public void setJoinMenuRefreshTicks(long joinMenuRefreshTicks) {
        this.joinMenuRefreshTicks = Math.max(40L, joinMenuRefreshTicks);
    }

    public String getMenuAccessMode() {
        return this.menuAccessMode;
    }

    public void setMenuAccessMode(String menuAccessMode) {
        // Null becomes COMMAND, so save never hands a null value to Properties.setProperty, which
        // would throw.
        this.menuAccessMode = menuAccessMode == null ? DEFAULT_MENU_ACCESS_MODE : menuAccessMode;
    }
}
