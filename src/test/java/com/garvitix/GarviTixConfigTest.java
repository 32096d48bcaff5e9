/*
 * Tests that GarviTixConfig loads, saves and sets values as expected, using a fresh temporary
 * config folder for each test. A missing file is expected to give the defaults 15, 60 and COMMAND.
 * Out-of-range values are expected to be raised to a floor, and failed reads or writes should not
 * throw.
 */
package com.garvitix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class GarviTixConfigTest {
    private static final Logger LOGGER = LoggerFactory.getLogger(GarviTixConfigTest.class);

    @TempDir
    Path configDir;

    @BeforeEach
    void useTempConfigDir() {
        // The property is set for the whole JVM, so it is set again before each test to put the
        // config path inside that test's own temp folder.
        System.setProperty("fabric.configDir", this.configDir.toString());
    }

    /**
     * Overwrites the config file with exactly this text and then loads it, so each call tests how
     * that text is parsed.
     */
    private static GarviTixConfig loadFrom(String text) throws IOException {
        Files.writeString(GarviTixConfig.getConfigPath(), text);
        return GarviTixConfig.load(LOGGER);
    }

    private static void assertValues(GarviTixConfig config, long cooldown, long ticks, String mode) {
        assertEquals(cooldown, config.getDiscordStartCooldownSeconds());
        assertEquals(ticks, config.getJoinMenuRefreshTicks());
        assertEquals(mode, config.getMenuAccessMode());
    }

    @Test
    void modStartWritesTheDefaultsThenReadsTheEditedFile() throws IOException {
        new GarviTix().onInitialize();
        // The temp folder starts empty, so this checks that the first start wrote the defaults to
        // disk.
        assertTrue(Files.readString(GarviTixConfig.getConfigPath()).contains("menu-access-mode=COMMAND"));
        assertValues(GarviTix.getConfig(), 15L, 60L, "COMMAND");

        // menu-access-mode is left out to show that a missing key keeps its default.
        Files.writeString(GarviTixConfig.getConfigPath(), "discord-start-cooldown-seconds=30\njoin-menu-refresh-ticks=90\n");
        new GarviTix().onInitialize();
        assertValues(GarviTix.getConfig(), 30L, 90L, "COMMAND");
    }

    @Test
    void loadAppliesTheFileRules() throws IOException {
        // Expects the spaces around 30 to be trimmed, 10 ticks to be raised to the floor of 40,
        // and the lowercase mode to be kept unchanged.
        assertValues(loadFrom("discord-start-cooldown-seconds= 30 \njoin-menu-refresh-ticks=10\nmenu-access-mode=any\n"),
                30L, 40L, "any");
        // A blank value and a non-numeric value each fall back to their defaults, 15 and 60.
        assertValues(loadFrom("discord-start-cooldown-seconds=\njoin-menu-refresh-ticks=abc\n"), 15L, 60L, "COMMAND");
        assertValues(loadFrom("discord-start-cooldown-seconds=-5\n"), 0L, 60L, "COMMAND");
    }

    @Test
    void unreadableFileGivesDefaults() throws IOException {
        // A folder in the file's place makes reading fail.
        Files.createDirectory(GarviTixConfig.getConfigPath());
        assertValues(GarviTixConfig.load(LOGGER), 15L, 60L, "COMMAND");
    }

    @Test
    void settersApplyTheirFloorsAndSaveIsReadBack() {
        GarviTixConfig config = GarviTixConfig.load(LOGGER);
        config.setDiscordStartCooldownSeconds(-1L);
        config.setJoinMenuRefreshTicks(5L);
        config.setMenuAccessMode(null);
        assertValues(config, 0L, 40L, "COMMAND");

        config.setDiscordStartCooldownSeconds(20L);
        config.setJoinMenuRefreshTicks(100L);
        config.setMenuAccessMode("BUTTON");
        config.save(LOGGER);
        assertValues(GarviTixConfig.load(LOGGER), 20L, 100L, "BUTTON");
    }

    @Test
    void saveWhereTheFolderCannotBeMadeDoesNotThrow() throws IOException {
        Path blocked = Files.createFile(this.configDir.resolve("blocked"));
        // Points the config folder at an ordinary file, so the folder cannot be created; a size of
        // zero shows nothing was written into the file.
        System.setProperty("fabric.configDir", blocked.toString());
        new GarviTixConfig().save(LOGGER);
        assertEquals(0L, Files.size(blocked));
    }
}
