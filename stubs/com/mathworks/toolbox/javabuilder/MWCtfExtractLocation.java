// Stand-in for MATLAB Runtime's Java API (see the README).
package com.mathworks.toolbox.javabuilder;

import java.io.File;

/**
 * The directory a CTF archive is extracted to.
 */
public class MWCtfExtractLocation
{
    /** A cache folder under the system's temp folder. */
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE =
        new MWCtfExtractLocation(new File(System.getProperty("java.io.tmpdir"), "mcrCache9.3").getPath());

    private final String fPath;

    public MWCtfExtractLocation(String path)
    {
        fPath = path;
    }

    public String getPath()
    {
        return fPath;
    }
}
