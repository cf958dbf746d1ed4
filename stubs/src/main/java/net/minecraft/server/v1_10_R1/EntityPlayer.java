// Stand-in for the server's EntityPlayer: holds the player's connection.
package net.minecraft.server.v1_10_R1;

public class EntityPlayer {
	public PlayerConnection playerConnection;

	public EntityPlayer(String name) {
		playerConnection = new PlayerConnection(name);
	}
}
