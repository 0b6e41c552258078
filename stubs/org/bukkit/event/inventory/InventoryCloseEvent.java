// Stand-in for the Minecraft server's Bukkit API, not the real server: only what this plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public record InventoryCloseEvent(InventoryView getView, Player getPlayer) {

    public Inventory getInventory(){
        return getView.getTopInventory();
    }
}
