package tk.zenvoto.warns.api;

import net.minecraft.server.v1_10_R1.IChatBaseComponent;
import net.minecraft.server.v1_10_R1.PacketPlayOutChat;
import net.minecraft.server.v1_10_R1.PlayerConnection;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Sends action bar packets through server internals tied to v1_10_R1.
 */
public class ActionBar {
	public static void sendActionBar(Player p, String text) {//Sends actionbar to player
		PlayerConnection con = ((CraftPlayer)p).getHandle().playerConnection;
		// Chat type 2 shows the text above the hotbar.
		PacketPlayOutChat packet = new PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a("{\"text\": \""+text+"\"}"), (byte) 2);
		con.sendPacket(packet);
	}
}
