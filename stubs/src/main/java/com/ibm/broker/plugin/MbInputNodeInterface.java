// Stand-in for the message broker's plug-in API (no registry serves it): what the broker calls on an input node.
package com.ibm.broker.plugin;

public interface MbInputNodeInterface {

    /** Called by the broker again and again on each of the node's threads. */
    int run(MbMessageAssembly assembly) throws MbException;
}
