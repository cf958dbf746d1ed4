// Stand-in for CraftBukkit's player: an online player of the console server.
package org.bukkit.craftbukkit.v1_10_R1.entity;

import net.minecraft.server.v1_10_R1.EntityPlayer;
import net.minecraft.server.v1_10_R1.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player {
	private final CraftServer server;
	private final String name;
	private final EntityPlayer handle;

	public CraftPlayer(CraftServer server, String name) {
		this.server = server;
		this.name = name;
		this.handle = new EntityPlayer(name);
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		handle.playerConnection.sendPacket(new PacketPlayOutChat(() -> message, (byte) 0));
	}

	/**
	 * Only ops hold any node in this stub; Bukkit also grants nodes by declared defaults and
	 * attachments.
	 */
	public boolean hasPermission(String permission) {
		return isOp();
	}

	public boolean isOp() {
		return server.ops.contains(name);
	}

	public void kickPlayer(String message) {
		server.players.remove(name);
		System.out.println(name + " was kicked: " + message);
	}
}
