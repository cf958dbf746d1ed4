// Stand-in for the server's tab list packet: header in a, footer in b.
package net.minecraft.server.v1_10_R1;

public class PacketPlayOutPlayerListHeaderFooter implements Packet {
	private IChatBaseComponent a;
	private IChatBaseComponent b;

	public PacketPlayOutPlayerListHeaderFooter(IChatBaseComponent a) {
		this.a = a;
	}

	public String toString() {
		return "tablist: " + a.toPlainText() + " / " + b.toPlainText();
	}
}
