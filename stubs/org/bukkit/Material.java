// Stand-in for the Minecraft server's Bukkit API, not the real server: only what this plug-in calls.
package org.bukkit;

public enum Material {
    AIR, BLACK_STAINED_GLASS_PANE, LIGHT_GRAY_STAINED_GLASS_PANE, OAK_SIGN, RED_WOOL, GREEN_WOOL,
    DIAMOND, EMERALD, GOLD_INGOT, IRON_INGOT, DIRT
}
