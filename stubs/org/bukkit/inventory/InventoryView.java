// Stand-in for the Minecraft server's Bukkit API, not the real server: only what this plug-in calls.
package org.bukkit.inventory;

public record InventoryView(Inventory getTopInventory) {

    public String getTitle(){
        return getTopInventory.title;
    }
}
