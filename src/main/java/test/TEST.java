package test;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The <code>TEST</code> class provides a Java interface to the
 * <code>test</code> M-function.
 * The {@link #dispose} method <b>must</b> be called on a <code>TEST</code> instance 
 * when it is no longer needed to ensure that native resources allocated by this class
 * are properly freed, and the lifetime of the instance is handled by the programmer.
 */
public class TEST extends MWComponentInstance<TEST> implements TESTRemote
{
    /**
     * Tracks all live instances of this class so that
     * {@link #disposeAllInstances} can dispose them.
     */
    private static final Set<Disposable> sInstances = new HashSet<Disposable>();

    /**
     * Maintains information used in calling the <code>test</code> M-function.
     */
    private static final MWFunctionSignature sTestSignature =
        new MWFunctionSignature(/* max_outputs = */ 1,
                                /* has_varargout = */ false,
                                /* function_name = */ "test",
                                /* max_inputs = */ 2,
                                /* takes_varargs = */ false);

    /**
     * Shared initialization implementation - private
     * @throws MWException An error has occurred during the function call.
     */
    private TEST(final MWMCR mcr) throws MWException
    {
        // The superclass is built first. If it throws, the instance is never added to sInstances,
        // so only fully constructed objects are tracked.
        super(mcr);
        // add this to sInstances
        synchronized(TEST.class) {
            // This uses the TEST.class lock, the same lock that dispose and disposeAllInstances
            // hold, because HashSet is not thread-safe.
            sInstances.add(this);
        }
    }

    /**
     * Constructs a new instance of the <code>TEST</code> class using the
     * default component options.
     * 
     * @exception MWException An error has occurred during the function call.
     */
    public TEST() throws MWException
    {
        this(TestMCRFactory.newInstance());
    }

    /**
     * The same directory serves both as the place the CTF archive is read from and as the place it
     * is extracted to.
     */
    private static MWComponentOptions getPathToComponentOptions(String path)
    {
        return new MWComponentOptions(new MWCtfExtractLocation(path),
                                      new MWCtfDirectorySource(path));
    }

    /**
     * Constructs a new instance of the <code>TEST</code> class whose CTF
     * archive is read from, and extracted to, the given directory.
     * 
     * @exception MWException An error has occurred during the function call.
     */
    public TEST(String pathToComponent) throws MWException
    {
        this(TestMCRFactory.newInstance(getPathToComponentOptions(pathToComponent)));
    }

    /**
     * Constructs a new instance of the <code>TEST</code> class. This
     * instance will be initialized with the specified options.
     *
     * If the options give no CTF source, the CTF archive embedded with
     * this component is used.
     *
     * @param componentOptions Runtime component options. 
     */
    public TEST(MWComponentOptions componentOptions) throws MWException
    {
        this(TestMCRFactory.newInstance(componentOptions));
    }

    
    /**
     * Frees native resources associated with this object
     */
    public void dispose() 
    {
        try {
            // The finally block removes the instance from sInstances even if the superclass
            // dispose throws, so disposeAllInstances does not try it again.
            super.dispose();
        } finally {
            synchronized(TEST.class) {
                sInstances.remove(this);
            }
        }
    }
    
    /**
     * Runs the <code>test</code> M-function as a main program, using
     * <code>args</code> as its input arguments.
     * 
     * @param args Arguments to the M-function.
     */
    public static void main(String[] args) 
    {
        // Any failure, including creating the runtime, is printed rather than rethrown, so main
        // always returns normally.
        try {
            MWMCR mcr = TestMCRFactory.newInstance();
            mcr.runMain( sTestSignature, args);
            mcr.dispose();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Calls dispose method for every instance of this class.
     */
    public static void disposeAllInstances()
    {
        synchronized(TEST.class) {
            // dispose() removes the instance from sInstances, so iterate over a copy
            Disposable[] tArray = new Disposable[sInstances.size()];
            sInstances.toArray(tArray);
            for (Disposable t : tArray) {
                // Each dispose enters the TEST.class monitor again while it is already held here.
                // Java monitors are reentrant, so this does not deadlock.
                t.dispose();
            }
            // This empties the set even of entries whose own dispose did not remove them.
            sInstances.clear();
        }
    }

    /**
     * Provides the standard interface for calling the <code>test</code> 
     * M-function with 2 input arguments.  
     * 
     * @param lhs The sole output argument from an invocation of the function.
     * @param rhs List of inputs to the function.
     * @exception MWException An error has occurred during the function call.
     */
    public void test(List lhs, List rhs) throws MWException
    {
        fMCR.invoke(lhs, rhs, sTestSignature);
    }

    /**
     * Provides the standard interface for calling the <code>test</code> 
     * M-function with 2 input arguments. 
     * 
     * The outputs are written into <code>lhs</code>.
     *
     * @param lhs Array receiving the outputs of the function.
     * @param rhs Array of inputs to the function.
     * @exception MWException An error has occurred during the function call.
     */
    public void test(Object[] lhs, Object[] rhs) throws MWException
    {
        // Arrays.asList returns a fixed-size view backed by the array, so outputs the runtime
        // writes into the list land in lhs. The list cannot grow beyond lhs.length.
        fMCR.invoke(Arrays.asList(lhs), 
                    Arrays.asList(rhs), 
                    sTestSignature);
    }

    /**
     * Provides the standard interface for calling the <code>test</code> 
     * M-function with 2 input arguments. 
     * 
     * This method will allocate and return an array of output arguments of length nargout.
     *
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the M-function.
     * @return Array of length nargout containing the function outputs. Outputs
     * are returned as Java Objects. User is responsible for casting the output
     * to the appropriate type.
     * @exception MWException An error has occurred during the function call.
     */
    public Object[] test(int nargout, Object... rhs) throws MWException
    {
        // nargout fixes the output array length. A value of 0 gives an empty array, and a negative
        // value throws NegativeArraySizeException here, before the function is invoked.
        Object[] lhs = new Object[nargout];
        // The list is backed by lhs, so outputs written during invoke appear in the returned
        // array.
        fMCR.invoke(Arrays.asList(lhs), 
                    MWMCR.getRhsCompat(rhs, sTestSignature), 
                    sTestSignature);
        return lhs;
    }

}
