// Stand-in for the Minecraft server's Bukkit API, not the real server: only what this plug-in calls.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {

    public void dropItem(Location location, ItemStack item){
        System.out.println("Dropped " + item + " at " + location.x() + ", " + location.y() + ", " + location.z());
    }
}
