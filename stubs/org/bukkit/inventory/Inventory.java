// Stand-in for the Minecraft server's Bukkit API, not the real server: only what this plug-in calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;

public class Inventory {

    private final ItemStack[] items;
    final String title;

    public Inventory(int size, String title){
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize(){
        return items.length;
    }

    public ItemStack getItem(int slot){
        return items[slot];
    }

    public void setItem(int slot, ItemStack item){
        items[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    //puts each item into the first empty slot, returns what did not fit
    public List<ItemStack> addItem(ItemStack... added){
        List<ItemStack> left = new ArrayList<>();
        for(ItemStack item : added){
            int slot = Arrays.asList(items).indexOf(null);
            if(slot < 0){
                left.add(item);
            } else {
                setItem(slot, item);
            }
        }
        return left;
    }
}
