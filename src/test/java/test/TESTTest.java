/*
 * Exercises `TEST` from JUnit, covering the plain calls, the ways its CTF archive can be located,
 * `main`, disposal and calls over RMI. Each test builds fresh instances, and the `@After` hook
 * disposes whatever a test left live. The expected values are sums of the inputs, returned as
 * `Double` for a scalar and as `double[][]` for a matrix.
 */
package test;

import static org.junit.Assert.*;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs each job of the <code>test</code> component through <code>TEST</code>.
 */
public class TESTTest
{
    /**
     * A fresh empty directory for each test, which JUnit deletes after it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void disposeAll()
    {
        // Ends instances a failing test may have left behind, so later tests start without live
        // runtimes.
        TEST.disposeAllInstances();
    }

    @Test
    public void callsTestInItsThreeForms() throws MWException
    {
        TEST t = new TEST();
        assertEquals(7.0, t.test(1, 3, 4)[0]);
        // Adding the scalar 10 to every element of `[1 2; 3 4]` gives `[11 12; 13 14]`.
        assertArrayEquals(new double[][] {{11, 12}, {13, 14}},
                          (double[][]) t.test(1, new double[][] {{1, 2}, {3, 4}}, 10)[0]);
        List<Object> lhs = Arrays.asList(new Object[1]);
        t.test(lhs, Arrays.asList(1, 2));
        assertEquals(3.0, lhs.get(0));
        Object[] out = new Object[1];
        t.test(out, new Object[] {"5", 6});
        // The assertion expects the text "5" to count as the number 5, so 5 + 6 gives 11.
        assertEquals(11.0, out[0]);
    }

    @Test
    public void readsTheCtfFromADirectoryOrTheEmbeddedOne() throws Exception
    {
        String path = folder.getRoot().getPath();
        // The temporary folder is still empty, so there is no `test.ctf` to read and construction
        // must fail.
        assertThrows(MWException.class, () -> new TEST(path));
        try (InputStream ctf = TEST.class.getResourceAsStream("test.ctf")) {
            Files.copy(ctf, folder.getRoot().toPath().resolve("test.ctf"));
        }
        assertEquals(5.0, new TEST(path).test(1, 2, 3)[0]);
        // With no CTF source given, the constructor still locates an archive, and 4 + 5 gives 9.
        MWComponentOptions noSource = new MWComponentOptions(new MWCtfExtractLocation(path), null);
        assertEquals(9.0, new TEST(noSource).test(1, 4, 5)[0]);
    }

    @Test
    public void mainPrintsTheSum()
    {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures what `main` prints, and the `finally` block restores the real stream even if
        // `main` throws.
        System.setOut(new PrintStream(printed));
        try {
            TEST.main(new String[] {"3", "4"});
        } finally {
            System.setOut(out);
        }
        // `main` prints Octave's own display of the unassigned result, giving `ans = 7` for 3 + 4.
        assertEquals("ans = 7", printed.toString().trim());
    }

    @Test
    public void disposeAllInstancesEndsLiveInstances() throws MWException
    {
        TEST first = new TEST();
        TEST second = new TEST();
        TEST.disposeAllInstances();
        // After `disposeAllInstances`, every call on an instance created earlier fails.
        assertThrows(MWException.class, () -> first.test(1, 1, 2));
        assertThrows(MWException.class, () -> second.test(1, 1, 2));
    }

    @Test
    public void tooManyInputsFailWithOctavesMessage()
    {
        // `test` accepts two inputs, so a third makes Octave raise its own argument-count error,
        // which surfaces as the exception message.
        MWException e = assertThrows(MWException.class, () -> new TEST().test(1, 1, 2, 3));
        assertTrue(e.getMessage(), e.getMessage().contains("called with too many inputs"));
    }

    @Test
    public void remoteCallerReachesTestOverRmi() throws Exception
    {
        int port;
        // Binding port 0 lets the OS choose a free port, and closing the socket frees it for the
        // registry.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("java.rmi.server.hostname", "localhost");
        TEST t = new TEST();
        Registry registry = LocateRegistry.createRegistry(port);
        try {
            registry.bind("TEST", UnicastRemoteObject.exportObject(t, 0));
            TESTRemote remote = (TESTRemote) LocateRegistry.getRegistry("localhost", port).lookup("TEST");
            assertEquals(7.0, remote.test(1, 3, 4)[0]);
            // The failure reaches the remote caller as a `RemoteException` that still carries
            // Octave's message.
            RemoteException e = assertThrows(RemoteException.class, () -> remote.test(1, 1, 2, 3));
            assertTrue(e.getMessage(), e.getMessage().contains("called with too many inputs"));
            remote.dispose();
            // Disposing through the stub ends the server-side instance `t`, so a direct call on it
            // now fails.
            assertThrows(MWException.class, () -> t.test(1, 1, 2));
        } finally {
            // Forced unexporting frees the port and the binding even when an assertion failed.
            UnicastRemoteObject.unexportObject(t, true);
            UnicastRemoteObject.unexportObject(registry, true);
        }
    }
}
