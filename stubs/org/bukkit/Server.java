// Stand-in for the Minecraft server's Bukkit API, not the real server: only what this plug-in calls.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

//the host: loads the plug-in of plugin.yml, then plays the console lines of README.md until stop
public class Server {

    private final World world = new World();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        Server server = new Server();
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.load(server, (String) description.get("name"));
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((name, command) ->
                server.commands.put(name, new PluginCommand(name, command.get("usage"), (CommandExecutor) plugin)));
        plugin.onEnable();
        Scanner in = new Scanner(System.in);
        for(String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop"); ){
            try{
                server.console(line.split("\\s+"));
            } catch (RuntimeException e){
                System.out.println("Cannot do '" + line + "': " + e);
            }
        }
        plugin.onDisable();
    }

    private void console(String[] words){
        if(words[0].equals("join")){
            pluginManager.callEvent(new PlayerJoinEvent(players.computeIfAbsent(words[1], name -> new Player(this, name, world))));
            return;
        }
        Player player = getPlayerExact(words[0]);
        String action = words.length > 1 ? words[1] : "";
        InventoryView view = player.getOpenInventory();
        if(action.startsWith("/")){
            String[] args = new String[words.length - 2];
            System.arraycopy(words, 2, args, 0, args.length);
            commands.get(action.substring(1)).execute(player, action.substring(1), args);
        } else if(action.equals("give")){
            player.getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase()), words.length > 3 ? Integer.parseInt(words[3]) : 1));
        } else if(action.equals("click")){
            //raw slots: the top inventory first, then the player's own
            int raw = Integer.parseInt(words[2]);
            int size = view.getTopInventory().getSize();
            Inventory clicked = raw < size ? view.getTopInventory() : player.getInventory();
            int slot = raw < size ? raw : raw - size;
            InventoryClickEvent event = new InventoryClickEvent(view, clicked, slot, words.length > 3 && words[3].equals("right") ? ClickType.RIGHT : ClickType.LEFT, player);
            pluginManager.callEvent(event);
            // An uncancelled click always swaps the cursor and the slot here, unlike the real
            // server, which also stacks like items and splits or places single items on a right
            // click.
            if(!event.isCancelled()){
                ItemStack taken = clicked.getItem(slot);
                clicked.setItem(slot, player.getItemOnCursor());
                player.setItemOnCursor(taken);
            }
        } else if(action.equals("close")){
            player.closeInventory();
        } else if(action.equals("show")){
            if(view != null){
                System.out.println(player.getName() + "'s view: " + view.getTitle());
                show("menu", view.getTopInventory());
            }
            show("inventory", player.getInventory());
            System.out.println("  cursor: " + player.getItemOnCursor());
        } else {
            System.out.println("Unknown line, see README.md");
        }
    }

    private static void show(String name, Inventory inventory){
        for(int slot = 0;slot<inventory.getSize();slot++){
            if(inventory.getItem(slot) != null){
                System.out.println("  " + name + " " + slot + ": " + inventory.getItem(slot));
            }
        }
    }

    /**
     * This goes to the exact lookup, unlike Bukkit, whose getPlayer also finds an online player by
     * the start of the name, ignoring case.
     */
    public Player getPlayer(String name){
        return getPlayerExact(name);
    }

    /**
     * Names match only with the same case here, unlike Bukkit, where getPlayerExact ignores case.
     */
    public Player getPlayerExact(String name){
        return players.get(name);
    }

    public PluginManager getPluginManager(){
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name){
        return commands.get(name);
    }
}
