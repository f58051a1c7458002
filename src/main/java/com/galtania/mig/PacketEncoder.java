/*
 * Builds outgoing protocol packets as hex strings and converts between text and hex. Every builder
 * except the fixed ping writes a 10-character prefix, an 8-digit hex length and then the body.
 * Each string field in the body is an 8-digit length from toHex8 followed by the text from
 * toHexString. The length counts the body bytes after the length field, one byte per character, so
 * builders add up fixed runs and string lengths. Derived builders reuse another builder's output
 * and swap only its first 10 characters.
 */
package com.galtania.mig;

import java.util.Hashtable;

class PacketEncoder {

    final MyActivity activity;
    PacketEncoder(MyActivity activity) {
        this.activity = activity;
    }

    /**
     * Pads to eight digits with leading zeros: 9 gives "00000009" and 300 gives "0000012c". Digits
     * are lowercase, and a negative value already prints as eight digits.
     */
    public String toHex8(int lne)
    {
        String out = Integer.toHexString(lne);
        if(out.length()!=8)
        {
            int delta = 8 - out.length();
            for (int i = 0; i < delta; i++) {

                out = "0" + out;
            }
        }
        return out;
    }

    public String buildLoginPacket(String s) {
        String A1 = toHexString(s);
        String A2="0200c80001";
        // 123 is the byte count of every literal run after the length field plus the 4-byte string
        // length, so a 5-character s gives a length of 128, "00000080".
        int nlen=123+s.length();
        String A3=toHex8(nlen);
        String A4=toHex8(s.length());
        String sk = A2
                + A3
                + "0013000000010000100000000400000015000F00000005656E2D5553000D000000040000"
                + "00A9000C00000004000000AA000B000000040000000E000900000001010008000000046A32"
                + "6D6500070000000D4A324D4576342E32302E3239300005"
                + A4
                + A1
                + "00030000000201A4000200000001020001000000020001";
        return sk;
    }

    public String buildRoomMessagePacket(String username, String roomName, String message) {
        String A1 = toHex8(message.length()); // message length hex
        String A2 = toHex8(username.length()); // username length hex
        String A3 = toHex8(roomName.length()); // room or user name length hex
        // 40 is the fixed part of the body: literal runs of 2, 10, 9 and 7 bytes plus the three
        // 4-byte string lengths (28 + 12).
        int len = 40 + username.length() + message.length() + roomName.length();
        String A4 = toHex8(len);
        String sk = "0201F40008"
                + A4 + "0008"
                + A1 + toHexString(message)
                + "00060000000200010004" + A3 + toHexString(roomName)
                + "000300000001030002"+ A2 + toHexString(username)
                + "00010000000101";
        return sk;
    }

    /**
     * Same layout as buildRoomMessagePacket; only the byte after "000300000001" differs: 02 here,
     * against 03 for rooms and 01 for private messages.
     */
    public String buildGroupChatMessagePacket(String username, String roomName, String message) {
        String A1 = toHex8(message.length()); // message length hex
        String A2 = toHex8(username.length()); // username length hex
        String A3 = toHex8(roomName.length()); // room or user name length hex
        int len = 40 + username.length() + message.length() + roomName.length();
        String A4 = toHex8(len);
        String sk = "0201F40008"
                + A4 + "0008"
                + A1 + toHexString(message)
                + "00060000000200010004" + A3 + toHexString(roomName)
                + "000300000001020002"+ A2 + toHexString(username)
                + "00010000000101";
        return sk;
    }

    public String buildPrivateMessagePacket(String username, String roomName, String message) {
        String A1 = toHex8(message.length()); // message length hex
        String A2 = toHex8(username.length()); // username length hex
        String A3 = toHex8(roomName.length()); // room or user name length hex
        int len = 40 + username.length() + message.length() + roomName.length();
        String A4 = toHex8(len);
        String sk = "0201F40008"
                + A4 + "0008"
                + A1 + toHexString(message)
                + "00060000000200010004" + A3 + toHexString(roomName)
                + "000300000001010002"+ A2 + toHexString(username)
                + "00010000000101";
        return sk;
    }

    /**
     * The 6 covers the 2-byte "0001" and the 4-byte string length. For example, "bob" gives
     * "0202C00017", "00000009", "0001", "00000003", "626F62".
     */
    public String buildProfileRequestPacket(String s) {
        String A1 = toHex8(s.length());
        String A2 = toHexString(s);
        String A3 = toHex8(s.length() + 6);
        String sk = "0202C00017" + A3 + "0001" + A1 + A2;
        return sk;
    }

    public String buildJoinRoomPacket(String s) {
        String A1 = toHex8(s.length());
        String A2 = toHexString(s);
        String A3 = toHex8(s.length() + 6);
        String sk = "0202F1003C" + A3 + "0001" + A1 + A2;
        return sk;
    }

    public String buildLeaveRoomPacket(String s) {
        String A1 = toHex8(s.length());
        String A2 = toHexString(s);
        String A3 = toHex8(s.length() + 6);
        String sk = "0202C30010" + A3 + "0001" + A1 + A2;
        return sk;
    }

    public String buildKickPacket(String u, String r) {
        String A1 = toHex8(r.length());
        String A2 = toHex8(u.length());
        String A3 = toHexString(r);
        String A4 = toHexString(u);
        // 12 covers two 2-byte field markers and two 4-byte lengths; the body puts the user field
        // first, then the room.
        int len = (12+u.length()+r.length());
        String A5 = toHex8(len);
        String sk = "0202EFFF05" + A5 + "0002" + A2 + A4 + "0001" + A1 + A3;
        return sk;
    }

    public String buildGroupInvitePacket(String u, String r) {
        String A1 = toHex8(r.length());
        String A2 = toHex8(u.length());
        String A3 = toHexString(r);
        String A4 = toHexString(u);
        int len = (12+u.length()+r.length());
        String A5 = toHex8(len);
        String sk = "0202F0003B" + A5 + "0002" + A2 + A4 + "0001" + A1 + A3;
        return sk;
    }

    public String buildBlockPacket(String u) {
        String A1 = toHex8(u.length());
        String A2 = toHexString(u);
        String A3 = toHex8(u.length()+6);
        String sk = "020259000A" + A3 + "0001" + A1 + A2;
        return sk;
    }

    public String buildReportPacket(String u) {
        String A1 = toHex8(u.length());
        String A2 = toHexString(u);
        String A3 = toHex8(u.length()+6);
        String sk = "0202bf0005" + A3 + "0001" + A1 + A2;
        return sk;
    }

    // The packets below carry the same fields as the one they reuse, under their own type.
    public String buildAnswerPacket(String challenge, String password) {
        // hashHex8 always yields 8 characters, so the answer body carries a string of length 8 and
        // a total length of 14 ("0000000e").
        return "0200CA0002" + buildJoinRoomPacket(hashHex8(challenge + password)).substring(10);
    }

    public String buildStatusMessage(String s) {
        return "02025A000B" + buildJoinRoomPacket(s).substring(10);
    }

    public String buildSpyRoomPacket(String s) {
        return "0202C1000C" + buildJoinRoomPacket(s).substring(10);
    }

    public String buildLeaveGroupPacket(String s) {
        return "0202F2003D" + buildJoinRoomPacket(s).substring(10);
    }

    public String buildInvitePacket(String r, String u) {
        // The arguments are swapped into buildGroupInvitePacket(u, r), so in both packets the user
        // field comes first in the body.
        return "0202EE003A" + buildGroupInvitePacket(u, r).substring(10);
    }

    public String buildEmoticonPacket(String e) {
        // Here the length is found by decoding the body back to characters, one per byte. For e =
        // "ab" the body is 2 + 4 + 2 + 7 = 15 bytes, giving "0000000f".
        String sk =  "0001" + toHex8(e.length()) + toHexString(e);
        sk = sk +  "00020000000101";
        String A1 = toHex8(hexToString(sk).length());
        sk = "0203910055" + A1 + sk;
        return sk;
    }

    public String buildAttachmentPacket(String e) {
        // Uses the same length method as buildEmoticonPacket; the body is 9 fixed bytes, a 4-byte
        // length and the text.
        String sk = "000200000001020001" + toHex8(e.length()) + toHexString(e);
        String A1 = toHex8(hexToString(sk).length());
        sk = "0201A10024" + A1 + sk;
        return sk;
    }

    public String buildPingPacket() {
        // Only a prefix and a length field of zero, with no body.
        String sk = "020002000100000000";
        return sk;
    }

    /**
     * Keys are looked up as boxed Short, so the int id is narrowed first and an Integer key of the
     * same value would not match. Bytes decode with the platform default charset, and a missing
     * key gives null.
     */
    public String lookupString(int id, Hashtable h)
    {
        byte[] val;
        if ((val = (byte[]) h.get((short) id)) != null) {
            return new String (val);
        } else return null;
    }

    /**
     * Parses as long so eight digits above 7fffffff fit, then keeps the low 32 bits: "ffffffff"
     * gives -1.
     */
    public int parseHexInt(String v){
        return (int)Long.parseLong(v, 16);
    }

    /**
     * Turns String.hashCode into eight lowercase hex digits, zero-padded on the left: a hash of
     * 255 gives "000000ff", and negative hashes already print as eight digits.
     */
    final String hashHex8(String v)
    {
        String outv = Integer.toHexString(v.hashCode());
        if(outv.length() > 8)
        {
            outv = outv.substring(0,8);
        }
        else if(outv.length() < 8)
        {
            int delta = 8 - outv.length();
            for (int i = 0; i < delta; i++) {

                outv = "0" + outv;
            }
        }
        return outv;
    }

    public String toHexString(String s) {
        String str = "";
        // Emits two uppercase digits per character, padding values below 16 with a zero; "Hi"
        // gives "4869".
        for (int i = 0; i < s.length(); i++) {
            // One byte a character: a character above 255 goes as '?'.
            String ch = Integer
                    .toHexString(s.charAt(i) > 255 ? '?' : s.charAt(i));
            if (ch.length() == 1) {
                ch = "0" + ch;
            }
            str = str + ch.toUpperCase();
        }
        return str;
    }

    /**
     * Decodes each pair of digits to one char in either case. A trailing odd digit is ignored
     * ("616" gives "a"), and a non-hex pair throws NumberFormatException.
     */
    public String hexToString(String hexString) {
        hexString = hexString.toLowerCase();
        StringBuilder sb = new StringBuilder();
        for( int i=0; i<hexString.length()-1; i+=2 ) {
            String output = hexString.substring(i, (i + 2));
            int decimal = Integer.parseInt(output, 16);
            sb.append((char) decimal);
        }
        return sb.toString();
    }

}
