// Stand-in for the message broker's plug-in API (no registry serves it): a message, its tree and its body.
package com.ibm.broker.plugin;

public class MbMessage {
    private final MbElement root = new MbElement("Root", null);
    private final byte[] buffer;

    MbMessage(byte[] buffer) {
        this.buffer = buffer;
    }

    public MbElement getRootElement() {
        return root;
    }

    public byte[] getBuffer() {
        return buffer;
    }
}
