// Stand-in for the message broker's plug-in API (no registry serves it): a message as it travels the flow.
package com.ibm.broker.plugin;

public class MbMessageAssembly {
    private final MbMessage message;

    public MbMessageAssembly(MbMessageAssembly assembly, MbMessage message) {
        // The first assembly is ignored; the broker's version carries its other trees over.
        this.message = message;
    }

    public MbMessage getMessage() {
        return message;
    }
}
