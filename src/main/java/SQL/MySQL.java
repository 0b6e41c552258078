/*
 * Holds one JDBC connection to MySQL, opened from the plug-in's config keys host, port, database,
 * username and password and shared through getConnection. Connect does nothing while the field is
 * set, since isConnected only tests it for null.
 */
package SQL;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import me.dalvalia.marketplace.Marketplace;

import org.bukkit.configuration.file.FileConfiguration;

public class MySQL {

    private Connection connection;

    public boolean isConnected(){
        return connection != null;
    }

    //connects with the settings of config.yml
    public void Connect() throws ClassNotFoundException, SQLException {
        if(!isConnected()){
            FileConfiguration config = Marketplace.getPlugin(Marketplace.class).getConfig();
            // Loads the MySQL Connector/J driver by class name; without its jar this throws
            // ClassNotFoundException to the caller.
            Class.forName("com.mysql.cj.jdbc.Driver");
            connection = DriverManager.getConnection("jdbc:mysql://" + config.getString("host") + ":" + config.getString("port") + "/" + config.getString("database"),
                    config.getString("username"), config.getString("password"));
        }
    }

    public void Disconnect(){
        if(isConnected()){
            try{
                connection.close();
            } catch (SQLException e){
                e.printStackTrace();
            }
        }
    }

    public Connection getConnection(){
        return connection;
    }
}
