// Stand-in for MATLAB Runtime's Java API (see the README).
package com.mathworks.toolbox.javabuilder;

import java.io.IOException;
import java.io.InputStream;

/**
 * Where a component's CTF archive, a zip of its M-files, is read from.
 */
public interface MWCtfSource
{
    InputStream open(String componentName) throws IOException;
}
