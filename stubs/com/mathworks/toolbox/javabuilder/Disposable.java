// Stand-in for MATLAB Runtime's Java API (see the README).
package com.mathworks.toolbox.javabuilder;

/**
 * An object holding resources that {@link #dispose} frees.
 */
public interface Disposable
{
    void dispose();
}
