// Stand-in for the message broker, which can't be had here: it does the broker's part for one input node.
// Usage: BrokerRunner <node class> [attribute=value ...]
package com.ibm.broker.plugin;

import java.util.Arrays;
import java.util.function.Consumer;

public class BrokerRunner {
    private final MbInputNode node;

    /**
     * Loads and constructs the node, sets each name=value attribute through its setter
     * (ftpPortNumber=2121 calls setFtpPortNumber("2121")) and wires its "out" terminal to the step.
     */
    public BrokerRunner(Consumer<MbMessageAssembly> out, String nodeClass, String... attributes) throws Exception {
        node = (MbInputNode) Class.forName(nodeClass).getConstructor().newInstance();
        for (String attribute : attributes) {
            String name = attribute.substring(0, attribute.indexOf('='));
            node.getClass().getMethod("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1), String.class)
                .invoke(node, attribute.substring(name.length() + 1));
        }
        node.getOutputTerminal("out").connect(out);
    }

    /** Calls the node's run() again and again on a thread of its own. */
    public void start() {
        node.dispatchThread();
    }

    public void stop() throws InterruptedException {
        node.delete();
    }

    /** Prints the message: the Properties children, name and value, then the body. */
    static void print(MbMessageAssembly assembly) {
        MbMessage message = assembly.getMessage();
        StringBuilder text = new StringBuilder("Message on out:\n");
        MbElement properties = message.getRootElement().getFirstElementByPath("Properties");
        if (properties != null)
            for (MbElement property : properties.getChildren())
                text.append("  ").append(property.getName()).append(" = ").append(property.getValue()).append('\n');
        System.out.println(text.append(new String(message.getBuffer())));
    }

    public static void main(String[] args) throws Exception {
        new BrokerRunner(BrokerRunner::print, args[0], Arrays.copyOfRange(args, 1, args.length)).start();
        Thread.currentThread().join();
    }
}
