// Stand-in for the Minecraft server's Bukkit API, not the real server: only what this plug-in calls.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.inventory.Inventory;

public final class Bukkit {

    public static Logger getLogger(){
        return Logger.getLogger("Server");
    }

    public static Inventory createInventory(Object owner, int size, String title){
        return new Inventory(size, title);
    }
}
