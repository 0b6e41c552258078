// Stand-in for the Minecraft server's Bukkit API, not the real server: only what this plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Holds the click's view, clicked inventory, slot, click type and player as given; getCurrentItem
 * reads that inventory's slot directly.
 */
public class InventoryClickEvent {

    private final InventoryView view;
    private final Inventory clicked;
    private final int slot;
    private final ClickType click;
    private final Player whoClicked;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, Inventory clicked, int slot, ClickType click, Player whoClicked){
        this.view = view;
        this.clicked = clicked;
        this.slot = slot;
        this.click = click;
        this.whoClicked = whoClicked;
    }

    public InventoryView getView(){
        return view;
    }

    public Inventory getClickedInventory(){
        return clicked;
    }

    public int getSlot(){
        return slot;
    }

    public ItemStack getCurrentItem(){
        return clicked.getItem(slot);
    }

    public ClickType getClick(){
        return click;
    }

    public Player getWhoClicked(){
        return whoClicked;
    }

    public boolean isCancelled(){
        return cancelled;
    }

    public void setCancelled(boolean cancelled){
        this.cancelled = cancelled;
    }
}
