// Stand-in for the Minecraft server's Bukkit API, not the real server: only what this plug-in calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Keeps a type, a fixed amount and its own meta copy, which setItemMeta, getItemMeta and clone
 * each copy again.
 */
public class ItemStack {

    private Material type;
    private final int amount;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type){
        this(type, 1);
    }

    public ItemStack(Material type, int amount){
        this.type = type;
        this.amount = amount;
    }

    public Material getType(){
        return type;
    }

    public void setType(Material type){
        this.type = type;
    }

    public ItemMeta getItemMeta(){
        return type == Material.AIR ? null : meta.clone();
    }

    public void setItemMeta(ItemMeta meta){
        this.meta = meta.clone();
    }

    @Override
    public ItemStack clone(){
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(meta);
        return copy;
    }

    @Override
    public boolean equals(Object other){
        return other instanceof ItemStack item && type == item.type && amount == item.amount && meta.equals(item.meta);
    }

    @Override
    public String toString(){
        return type + " x" + amount + meta;
    }
}
