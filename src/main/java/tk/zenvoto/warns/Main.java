/*
 * Bukkit plugin that counts warnings per player name, runs a configured action for each warn
 * count, and keeps timed or permanent bans. The three maps, keyed by player name, are read from
 * disk in onEnable and written back in onDisable, and WarnActions reads and changes them directly
 * through its reference to this plugin. /warn raises a count and runs the event configured for the
 * new count, while /resetwarns clears a name's count and ban. Bans are enforced when a player
 * joins, and right after an action bans a player who is online.
 */
package tk.zenvoto.warns;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

import tk.zenvoto.warns.api.SLAPI;

public class Main extends JavaPlugin implements Listener {
	
	public Map<String, Integer> warns = new HashMap<>();//Map<PlayerName, Warns>
	public Map<String, Long> baneduntil = new HashMap<>();//Map<PlayerName, bannedtimeinmilisecunds>
	public Map<String, String> banmessage = new HashMap<>();//Map<PlayerName, banmessage>
	/**
	 * Fetched when the plugin object is constructed; onEnable adds its defaults to this same
	 * object.
	 */
	Configuration conf = this.getConfig();
	WarnActions warnManager;//Handles actions and events when warned
	
	public void onEnable() {
		
		//Default config
		conf.addDefault("warncommandmessage", "The player <player> has now <warns> warns!");
		// Each warnevents key is a warn count, and its value is an action word followed by its
		// text, as parsed in WarnActions.warn.
		conf.addDefault("warnevents.1", "message Hey <player> you have been warned <warns> times!");
		conf.addDefault("warnevents.2", "actionbar Hey <player> you have been warned <warns> times!");
		conf.addDefault("warnevents.3", "titel &4&lATTENTION <player>!|You have been warned <warns> times");
		conf.addDefault("warnevents.4", "kick Hey <player> you have been kicked for <warns> warns!");
		conf.addDefault("warnevents.5", "banfor 1 0 0 0 &4Hey <player> you have been banned for <days>:<hours>:<minutes>:<seconds>!");
		conf.addDefault("warnevents.6", "ban You have been banned for ever (a long time)");
		// With copyDefaults, saveConfig writes any keys missing from the file, while values
		// already there are kept.
		conf.options().copyDefaults(true);
		this.saveConfig();
		
		try {//Loading lists from harddrive
			// If one load throws, the loads after it are skipped and those maps stay the empty
			// HashMaps created above.
			this.warns = (Map<String, Integer>) SLAPI.load("plugins/Warns/warns.save");
			this.baneduntil = (Map<String, Long>) SLAPI.load("plugins/Warns/baneduntil.save");
			this.banmessage = (Map<String, String>) SLAPI.load("plugins/Warns/banmessage.save");
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		this.getServer().getPluginManager().registerEvents(this, this);
		this.warnManager = new WarnActions(this);
		
	}
	
	public void onDisable() {
		try {//Saving lists to harddrive
			// Each map goes to its own file, under the same path onEnable loads it from.
			SLAPI.save(warns, "plugins/Warns/warns.save");
			SLAPI.save(baneduntil, "plugins/Warns/baneduntil.save");
			SLAPI.save(banmessage, "plugins/Warns/banmessage.save");
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		//Run /warn <player>
		if (cmd.getName().equalsIgnoreCase("warn") && args.length >= 1) {
			if (sender.hasPermission("warns.warn") || sender.isOp()) {
				Player s = this.getServer().getPlayer(args[0]);
				//Player is offline or doesn't exist
				if (s == null) {
					sender.sendMessage("Player is not online");
					return true;
				}
				// The count is raised before the lookup, so the third /warn on a player runs
				// warnevents.3; a count with no key runs nothing.
				this.warnManager.warnsadd(s);
				String action = conf.getString("warnevents."+this.warnManager.getWarns(s));
				//No event configured for this warn count
				if (action != null) this.warnManager.warn(s, action);
				// <warns> in the reply shows the new count.
				String msg = conf.getString("warncommandmessage");
				msg = this.warnManager.replace(msg, s);
				sender.sendMessage(msg);
			} else {
				sender.sendMessage("§4Sry you don't have permissions to do that");
			}
			return true;
		}
		
		//Run /resetwarns <playername>
		if (cmd.getName().equalsIgnoreCase("resetwarns") && args.length >= 1) {
			
			if (sender.isOp() || sender.hasPermission("warns.resetwarns")) {
				
				// Works on the raw name, so offline players can be reset as long as the name
				// matches the map key exactly, case included.
				if (this.warns.containsKey(args[0])) {
					this.warns.remove(args[0]);
					sender.sendMessage(args[0]+"'s warns has been reseted.");
				} else {
					sender.sendMessage("Player has no warns");
				}
				// Dropping both ban entries lifts any timed or permanent ban along with the reset.
				if (this.baneduntil.containsKey(args[0])) this.baneduntil.remove(args[0]);
				if (this.banmessage.containsKey(args[0])) this.banmessage.remove(args[0]);
			} else {
				sender.sendMessage("§4Sry you don't have permissions to do that");
			}
			
			return true;
		}
		
		// false makes Bukkit answer with the command's usage, which is what happens when no
		// argument is given.
		return false;
	}
	
	@EventHandler
	public void playerJoin(PlayerJoinEvent e) {
		
		//Kick banned players when they join
		Player p = e.getPlayer();
		// isBanned also deletes expired entries, so a player whose time has run out joins
		// normally.
		if (this.warnManager.isBanned(p)) {
			String msg = this.banmessage.get(p.getName());
			// Fills <days>, <hours>, <minutes> and <seconds> with the time still left; <player>
			// and colors were already replaced when the ban was stored.
			msg = this.warnManager.replaceTime(p, msg);
			p.kickPlayer(msg);
			// An empty join message hides the join broadcast for the kicked player.
			e.setJoinMessage("");
		}
	}
	
	/**
	 * Kicks a player who is already online with the same message as playerJoin; WarnActions calls
	 * it right after a ban action stores its entries.
	 */
	public void join(Player p) {//Called by warnActions when pl ban a player
		if (this.warnManager.isBanned(p)) {
			String msg = this.banmessage.get(p.getName());
			msg = this.warnManager.replaceTime(p, msg);
			p.kickPlayer(msg);
		}
	}
	
}
