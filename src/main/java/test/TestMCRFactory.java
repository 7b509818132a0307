package test;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * The <code>TestMCRFactory</code> class instantiates and initializes the MATLAB 
 * runtime environment for MATLAB classes in the package 'test'.
 * 
 * The static <code>newInstance</code> methods create the MCR instances.
 */
public class TestMCRFactory 
{
    // Field declarations
    private static final String sComponentId = "test_7A25FC03504DF0CDDF463695F21F0EFA";
    private static final String sComponentName = "test";
    /**
     * These options apply when the caller gives none. They extract the CTF to the cache and read
     * it through this class's class loader.
     */
    private static final MWComponentOptions sDefaultComponentOptions =
        new MWComponentOptions(MWCtfExtractLocation.EXTRACT_TO_CACHE, 
                               new MWCtfClassLoaderSource(TestMCRFactory.class));
    
    // Constructor is private; this class only has static factory methods
    private TestMCRFactory() {}
    
     /**
    * Creates an MCR instance using the given options
    * @param componentOptions Options to use when creating this MCR. If they 
    *   give no CTF source, the CTF embedded with this component is used. 
    * @return An MCR instance of the test component.
    */
    public static MWMCR newInstance(MWComponentOptions componentOptions) throws MWException
    {
        // A null componentOptions throws NullPointerException here. When no CTF source is set, a
        // new options object is built from the caller's, so setCtfSource changes that object and
        // not the caller's.
        if (null == componentOptions.getCtfSource()) {
            componentOptions = new MWComponentOptions(componentOptions);
            componentOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        
        return MWMCR.newInstance(
            componentOptions, TestMCRFactory.class, sComponentName, 
            sComponentId,
            new int[]{9,3,0}        );
    }
        
    /**
     * Creates an MCR instance of this component using the default options.
     * 
     * @return An MCR instance of this component.
     */
    public static MWMCR newInstance() throws MWException
    {
        return newInstance(sDefaultComponentOptions);
    }
}
