// Stand-in for Minecraft's ServerGamePacketListenerImpl: the server's end of a player's
// connection. Packets wait here until the host delivers them to the client side.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3244 {
    public final List<Object> outbox = new ArrayList<>();

    public void method_14364(Object packet) {
        outbox.add(packet);
    }

    public List<Object> drain() {
        List<Object> packets = new ArrayList<>(outbox);
        outbox.clear();
        return packets;
    }
}
