/*
 * Runs a two-player item trade in one shared 45-slot chest menu. "/tradeinv <name>" stores the
 * offerer's name in the target's "tradeotherplayer" metadata, "deny" drops it, and "accept" opens
 * one Inventory to both players with the accepter's name on the wool in slot 0 and the offerer's
 * on slot 8. The click handler lets each player place and take back items only in their own 3x3
 * grid, tags placed items' lore with their name, and turns their wool green to confirm. Once one
 * wool is green and the other player clicks their red wool, woolFinal and finishTrade hand each
 * grid to the other player and close both views. Closing earlier returns the closer's grid items.
 */
package me.dalvalia.marketplace.commands;

import java.util.ArrayList;
import java.util.List;

import me.dalvalia.marketplace.Marketplace;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;

/**
 * All four handlers find the two players by reading the wool display names in slots 0 and 8 of the
 * menu, so those slots must keep the names openGui set.
 */
public class tradeinvGUI implements CommandExecutor, Listener {

    /**
     * Resolved once when this class is first loaded, which happens in Marketplace.onEnable; it
     * owns every metadata value set or removed here.
     */
    public static Plugin plugin = Marketplace.getPlugin(Marketplace.class);

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if(sender instanceof Player) {
            // A console sender or a call with no arguments returns false, so Bukkit shows the
            // command usage.
            if (args.length >= 1) {
                Player player = (Player) sender;
                if (args[0].equalsIgnoreCase("accept")) {
                    if (player.hasMetadata("tradeotherplayer")) {
                        //if there is a trade for the sender
                        String receiverName = player.getMetadata("tradeotherplayer").get(0).asString();
                        // Uses an exact name match, unlike the partial match used when an offer is
                        // sent.
                        Player receiver = sender.getServer().getPlayerExact(receiverName);
                        if (receiver == null) {
                            sender.sendMessage(ChatColor.RED + "That player is not online!");
                            return true;
                        }
                        // openGui removes this key from both players again right after opening the
                        // menu.
                        receiver.setMetadata("tradeotherplayer", new FixedMetadataValue(plugin, sender.getName()));

                        // The accepting player is passed as the sender, so their name goes on the
                        // slot 0 wool and their grid is the left one.
                        openGui(player, receiver);
                    } else {
                        sender.sendMessage(ChatColor.RED + "No trade to accept!");
                    }
                    return true;
                }
                if (args[0].equalsIgnoreCase("deny")) {
                    if (player.hasMetadata("tradeotherplayer")) {
                        //drops the trade offered to the sender
                        player.removeMetadata("tradeotherplayer", plugin);
                    } else {
                        sender.sendMessage(ChatColor.RED + "No trade to deny!");
                    }
                    return true;
                }
                // getPlayer matches a partial name, so a prefix of an online player's name is
                // enough.
                Player receiver = player.getServer().getPlayer(args[0]);
                if (receiver == null) {
                    sender.sendMessage(ChatColor.RED + "That player is not online!");
                    return true;
                }
                if (receiver.equals(sender)) {
                    sender.sendMessage(ChatColor.RED + "Cant trade with yourself!");
                    return true;
                }
                receiver.sendMessage(ChatColor.GREEN + "You have recieved a trade offer from " + sender.getName() + ", type: " + ChatColor.GOLD + "/tradeinv [accept:deny]");
                //receiver metaData
                if (receiver.hasMetadata("tradeotherplayer")) {
                    //if there is a trade for the receiver
                    receiver.removeMetadata("tradeotherplayer", plugin);
                }
                // A new offer replaces any offer the target had pending, since only one name fits
                // in this key.
                receiver.setMetadata("tradeotherplayer", new FixedMetadataValue(plugin, sender.getName()));

                //sender metaData
                player.removeMetadata("tradeotherplayer", plugin);
                return true;
            }
        }
        return false;
    }

    /**
     * Builds five rows of nine slots: row 0 holds the two name wools at slots 0 and 8 with the
     * sign at slot 4; rows 1 to 3 have borders in columns 0, 4 and 8, with the slot 0 player's
     * grid in columns 1 to 3 and the slot 8 player's grid in columns 5 to 7; row 4 is all border.
     */
    public void openGui(Player sender, Player receiver){
        //creates the trade inventory and sets its name
        Inventory gui = Bukkit.createInventory(null, 45, ChatColor.DARK_GREEN + "Trading Menu");

        // creates items infographic
        ItemStack border = new ItemStack(Material.BLACK_STAINED_GLASS_PANE, 1);
        // Borders and placeholders both use " " as their name, so the click handler tells a
        // placeholder apart from a border by its material.
        ItemMeta borderMeta = border.getItemMeta();
        borderMeta.setDisplayName(" ");
        borderMeta.setLocalizedName(" ");
        border.setItemMeta(borderMeta);

        ItemStack info = new ItemStack(Material.OAK_SIGN,1);
        ItemMeta infoMeta = info.getItemMeta();
        infoMeta.setDisplayName(ChatColor.YELLOW + "Click on the red wool with your name to confirm the trade");
        info.setItemMeta(infoMeta);

        ItemStack senderWool = new ItemStack(Material.RED_WOOL,1);
        ItemMeta senderWoolMeta = senderWool.getItemMeta();
        senderWoolMeta.setDisplayName(sender.getName());
        senderWool.setItemMeta(senderWoolMeta);

        ItemStack receiverWool = new ItemStack(Material.RED_WOOL,1);
        ItemMeta receiverWoolMeta = receiverWool.getItemMeta();
        receiverWoolMeta.setDisplayName(receiver.getName());
        receiverWool.setItemMeta(receiverWoolMeta);

        ItemStack playerSlotHolder = new ItemStack(Material.LIGHT_GRAY_STAINED_GLASS_PANE);
        ItemMeta playerSlotHolderMeta = playerSlotHolder.getItemMeta();
        playerSlotHolderMeta.setDisplayName(" ");
        playerSlotHolder.setItemMeta(playerSlotHolderMeta);

        //sets the border
        gui.setItem(0,senderWool);
        gui.setItem(1,border);
        gui.setItem(2,border);
        gui.setItem(3,border);
        gui.setItem(4,info);
        gui.setItem(5,border);
        gui.setItem(6,border);
        gui.setItem(7,border);
        gui.setItem(8,receiverWool);
        gui.setItem(9,border);
        gui.setItem(10,playerSlotHolder);
        gui.setItem(11,playerSlotHolder);
        gui.setItem(12,playerSlotHolder);
        gui.setItem(13,border);
        gui.setItem(14,playerSlotHolder);
        gui.setItem(15,playerSlotHolder);
        gui.setItem(16,playerSlotHolder);
        gui.setItem(17,border);
        gui.setItem(18,border);
        gui.setItem(19,playerSlotHolder);
        gui.setItem(20,playerSlotHolder);
        gui.setItem(21,playerSlotHolder);
        gui.setItem(22,border);
        gui.setItem(23,playerSlotHolder);
        gui.setItem(24,playerSlotHolder);
        gui.setItem(25,playerSlotHolder);
        gui.setItem(26,border);
        gui.setItem(27,border);
        gui.setItem(28,playerSlotHolder);
        gui.setItem(29,playerSlotHolder);
        gui.setItem(30,playerSlotHolder);
        gui.setItem(31,border);
        gui.setItem(32,playerSlotHolder);
        gui.setItem(33,playerSlotHolder);
        gui.setItem(34,playerSlotHolder);
        gui.setItem(35,border);
        gui.setItem(36,border);
        gui.setItem(37,border);
        gui.setItem(38,border);
        gui.setItem(39,border);
        gui.setItem(40,border);
        gui.setItem(41,border);
        gui.setItem(42,border);
        gui.setItem(43,border);
        gui.setItem(44,border);

        // Both players open the same Inventory object, so any item placed or removed shows for
        // both at once.
        receiver.openInventory(gui);
        sender.openInventory(gui);

        //removes meta data from players
        receiver.removeMetadata("tradeotherplayer", plugin);
        sender.removeMetadata("tradeotherplayer", plugin);
    }

    @EventHandler
    public void onMenuClick(InventoryClickEvent event){
        //initial setup, sets gui ItemStacks to constants
        if(event.getView().getTitle().equalsIgnoreCase(ChatColor.DARK_GREEN + "Trading Menu")) {
            // Only clicks on non-empty slots of the top menu go further; a click inside the
            // player's own inventory is left uncancelled.
            if(event.getView().getTopInventory().getItem(event.getSlot()) != null && event.getClickedInventory().equals(event.getView().getTopInventory())){
                Inventory inv = event.getView().getTopInventory();
                // The two wools are read from the fixed slots 0 and 8 of the menu.
                ItemStack senderWool = inv.getItem(0);
                ItemStack receiverWool = inv.getItem(8);
                ItemStack clickedItem = event.getCurrentItem();

                // A clicked item whose display name is the clicker's name is taken to be their own
                // wool.
                if (event.getCurrentItem().getItemMeta().getDisplayName().equals(event.getWhoClicked().getName())) {
                    //setting the wool to green and finishing trade
                    if ((clickedItem.equals(senderWool) && senderWool.getType().equals(Material.RED_WOOL) && receiverWool.getType().equals(Material.GREEN_WOOL)) || (clickedItem.equals(receiverWool) && receiverWool.getType().equals(Material.RED_WOOL) && senderWool.getType().equals(Material.GREEN_WOOL))) {
                        event.getCurrentItem().setType(Material.GREEN_WOOL);
                        event.setCancelled(true);
                        woolFinal(event); //starts process of finishing the trade
                        return;
                    } else {
                        // The first confirmation only turns this wool green; the code then goes
                        // on, and since slots 0 and 8 are in neither grid, the event is cancelled
                        // at the end.
                        event.getCurrentItem().setType(Material.GREEN_WOOL);
                    }
                }

                // Roles come from the wool names, not from metadata, which openGui has already
                // cleared.
                String senderName = event.getView().getTopInventory().getItem(0).getItemMeta().getDisplayName();
                String receiverName = event.getView().getTopInventory().getItem(8).getItemMeta().getDisplayName();

                int[] senderItemsSlots = {10, 11, 12, 19, 20, 21, 28, 29, 30};
                int[] receiverItemsSlots = {14, 15, 16, 23, 24, 25, 32, 33, 34};

                //incoming item functionality
                boolean ifPlayersSlot = false;
                // For example, the slot 0 player clicking slot 20 matches senderItemsSlots[4], so
                // the click is treated as a change to their own offer.
                if(event.getWhoClicked().getName().equals(senderName) && inv.equals(event.getClickedInventory())){
                    for(int i = 0;i<9;i++){
                        if(senderItemsSlots[i] == event.getSlot()){
                            ifPlayersSlot = true;
                            // Any change to either grid turns both wools red again, so both
                            // players must confirm the new contents.
                            senderWool.setType(Material.RED_WOOL);
                            receiverWool.setType(Material.RED_WOOL);
                            break;
                        }
                    }
                }
                if(event.getWhoClicked().getName().equals(receiverName) && inv.equals(event.getClickedInventory())){
                    for(int i = 0;i<9;i++){
                        if(receiverItemsSlots[i] == event.getSlot()){
                            ifPlayersSlot = true;
                            senderWool.setType(Material.RED_WOOL);
                            receiverWool.setType(Material.RED_WOOL);
                            break;
                        }
                    }
                }

                // Clicks on the other player's grid, on borders, or on the sign are cancelled at
                // the end of this branch.
                if(ifPlayersSlot) {
                    if (event.getCurrentItem().getItemMeta().getDisplayName().equals(" ") && event.getCurrentItem().getType().equals(Material.LIGHT_GRAY_STAINED_GLASS_PANE)) {
                        // A left click on a placeholder while holding an item places the item: the
                        // slot is emptied and the event is left uncancelled so the click drops the
                        // cursor stack into it.
                        if(event.getClick().isLeftClick() && !event.getWhoClicked().getItemOnCursor().getType().equals(Material.AIR)) {
                            inv.setItem(event.getSlot(), null);
                            ItemStack itemToAddDescription = event.getWhoClicked().getItemOnCursor();
                            ItemMeta itemToAddDescriptionMeta = itemToAddDescription.getItemMeta();
                            List<String> lore;
                            if(itemToAddDescriptionMeta.getLore() == null){
                                lore = new ArrayList<>();
                            } else {
                                lore = itemToAddDescriptionMeta.getLore();
                            }
                            // Tags the placed stack with the clicker's name in its lore;
                            // closeGUIEvent and finishTrade remove that tag before handing the
                            // item over.
                            lore.add(event.getWhoClicked().getName());
                            itemToAddDescriptionMeta.setLore(lore);
                            itemToAddDescription.setItemMeta(itemToAddDescriptionMeta);
                        } else {
                            // Clicking a placeholder with an empty cursor or with a right click
                            // does nothing.
                            event.setCancelled(true);
                        }
                    } else {
                        // Clicking a real item in one's own grid takes it back: the name tag is
                        // removed from the lore, the item goes to the clicker, and a placeholder
                        // fills the slot.
                        ItemStack wall = new ItemStack(Material.LIGHT_GRAY_STAINED_GLASS_PANE);
                        ItemMeta wallMeta = wall.getItemMeta();
                        wallMeta.setDisplayName(" ");
                        wall.setItemMeta(wallMeta);

                        ItemStack returningItem = event.getCurrentItem();
                        ItemMeta returningItemMeta = returningItem.getItemMeta();

                        if(returningItemMeta.getLore().contains(event.getWhoClicked().getName())){
                            List<String> lore = returningItemMeta.getLore();
                            // remove(int) with indexOf drops only the first matching lore line, so
                            // other lines with the same text stay.
                            lore.remove(returningItemMeta.getLore().indexOf(event.getWhoClicked().getName()));
                            returningItemMeta.setLore(lore);
                        }
                        returningItem.setItemMeta(returningItemMeta);


                        tradeItem((Player) event.getWhoClicked(), returningItem);
                        // The event is cancelled so the item is not also picked up onto the cursor
                        // before the slot is refilled.
                        event.setCancelled(true);
                        inv.setItem(event.getSlot(), wall);
                    }
                } else {
                    event.setCancelled(true);
                }
            }
        }
    }

    @EventHandler
    public void closeGUIEvent(InventoryCloseEvent event){
        // The title must match exactly here, while the click handler ignores case.
        if(event.getView().getTitle().equals(ChatColor.DARK_GREEN + "Trading Menu")){
            ItemStack wall = new ItemStack(Material.LIGHT_GRAY_STAINED_GLASS_PANE);
            ItemMeta wallMeta = wall.getItemMeta();
            wallMeta.setDisplayName(" ");
            wall.setItemMeta(wallMeta);

            Player sender = event.getPlayer().getServer()
                    .getPlayer(event.getView().getTopInventory().getItem(0).getItemMeta().getDisplayName());
            Player receiver = event.getPlayer().getServer()
                    .getPlayer(event.getView().getTopInventory().getItem(8).getItemMeta().getDisplayName());
            // Two green wools mean woolFinal has already done the exchange and is closing the
            // views, so returning here keeps the items from being given back a second time.
            if(event.getView().getTopInventory().getItem(0).getType().equals(Material.GREEN_WOOL)
                    && event.getView().getTopInventory().getItem(8).getType().equals(Material.GREEN_WOOL)){
                return;
            }

            //checks what role closer is
            Player player = (Player)event.getPlayer();
            Inventory inv = event.getInventory();

            int[] senderItemsSlots = {10, 11, 12, 19, 20, 21, 28, 29, 30};
            int[] receiverItemsSlots = {14, 15, 16, 23, 24, 25, 32, 33, 34};

            // Only the closer's own grid is emptied; the other player keeps the menu open and gets
            // their items back when they close it.
            if(player.equals(sender)) {
                for (int i = 0; i < 9; i++) {
                    // ItemStack.equals compares type, amount and meta, so a slot counts as empty
                    // only when it holds a pane named " " exactly like the placeholder.
                    if (inv.getItem(senderItemsSlots[i]) != null && !inv.getItem(senderItemsSlots[i]).equals(wall)) {
                        ItemStack itemToTrade = inv.getItem(senderItemsSlots[i]);
                        ItemMeta itemToTradeMeta = itemToTrade.getItemMeta();

                        if(itemToTradeMeta.getLore().contains(sender.getName())){
                            List<String> lore = itemToTradeMeta.getLore();
                            lore.remove(itemToTradeMeta.getLore().indexOf(sender.getName()));
                            itemToTradeMeta.setLore(lore);
                        }
                        itemToTrade.setItemMeta(itemToTradeMeta);

                        tradeItem(player, itemToTrade);
                        inv.setItem(senderItemsSlots[i], wall);
                    }
                }
            }
            if(player.equals(receiver)) {
                for (int i = 0; i < 9; i++) {
                    if (inv.getItem(receiverItemsSlots[i]) != null && !inv.getItem(receiverItemsSlots[i]).equals(wall)) {
                        ItemStack itemToTrade = inv.getItem(receiverItemsSlots[i]);
                        ItemMeta itemToTradeMeta = itemToTrade.getItemMeta();

                        if(itemToTradeMeta.getLore().contains(receiver.getName())){
                            List<String> lore = itemToTradeMeta.getLore();
                            lore.remove(itemToTradeMeta.getLore().indexOf(receiver.getName()));
                            itemToTradeMeta.setLore(lore);
                        }
                        itemToTrade.setItemMeta(itemToTradeMeta);

                        tradeItem(player, itemToTrade);
                        inv.setItem(receiverItemsSlots[i], wall);
                    }
                }
            }
            // Removes only the closer's metadata, and only when the trade ended without both
            // confirmations.
            player.removeMetadata("tradeotherplayer", plugin);
        }
    }

    // finishes the trade and clears all metadata, sends completion to players
    public void finishTrade(Player sender, Player receiver,Inventory inv){
        // The slot numbers must match the grids that openGui lays out and that onMenuClick checks.
        int[] senderItemsSlots = {10, 11, 12, 19, 20, 21, 28, 29, 30};
        int[] receiverItemsSlots = {14, 15, 16, 23, 24, 25, 32, 33, 34};

        ItemStack wall = new ItemStack(Material.LIGHT_GRAY_STAINED_GLASS_PANE);
        ItemMeta wallMeta = wall.getItemMeta();
        wallMeta.setDisplayName(" ");
        wall.setItemMeta(wallMeta);

        // Gives each real item in the right grid to the slot 0 player, after removing that grid
        // owner's name from its lore; the slots themselves are not cleared here.
        for(int i = 0;i<9;i++){
            if(inv.getItem(receiverItemsSlots[i]) != null && !inv.getItem(receiverItemsSlots[i]).equals(wall)) {
                ItemStack itemToTrade = inv.getItem(receiverItemsSlots[i]);
                ItemMeta itemToTradeMeta = itemToTrade.getItemMeta();
                if(itemToTradeMeta.getLore().contains(receiver.getName())){
                    List<String> lore = itemToTradeMeta.getLore();
                    lore.remove(itemToTradeMeta.getLore().indexOf(receiver.getName()));
                    itemToTradeMeta.setLore(lore);
                }
                itemToTrade.setItemMeta(itemToTradeMeta);
                tradeItem(sender, itemToTrade);
            }
        }
        // Gives each real item in the left grid to the slot 8 player in the same way.
        for(int i = 0;i<9;i++){
            if(inv.getItem(senderItemsSlots[i]) != null && !inv.getItem(senderItemsSlots[i]).equals(wall)  ) {
                ItemStack itemToTrade = inv.getItem(senderItemsSlots[i]);
                ItemMeta itemToTradeMeta = itemToTrade.getItemMeta();
                if(itemToTradeMeta.getLore().contains(sender.getName())){
                    List<String> lore = itemToTradeMeta.getLore();
                    lore.remove(itemToTradeMeta.getLore().indexOf(sender.getName()));
                    itemToTradeMeta.setLore(lore);
                }
                itemToTrade.setItemMeta(itemToTradeMeta);
                tradeItem(receiver, itemToTrade);
            }
        }

        // removes metadata
        sender.removeMetadata("tradeotherplayer", plugin);
        receiver.removeMetadata("tradeotherplayer", plugin);

        //sends messages to both players saying trade went through
        sender.sendMessage(ChatColor.GREEN + "Trade went through successfully!");
        receiver.sendMessage(ChatColor.GREEN + "Trade went through successfully!");
    }


    // marks both players' roles, finishes the trade and closes the menu for both
    public void woolFinal(InventoryClickEvent event){

        // Both players are found by the wool names; each must still be online for the calls below
        // to work on them.
        Player sender = event.getWhoClicked().getServer()
                .getPlayer(event.getView().getTopInventory().getItem(0).getItemMeta().getDisplayName());
        Player receiver = event.getWhoClicked().getServer()
                .getPlayer(event.getView().getTopInventory().getItem(8).getItemMeta().getDisplayName());

        //get gui
        Inventory inv = event.getView().getTopInventory();

        sender.setMetadata("tradeplayerrrole", new FixedMetadataValue(plugin,"sender"));
        receiver.setMetadata("tradeplayerrole", new FixedMetadataValue(plugin,"receiver"));

        // The exchange runs before the menus close, and both wools are green by then, so the close
        // handler skips its return step.
        finishTrade(sender, receiver, inv);
        sender.closeInventory();
        receiver.closeInventory();
    }

    // gives item to player, or if no room in their inv it drops it
    public void tradeItem(Player p, ItemStack item){

        //add
        if(!p.getInventory().addItem(item).isEmpty()){
            // addItem returns the stacks it could not fit; when that result is not empty, the
            // passed stack is dropped at the player's location.
            p.getWorld().dropItem(p.getLocation(),item);
            p.sendMessage(ChatColor.RED + "Inventory cant fit item! It was dropped on the ground");
        }
    }
}
