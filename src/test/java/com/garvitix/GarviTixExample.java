package com.garvitix;

/**
 * Does the loader's part: starts the mod, then prints its config file and the values it holds.
 */
public final class GarviTixExample {
    public static void main(String[] args) {
        new GarviTix().onInitialize();
        GarviTixConfig config = GarviTix.getConfig();
        // The path comes first, then each value in the file's own key=value form.
        System.out.println(GarviTixConfig.getConfigPath());
        System.out.println("discord-start-cooldown-seconds=" + config.getDiscordStartCooldownSeconds());
        System.out.println("join-menu-refresh-ticks=" + config.getJoinMenuRefreshTicks());
        System.out.println("menu-access-mode=" + config.getMenuAccessMode());
    }
}
