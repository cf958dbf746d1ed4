// Stand-in for the server's chat packet: type 2 is the action bar.
package net.minecraft.server.v1_10_R1;

public class PacketPlayOutChat implements Packet {
	private final IChatBaseComponent a;
	private final byte b;

	public PacketPlayOutChat(IChatBaseComponent a, byte b) {
		this.a = a;
		this.b = b;
	}

	public String toString() {
		return (b == 2 ? "actionbar: " : "") + a.toPlainText();
	}
}
