package net.minecraft.server.v1_8_R3;

// Stand-in for the v1_8_R3 server's Packet: what a connection sends to a client.
public interface Packet {
}
