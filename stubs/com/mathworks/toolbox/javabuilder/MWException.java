// Stand-in for MATLAB Runtime's Java API (see the README).
package com.mathworks.toolbox.javabuilder;

import java.rmi.RemoteException;

/**
 * An error raised by the runtime or by the M-code it runs.
 */
public class MWException extends RemoteException
{
    public MWException(String message)
    {
        super(message);
    }
}
