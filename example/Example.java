/*
 * Runs the compiled `test` M-function locally through each of `TEST`'s three calling forms and
 * prints every result. It then serves the same instance from an RMI registry it creates in-process
 * and calls it back through a `TESTRemote` stub. Disposal happens remotely, and the object and
 * registry are unexported before every instance is disposed.
 */
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.List;

import test.TEST;
import test.TESTRemote;

/**
 * Calls the <code>test</code> M-function in each of its forms, then as a
 * remote caller reaches it over Java RMI on this machine.
 */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        TEST test = new TEST();
        System.out.println("test(3, 4) = " + test.test(1, 3, 4)[0]);
        Object[] lhs = new Object[1];
        test.test(lhs, new Object[] {new double[][] {{1, 2}, {3, 4}}, 10});
        System.out.println("test([1 2; 3 4], 10) = " + Arrays.deepToString((double[][]) lhs[0]));
        List<Object> out = Arrays.asList(new Object[1]);
        test.test(out, Arrays.asList("1.5", 2));
        System.out.println("test('1.5', 2) = " + out.get(0));

        // The first argument picks the port, which defaults to 1099, the standard RMI registry
        // port.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 1099;
        // Makes the exported stub advertise localhost as its address, so the lookup below connects
        // back on this machine.
        System.setProperty("java.rmi.server.hostname", "localhost");
        Registry registry = LocateRegistry.createRegistry(port);
        registry.bind("TEST", UnicastRemoteObject.exportObject(test, 0));
        TESTRemote remote = (TESTRemote) LocateRegistry.getRegistry("localhost", port).lookup("TEST");
        System.out.println("remote test(5, 6) = " + remote.test(1, 5, 6)[0]);
        remote.dispose();
        // Forced unexporting stops RMI from holding the JVM open for the exported object and
        // registry.
        UnicastRemoteObject.unexportObject(test, true);
        UnicastRemoteObject.unexportObject(registry, true);

        TEST.disposeAllInstances();
    }
}
