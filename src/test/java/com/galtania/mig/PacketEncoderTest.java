/*
 * Encodes a packet with each PacketEncoder builder and adds two raw packets. It checks that each
 * one has a first byte of 2, a length in bytes 5 to 8 that equals the bytes after the header, and
 * fields that end exactly at the packet's end.
 */
package com.galtania.mig;

import org.junit.Test;

import java.math.BigInteger;

import static org.junit.Assert.*;

public class PacketEncoderTest {

    /** The gateway reads a packet by its length field: each builder must give the length of its fields. */
    @Test
    public void everyPacketsLengthMatchesItsFields() {
        PacketEncoder codec = new PacketEncoder(null);
        String[] packets = {
            codec.buildLoginPacket("alice"), codec.buildAnswerPacket("123", "wonder"), codec.buildPingPacket(),
            codec.buildRoomMessagePacket("alice", "Lobby", "hi"), codec.buildGroupChatMessagePacket("alice", "groupchat1", "hi"),
            codec.buildPrivateMessagePacket("alice", "bob", "hi \u263A"), codec.buildJoinRoomPacket("Lobby"), codec.buildLeaveRoomPacket("Lobby"),
            codec.buildBlockPacket("bob"), codec.buildStatusMessage("away"), codec.buildSpyRoomPacket("Lobby"),
            codec.buildLeaveGroupPacket("groupchat1"), codec.buildInvitePacket("bob", "carol"), codec.buildGroupInvitePacket("dave", "groupchat1"),
            codec.buildEmoticonPacket(":)"), "02025800270000000E0002000000010100010000000104", "0202C9000900000000"
        };
        for (String hex : packets) {
            // toByteArray gives the exact bytes only because each string starts with 02, which
            // needs no sign byte and loses no leading zero.
            byte[] bytes = new BigInteger(hex, 16).toByteArray();
            assertEquals(hex, 2, bytes[0]);
            int length = new BigInteger(1, java.util.Arrays.copyOfRange(bytes, 5, 9)).intValue();
            assertEquals(hex, bytes.length - 9, length);
            int at = 9;
            while (at < bytes.length) {
                // Each field is a two-byte number, a four-byte length and its bytes; a single
                // 3-byte field moves at from 9 to 9 + 6 + 3 = 18, the packet's full size.
                at += 6 + new BigInteger(1, java.util.Arrays.copyOfRange(bytes, at + 2, at + 6)).intValue();
            }
            assertEquals(hex, bytes.length, at);
        }
        assertEquals("0202EE003A", codec.buildInvitePacket("bob", "carol").substring(0, 10));
        // The last field must be number 1, with a length of 3, holding bob.
        assertTrue(codec.buildInvitePacket("bob", "carol").endsWith("0001" + "00000003" + codec.toHexString("bob")));
    }
}
