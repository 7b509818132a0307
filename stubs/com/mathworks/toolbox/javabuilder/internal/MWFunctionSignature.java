// Stand-in for MATLAB Runtime's Java API (see the README).
package com.mathworks.toolbox.javabuilder.internal;

/**
 * The M-function a call runs; Octave itself checks the number of inputs and outputs.
 */
public class MWFunctionSignature
{
    final String fName;

    public MWFunctionSignature(int maxOutputs, boolean hasVarargout, String functionName,
                               int maxInputs, boolean takesVarargs)
    {
        fName = functionName;
    }
}
