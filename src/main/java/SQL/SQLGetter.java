/*
 * Keeps each player's balance in a MySQL table named players, one row per UUID, through the
 * connection held in the plug-in's SQL field. That connection must already be open and CreateTable
 * must have run before the other calls. Each write goes through update, which binds the values as
 * statement parameters. Each SQLException is printed, not thrown, so callers see no failure.
 */
package SQL;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import me.dalvalia.marketplace.Marketplace;

import org.bukkit.entity.Player;

public class SQLGetter {

    private Marketplace plugin;

    public SQLGetter(Marketplace plugin){
        this.plugin = plugin;
    }

    //one row a player: name, UUID and money
    public void CreateTable(){
        update("CREATE TABLE IF NOT EXISTS players (NAME VARCHAR(100), UUID VARCHAR(100), MONEY INT, PRIMARY KEY (UUID))");
    }

    //adds the player with no money when its UUID is not there yet
    public void CreatePlayer(Player player){
        update("INSERT IGNORE INTO players (NAME, UUID, MONEY) VALUES (?, ?, 0)", player.getName(), player.getUniqueId().toString());
    }

    public int getMoney(UUID uuid){
        try(PreparedStatement ps = plugin.SQL.getConnection().prepareStatement("SELECT MONEY FROM players WHERE UUID = ?")){
            ps.setString(1, uuid.toString());
            ResultSet results = ps.executeQuery();
            if(results.next()){
                return results.getInt("MONEY");
            }
        } catch (SQLException e){
            e.printStackTrace();
        }
        // Both a UUID with no row and a failed query end here, so either looks like a balance of
        // 0.
        return 0;
    }

    public void addMoney(UUID uuid, int money){
        // The sum is computed in SQL, so no read is needed first; a UUID with no row updates
        // nothing.
        update("UPDATE players SET MONEY = MONEY + ? WHERE UUID = ?", money, uuid.toString());
    }

    public void delMoney(UUID uuid, int money){
        update("UPDATE players SET MONEY = MONEY - ? WHERE UUID = ?", money, uuid.toString());
    }

    //runs a statement with its values as parameters
    private void update(String sql, Object... values){
        try(PreparedStatement ps = plugin.SQL.getConnection().prepareStatement(sql)){
            for(int i = 0;i<values.length;i++){
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        } catch (SQLException e){
            e.printStackTrace();
        }
    }
}
