// Stand-in for the message broker's plug-in API (no registry serves it): a terminal a node propagates messages to.
package com.ibm.broker.plugin;

import java.util.function.Consumer;

public class MbOutputTerminal {
    private Consumer<MbMessageAssembly> step;

    /** Wires the terminal to the step that the flow connects to it. */
    void connect(Consumer<MbMessageAssembly> step) {
        this.step = step;
    }

    /** Hands the message on to what the flow wired to this terminal; an unwired terminal drops it. */
    public void propagate(MbMessageAssembly assembly) {
        if (step != null)
            step.accept(assembly);
    }
}
