// Stand-in for the Minecraft server's Bukkit API, not the real server: only what this plug-in calls.
package org.bukkit;

public record Location(World world, double x, double y, double z) {
}
