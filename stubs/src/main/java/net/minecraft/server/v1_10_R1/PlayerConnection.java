// Stand-in for the server's PlayerConnection: prints each packet with the player's name in front.
package net.minecraft.server.v1_10_R1;

public class PlayerConnection {
	private final String name;

	public PlayerConnection(String name) {
		this.name = name;
	}

	public void sendPacket(Packet packet) {
		System.out.println("[" + name + "] " + packet);
	}
}
