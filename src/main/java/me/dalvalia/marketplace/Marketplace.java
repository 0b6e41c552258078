/*
 * Runs the server plugin's money system and wires up the trade menu. onEnable builds the MySQL
 * holder and the SQLGetter, tries to connect, creates the table only when connected, saves the
 * default config, and registers this class and tradeinvGUI for events and commands. Each joining
 * player is passed to CreatePlayer. The balance, addmoney, removemoney and giftmoney commands
 * resolve players to UUIDs and read or change money through the shared data field. Every money
 * change therefore goes through SQLGetter, and onDisable closes the connection.
 */
package me.dalvalia.marketplace;

import SQL.MySQL;
import SQL.SQLGetter;

import java.sql.SQLException;
import java.util.UUID;

import me.dalvalia.marketplace.commands.tradeinvGUI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as the main plugin class, the join listener, and the executor for the money commands,
 * because JavaPlugin receives any of its commands that have no other executor set.
 */
public final class Marketplace extends JavaPlugin implements Listener, CommandExecutor {

    public MySQL SQL;
    /**
     * Gets this plugin at construction; onJoin and onCommand use it for every balance read and
     * write.
     */
    public SQLGetter data;

    @Override
    public void onEnable() {
        //MySQL things
        SQL = new MySQL();
        data = new SQLGetter(this);

        //trying to get SQL
        try{
            SQL.Connect();
        } catch (ClassNotFoundException | SQLException e){
            // A failed connect only logs a message and enabling goes on; the isConnected check
            // below then decides whether CreateTable runs.
            Bukkit.getLogger().info("Database is not connected");
        }
        if(SQL.isConnected()){
            Bukkit.getLogger().info("Database is connected!");
            data.CreateTable();
        }

        saveDefaultConfig();
        //initialize
        getServer().getPluginManager().registerEvents(this, this);
        // Registers two separate tradeinvGUI instances, one for the command and one for events;
        // this works because a trade's state lives in player metadata and in the shared inventory,
        // not in the instance.
        getCommand("tradeinv").setExecutor(new tradeinvGUI());
        getServer().getPluginManager().registerEvents(new tradeinvGUI(), this);
    }

    @Override
    public void onDisable() {
        // Runs whether or not the connect in onEnable succeeded.
        SQL.Disconnect();
    }

    //MySQL
    @EventHandler
    public void onJoin(PlayerJoinEvent event){
        Player player = event.getPlayer();
        // Called on every join, including repeat joins by the same player.
        data.CreatePlayer(player);
    }


    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // A console sender fails the instanceof test and falls through to the final return false.
        if(command.getName().equalsIgnoreCase("balance") && sender instanceof Player){
            Player p = (Player) sender;
            int money = data.getMoney(p.getUniqueId());
            sender.sendMessage(ChatColor.GREEN + "Your Bal: $" + money);

            return true;
        }

        //adds money to a player
        if(command.getName().equalsIgnoreCase("addmoney")){
            if(args.length > 1 ) {
                // Only exactly two arguments from a player are handled here; three or more, or a
                // console sender, reach return false so Bukkit shows the command usage.
                if(args.length == 2 && sender instanceof Player) {
                    // A non-numeric amount makes parseInt throw a NumberFormatException out of
                    // onCommand.
                    int moneyToAdd = Integer.parseInt(args[1]);
                    // getPlayer matches a partial name against online players, and the lookup is
                    // done again on the next use.
                    if(getServer().getPlayer(args[0]) == null){
                        sender.sendMessage(ChatColor.RED + "That player is not online!");
                        return true;
                    }
                    UUID personToAddTo = getServer().getPlayer(args[0]).getUniqueId();
                    data.addMoney(personToAddTo, moneyToAdd);
                    return true;
                }
            } else {
                sender.sendMessage(ChatColor.RED + "Please enter a player name and amount");
                return true;
            }
            return false;
        }

        //removes money from a player
        if(command.getName().equalsIgnoreCase("removemoney")){
            if(args.length > 1 ) {
                // Same argument rules as addmoney; the amount goes to delMoney with no balance
                // check here.
                if(args.length == 2 && sender instanceof Player) {
                    int moneyToRemove = Integer.parseInt(args[1]);
                    if(getServer().getPlayer(args[0]) == null){
                        sender.sendMessage(ChatColor.RED + "That player is not online!");
                        return true;
                    }

                    UUID personToRemoveFrom = getServer().getPlayer(args[0]).getUniqueId();

                    data.delMoney(personToRemoveFrom, moneyToRemove);
                    return true;
                }
            } else {
                sender.sendMessage(ChatColor.RED + "Please enter a player name and amount");
                return true;
            }
            return false;
        }

        if(command.getName().equalsIgnoreCase("giftmoney")){
            if(args.length > 1 ) {
                // Always true given the check above, so only the Player test filters here, and a
                // fourth or later argument is ignored.
                if(args.length >= 2 && sender instanceof Player) {
                    int moneyToGift = Integer.parseInt(args[1]);
                    // The balance check runs before the positive-amount check: with a balance of
                    // 40, gifting 50 is refused here, while gifting -5 passes here and is then
                    // refused as not more than 0.
                    if (data.getMoney(((Player) sender).getUniqueId()) >= moneyToGift) {
                        Player personToGiftTo = getServer().getPlayer(args[0]);
                        if(personToGiftTo == null){
                            sender.sendMessage(ChatColor.RED + "That player is not online!");
                        } else if(((Player) sender).getUniqueId() != personToGiftTo.getUniqueId()) {
                            if(moneyToGift > 0) {
                                String sendersName;
                                // The optional third argument picks the name the recipient sees:
                                // "yes" shows "anonymous", "no" shows the real name, and anything
                                // else stops with no money moved.
                                if(args.length == 3){
                                    if(args[2].equals("no")){
                                        sendersName = sender.getName();
                                    } else if(args[2].equals("yes")) {
                                        sendersName = "anonymous";
                                    } else {
                                        sender.sendMessage(ChatColor.RED + "Please answer if you would like it anonymous or not [yes:no]");
                                        return true;
                                    }
                                } else {
                                    sendersName = sender.getName();
                                }
                                // The sender is debited before the recipient is credited, using
                                // the same amount for both.
                                data.delMoney(((Player) sender).getUniqueId(), moneyToGift);
                                data.addMoney(personToGiftTo.getUniqueId(), moneyToGift);
                                personToGiftTo.sendMessage(ChatColor.GREEN + "You've received $" + moneyToGift + " from " + sendersName + "!!");
                                sender.sendMessage(ChatColor.GREEN + "The gift successfully reached the player!!");
                            } else {
                                sender.sendMessage(ChatColor.RED + "Please enter an amount more than 0");
                            }
                        } else {
                            sender.sendMessage(ChatColor.RED + "Please enter a players name that is not your own!");
                        }
                    } else {
                        sender.sendMessage(ChatColor.RED + "You don't have the amount of money you are trying to gift!!!");
                    }
                    return true;
                }

            } else {
                sender.sendMessage(ChatColor.RED + "Please enter a player name, the amount to gift, and if your name should be anonymous [yes:no] (optional, automatically set to no)");
                return true;
            }
            return false;
        }
        return false;
    }
}
