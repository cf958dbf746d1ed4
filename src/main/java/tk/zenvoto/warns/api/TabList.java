/*
 * Sets a player's tab-list header and footer by building one version-bound header/footer packet
 * and sending it on the player's connection. Header and footer are put as raw text inside JSON
 * text components, so the packet carries both.
 */
package tk.zenvoto.warns.api;

import java.lang.reflect.Field;

import net.minecraft.server.v1_10_R1.IChatBaseComponent;
import net.minecraft.server.v1_10_R1.PacketPlayOutPlayerListHeaderFooter;
import net.minecraft.server.v1_10_R1.PlayerConnection;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class TabList {
	public static void sendTabList(Player p, String header, String footer) {//Sends tablist to player
		PlayerConnection con = ((CraftPlayer)p).getHandle().playerConnection;
		IChatBaseComponent tabheader = IChatBaseComponent.ChatSerializer.a("{\"text\":\""+header+"\"}");
        IChatBaseComponent tabfooter = IChatBaseComponent.ChatSerializer.a("{\"text\":\""+footer+"\"}");
        PacketPlayOutPlayerListHeaderFooter packet = new PacketPlayOutPlayerListHeaderFooter(tabheader);
        try {
            // The constructor takes only the header, so reflection writes the footer into the
            // packet's declared field b.
            Field f = packet.getClass().getDeclaredField("b");
            f.setAccessible(true);
            f.set(packet, tabfooter);
        }
        catch (Exception e1) {
            e1.printStackTrace();
            return;
        }
        finally {
            // Because this sits in finally, the send still runs when the reflection fails and the
            // catch returns, and the packet then goes out with only the header.
            con.sendPacket(packet);
        }
		
	}
}
