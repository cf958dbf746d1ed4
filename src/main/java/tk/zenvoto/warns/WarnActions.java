/*
 * Carries out the configured warn actions and keeps the per-name warn counts and ban times stored
 * in the plugin's maps. warn picks a branch by the action's leading word and fills placeholders
 * through replace. For the two ban forms it writes banned-until and message entries, then asks the
 * plugin to kick the player. A banned-until value of 0 marks a permanent ban, and any other value
 * is an epoch-millisecond deadline, checked by isBanned and turned into remaining days, hours,
 * minutes and seconds by replaceTime.
 */
package tk.zenvoto.warns;

import org.bukkit.entity.Player;

import tk.zenvoto.warns.api.ActionBar;
import tk.zenvoto.warns.api.Titel;

public class WarnActions {

	Main pl;
	
	public WarnActions(Main main) {
		this.pl = main;
	}
	
	public void warn(Player p, String action) {
		
		if (action.startsWith("banfor")) {//banfor <days> <hours> <minutes> <seconds> <message>
			String[] split = action.split(" ");
			int[] time = new int[4];
			time[0] = Integer.parseInt(split[1]);//D
			time[1] = Integer.parseInt(split[2]);//H
			time[2] = Integer.parseInt(split[3]);//M
			time[3] = Integer.parseInt(split[4]);//S
			// Seconds are summed, then turned into milliseconds and added to now; for example
			// banfor 1 0 0 0 gives 86400 s, so until = now + 86,400,000.
			long until = 0;
			until += time[0]*86400;
			until += time[1]*3600;
			until += time[2]*60;
			until += time[3];
			until = until*1000;
			until += System.currentTimeMillis();
			pl.baneduntil.put(p.getName(), until);
			String arg = "";
			// Words from index 5 on are joined back with a space before each, so the stored
			// message keeps a leading space.
			for (int i = 5 ; i < split.length ; i++) {
				arg = arg+" ";
				arg = arg+split[i];
			}
			arg = replace(arg, p);
			pl.banmessage.put(p.getName(), arg);
			// The return is needed because banfor also starts with ban, so the permanent-ban
			// branch below would run too.
			this.pl.join(p);
			return;
		}
		
		if (action.startsWith("kick")) {//kick
			// Offset 5 skips kick plus its space; the other branches skip their own word and one
			// space the same way.
			String arg = action.substring(5, action.length());//Arg = Part behind
			arg = replace(arg, p);
			p.kickPlayer(arg);
		}
		
		if (action.startsWith("titel")) {//titel <title>|<subtitle>
			String arg = action.substring(6, action.length());//Arg = Part behind
			arg = replace(arg, p);
			System.out.println(arg);
			// The part behind "|" is sent as subtitle, if there is one.
			String[] args = arg.split("\\|");
			Titel.sendTitel(p, args[0]);
			if (args.length > 1) Titel.sendSubTitel(p, args[1]);
		}
		
		if (action.startsWith("message")) {//send message
			String arg = action.substring(8, action.length());//Arg = Part behind
			arg = replace(arg, p);
			p.sendMessage(arg);
		}
		
		if (action.startsWith("actionbar")) {//actionbar
			String arg = action.substring(10, action.length());//Arg = Part behind
			arg = replace(arg, p);
			ActionBar.sendActionBar(p, arg);
		}
		
		if (action.startsWith("ban")) {//permanent ban
			String arg = action.substring(4, action.length());//Arg = Part behind
			arg = replace(arg, p);
			// 0 is the permanent marker that isBanned treats as never expiring.
			pl.baneduntil.put(p.getName(), 0L);
			pl.banmessage.put(p.getName(), arg);
			this.pl.join(p);
		}
	}
	
	public String replace(String string, Player p) {
		//Replace variables and chat colors
		String[] colors = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c","d", "e", "f", "k", "l", "m", "n", "o"};
		for (int i = 0 ; i < colors.length ; i++) {
			// Turns &-codes into § color and format codes; replaceAll reads the pattern as a
			// regex, and these plain characters match literally.
			string = string.replaceAll("&"+colors[i], "§"+colors[i]);
		}
		string = string.replaceAll("<player>", p.getName());
		string = string.replaceAll("<warns>", this.getWarns(p)+"");
		return string;
	}
	
	public int getWarns(Player p) {
		// Names with no entry count as 0 warns.
		int i = 0;
		if (this.pl.warns.containsKey(p.getName())) {
			i = pl.warns.get(p.getName());
		}
		return i;
	}
	
	public void warnsadd(Player p) {
		int i = this.getWarns(p);
		i++;
		pl.warns.remove(p.getName());
		pl.warns.put(p.getName(), i);
	}
	
	private int[] millisToTime(long millis) {
		//Convert milliseconds to days:hours:min:sec
		int days = 0;
		int hours = 0;
		int minutes = 0;
		int seconds = 0;
		
		// Works in whole seconds, and floorMod keeps each remainder below its unit size; for
		// example 90,061,000 ms is 90,061 s, which gives 1 day, 1 hour, 1 minute and 1 second.
		int rest = (int) (millis / 1000);
		days = rest / (24*60*60);
		rest = Math.floorMod(rest, (24*60*60));
		hours = rest / (60*60);
		rest = Math.floorMod(rest, (60*60));
		minutes = rest / (60);
		rest = Math.floorMod(rest, (60));
		seconds = rest;
		
		return new int[]{days, hours, minutes, seconds};
	}
	
	public String replaceTime(Player p, String string) {
		//Replaces time variables
		long diff = this.pl.baneduntil.get(p.getName()) - System.currentTimeMillis();
		int[] time = this.millisToTime(diff);
		
		string = string.replaceAll("<days>", time[0]+"");
		string = string.replaceAll("<hours>", time[1]+"");
		string = string.replaceAll("<minutes>", time[2]+"");
		string = string.replaceAll("<seconds>", time[3]+"");
		
		return string;
	}
	
	public boolean isBanned(Player p) {
		//Checks if player is banned
		boolean is = false;
		if (this.pl.baneduntil.containsKey(p.getName())) {
			long diff = this.pl.baneduntil.get(p.getName()) - System.currentTimeMillis();
			// A stored 0 would give a negative difference, so it is forced to 1 and the player
			// counts as still banned.
			if (this.pl.baneduntil.get(p.getName()) == 0) diff = 1;
			if (diff > 0) {
				is =  true;
			} else {
				// Checking also purges expired bans from both maps.
				this.pl.baneduntil.remove(p.getName());
				this.pl.banmessage.remove(p.getName());
			} 
		}
		return is;
	}
}
