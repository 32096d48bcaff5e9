/*
 * Loads the mod's config on start and holds it in a static field; getConfig returns null until
 * onInitialize runs, and each later call replaces it.
 */
package com.garvitix;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GarviTix implements ModInitializer {
    private static final Logger LOGGER = LoggerFactory.getLogger("garvitix");

    private static GarviTixConfig config;

    @Override
    public void onInitialize() {
        config = GarviTixConfig.load(LOGGER);
    }

    public static GarviTixConfig getConfig() {
        return config;
    }
}
