// Stand-in for the Minecraft server's Bukkit API, not the real server: only what this plug-in calls.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Names start empty and lore is kept as a copied list or null, where an empty list counts as none;
 * equals compares all three.
 */
public class ItemMeta {

    private String displayName = "";
    private String localizedName = "";
    private List<String> lore;

    public String getDisplayName(){
        return displayName;
    }

    public void setDisplayName(String name){
        displayName = name;
    }

    public void setLocalizedName(String name){
        localizedName = name;
    }

    //a copy, null when there is no lore
    public List<String> getLore(){
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore){
        this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
    }

    @Override
    public ItemMeta clone(){
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        copy.localizedName = localizedName;
        copy.lore = lore;
        return copy;
    }

    @Override
    public boolean equals(Object other){
        return other instanceof ItemMeta meta && displayName.equals(meta.displayName) && localizedName.equals(meta.localizedName) && Objects.equals(lore, meta.lore);
    }

    @Override
    public String toString(){
        return (displayName.isEmpty() ? "" : " \"" + displayName + "\"") + (lore == null ? "" : " lore " + lore);
    }
}
