// Stand-in for the server's title packet.
package net.minecraft.server.v1_10_R1;

public class PacketPlayOutTitle implements Packet {
	private final EnumTitleAction a;
	private final IChatBaseComponent b;

	/**
	 * Timings are ignored in this stub; the server's packet sends them.
	 */
	public PacketPlayOutTitle(EnumTitleAction a, IChatBaseComponent b, int fadeIn, int stay, int fadeOut) {
		this.a = a;
		this.b = b;
	}

	public String toString() {
		return a.name().toLowerCase() + ": " + b.toPlainText();
	}

	public enum EnumTitleAction {
		TITLE, SUBTITLE
	}
}
