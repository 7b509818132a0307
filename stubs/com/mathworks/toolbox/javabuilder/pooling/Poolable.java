// Stand-in for MATLAB Runtime's Java API (see the README).
package com.mathworks.toolbox.javabuilder.pooling;

import java.rmi.Remote;

/**
 * A component interface that a remote caller reaches over Java RMI.
 */
public interface Poolable extends Remote
{
}
