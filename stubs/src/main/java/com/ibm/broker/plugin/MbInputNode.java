// Stand-in for the message broker's plug-in API (no registry serves it): an input node, its terminals and threads.
package com.ibm.broker.plugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MbInputNode extends MbNode {
    private final Map<String, MbOutputTerminal> terminals = new HashMap<>();
    private final List<Thread> threads = new CopyOnWriteArrayList<>();
    private volatile boolean deleted;

    public MbOutputTerminal createOutputTerminal(String name) {
        MbOutputTerminal terminal = new MbOutputTerminal();
        terminals.put(name, terminal);
        return terminal;
    }

    public MbOutputTerminal getOutputTerminal(String name) {
        return terminals.get(name);
    }

    /** A message whose body is those bytes. */
    public MbMessage createMessage(byte[] bitstream) {
        return new MbMessage(bitstream);
    }

    /** Starts one more thread that calls this node's run() in a loop, until the node is deleted. */
    public void dispatchThread() {
        Thread thread = new Thread(() -> {
            MbMessageAssembly input = new MbMessageAssembly(null, new MbMessage(new byte[0]));
            while (!deleted) {
                // run()'s return code is ignored here, unlike the broker, which acts on it.
                try {
                    ((MbInputNodeInterface) this).run(input);
                } catch (MbException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.setDaemon(true);
        threads.add(thread);
        thread.start();
    }

    /** Takes the node out of its flow: its threads end after their current run(), then onDelete(). */
    void delete() throws InterruptedException {
        deleted = true;
        for (Thread thread : threads)
            thread.join(5000);
        onDelete();
    }
}
