/*
 * Sends a title or subtitle line to a player through version-bound title packets on the player's
 * connection. Both methods wrap the text raw inside a JSON text component and pass the same three
 * timing values, and WarnActions sends the title first, then the subtitle.
 */
package tk.zenvoto.warns.api;

import net.minecraft.server.v1_10_R1.IChatBaseComponent;
import net.minecraft.server.v1_10_R1.PacketPlayOutTitle;
import net.minecraft.server.v1_10_R1.PlayerConnection;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Titel {
	public static void sendTitel(Player p, String titel) {//Sends titel to player
		PlayerConnection con = ((CraftPlayer)p).getHandle().playerConnection;
		PacketPlayOutTitle packet = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, IChatBaseComponent.ChatSerializer.a("{\"text\": \""+titel+"\"}"), 2, 20, 2);
        con.sendPacket(packet);
	}
	
	public static void sendSubTitel(Player p, String subtitel) {//Sends subtitel to player
		PlayerConnection con = ((CraftPlayer)p).getHandle().playerConnection;
		// Matches sendTitel except for the SUBTITLE action, so the text shows on the subtitle
		// line.
		PacketPlayOutTitle packet = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, IChatBaseComponent.ChatSerializer.a("{\"text\": \""+subtitel+"\"}"), 2, 20, 2);
        con.sendPacket(packet);
	}
}
