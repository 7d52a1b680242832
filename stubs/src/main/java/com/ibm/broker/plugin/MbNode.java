// Stand-in for the message broker's plug-in API (no registry serves it): a node of a message flow.
package com.ibm.broker.plugin;

public abstract class MbNode {

    /** Called by the broker when the node leaves its flow. */
    public void onDelete() {
    }
}
