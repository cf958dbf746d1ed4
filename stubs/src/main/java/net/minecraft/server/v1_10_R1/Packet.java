// Stand-in for the server's Packet: what a packet shows the player is its toString().
package net.minecraft.server.v1_10_R1;

public interface Packet {
}
