// Stand-in for the Minecraft server's Bukkit API, not the real server: only what this plug-in calls.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;

public class Player extends CommandSender {

    private final UUID uuid;
    private final World world;
    private final Inventory inventory = new Inventory(36, "Inventory");
    private final Map<String, FixedMetadataValue> metadata = new HashMap<>();
    private InventoryView view;
    private ItemStack cursor;

    public Player(Server server, String name, World world){
        super(server, name);
        // The UUID comes from the name alone, so a name gets the same UUID in every run, unlike an
        // online-mode server, where it is the account's UUID.
        this.uuid = UUID.nameUUIDFromBytes(name.getBytes());
        this.world = world;
    }

    public UUID getUniqueId(){
        return uuid;
    }

    public World getWorld(){
        return world;
    }

    public Location getLocation(){
        return new Location(world, 0, 64, 0);
    }

    public Inventory getInventory(){
        return inventory;
    }

    public boolean hasMetadata(String key){
        return metadata.containsKey(key);
    }

    public List<FixedMetadataValue> getMetadata(String key){
        return hasMetadata(key) ? List.of(metadata.get(key)) : List.of();
    }

    public void setMetadata(String key, FixedMetadataValue value){
        metadata.put(key, value);
    }

    /**
     * The plugin argument is ignored and the whole key goes, unlike Bukkit, which removes only
     * that plugin's value.
     */
    public void removeMetadata(String key, Plugin plugin){
        metadata.remove(key);
    }

    public InventoryView getOpenInventory(){
        return view;
    }

    public void openInventory(Inventory top){
        view = new InventoryView(top);
    }

    public void closeInventory(){
        if(view != null){
            getServer().getPluginManager().callEvent(new InventoryCloseEvent(view, this));
            view = null;
        }
    }

    public ItemStack getItemOnCursor(){
        return cursor == null ? new ItemStack(Material.AIR) : cursor;
    }

    public void setItemOnCursor(ItemStack item){
        cursor = item;
    }
}
