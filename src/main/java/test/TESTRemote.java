package test;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * The Remote <code>TESTRemote</code> interface provides access to the
 * {@link #test} M-function.
 * The {@link #dispose} method <b>must</b> be called on a <code>TEST</code> instance 
 * when it is no longer needed to ensure that native resources allocated by this class
 * are properly freed, and the lifetime of the instance is handled by the programmer.
 */
 public interface TESTRemote extends Poolable
{
    /**
     * Frees native resources associated with a remote TEST instance
     */
    public void dispose() throws RemoteException;
    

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
     * @exception RemoteException An error has occurred during the remote call.
     */
    public Object[] test(int nargout, Object... rhs) throws RemoteException;
}
