/*
 * Test helper: runs a network-module stand-in (EthernetModule, HfWifiModule) as a subprocess inside the network
 * namespace that stubs/netns.sh makes (root and iproute2 needed), with this JVM's class path, and points the code's
 * broadcast address (system property printertools.udp.broadcast) at the namespace. close() stops the stand-in,
 * removes the namespace and clears the property. The subprocess's output goes to this one's, prefixed "[module] ".
 */
package standin;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ModuleNamespace implements Closeable {

    /** the stand-in's address, and the broadcast address of the namespace's /24 (stubs/netns.sh) */
    public static final String MODULE_IP = "10.213.77.2";
    public static final String BROADCAST = "10.213.77.255";
    public static final String BROADCAST_PROPERTY = "printertools.udp.broadcast";

    private static final File SCRIPT = new File(System.getProperty("basedir", "."), "stubs/netns.sh");

    private final Process process;

    private ModuleNamespace(Process process) {
        this.process = process;
    }

    /**
     * Starts standin.&lt;module&gt; in the namespace and waits until it listens.
     */
    public static ModuleNamespace start(String module, String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(Arrays.asList("bash", SCRIPT.getPath(), module));
        command.addAll(Arrays.asList(args));
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        builder.environment().put("STANDIN_CP", System.getProperty("java.class.path"));
        builder.environment().put("JAVA", System.getProperty("java.home") + "/bin/java");
        final Process process = builder.start();
        final CountDownLatch ready = new CountDownLatch(1);
        final String prefix = "[" + module + "] ";
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    System.out.println(prefix + line);
                    if (line.startsWith("ready")) {
                        ready.countDown();
                    }
                }
            } catch (IOException ignored) {
                // the stand-in was stopped
            } finally {
                ready.countDown();
            }
        });
        reader.setDaemon(true);
        reader.start();
        if (!ready.await(30, TimeUnit.SECONDS) || !process.isAlive()) {
            process.destroyForcibly();
            throw new IllegalStateException(module + " did not start in namespace (see its output above; root needed)");
        }
        System.setProperty(BROADCAST_PROPERTY, BROADCAST);
        return new ModuleNamespace(process);
    }

    @Override
    public void close() throws IOException {
        System.clearProperty(BROADCAST_PROPERTY);
        process.destroy();
        try {
            if (!process.waitFor(5, TimeUnit.SECONDS)) {
                process.destroyForcibly().waitFor();
            }
            new ProcessBuilder("bash", SCRIPT.getPath(), "down").inheritIO().start().waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
