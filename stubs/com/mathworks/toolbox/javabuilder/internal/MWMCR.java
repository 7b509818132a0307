// Stand-in for MATLAB Runtime's Java API (see the README): it runs the M-code in GNU Octave.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A runtime instance of one component: its CTF archive extracted into a
 * folder, from which each call runs an M-function in Octave.
 */
public class MWMCR
{
    private final File fFolder;
    private volatile boolean fDisposed;

    private MWMCR(File folder)
    {
        fFolder = folder;
    }

    /** Extracts the component's CTF archive into <code>extract location/componentId</code>. */
    public static MWMCR newInstance(MWComponentOptions options, Class<?> componentClass,
                                    String componentName, String componentId, int[] version)
        throws MWException
    {
        File folder = new File(options.getCtfExtractLocation().getPath(), componentId);
        try (ZipInputStream ctf = new ZipInputStream(options.getCtfSource().open(componentName))) {
            for (ZipEntry entry; (entry = ctf.getNextEntry()) != null; ) {
                File file = new File(folder, entry.getName());
                file.getParentFile().mkdirs();
                if (!entry.isDirectory()) {
                    Files.copy(ctf, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new MWException("Cannot extract the CTF archive: " + e);
        }
        return new MWMCR(folder);
    }

    public static List<Object> getRhsCompat(Object[] rhs, MWFunctionSignature signature)
    {
        return Arrays.asList(rhs);
    }

    /** Calls the function with <code>lhs.size()</code> outputs and sets them into <code>lhs</code>. */
    public void invoke(List lhs, List rhs, MWFunctionSignature signature) throws MWException
    {
        int nargout = lhs.size();
        String[] lines = run("o = cell(1, " + nargout + "); [o{:}] = " + call(signature, rhs)
            + "; for v = o, v = v{1}; if ischar(v), printf('''%s\\n', v);"
            + " else printf('%d %d', size(v)); printf(' %.17g', v.'); printf('\\n'); end, end").split("\n");
        for (int i = 0; i < nargout; i++) {
            lhs.set(i, toJava(lines[lines.length - nargout + i]));
        }
    }

    /** Calls the function on the text arguments with no outputs, and prints what Octave prints. */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException
    {
        System.out.print(run(call(signature, Arrays.asList(args))));
    }

    public void dispose()
    {
        // Only sets a flag, so later calls throw; nothing else is released here.
        fDisposed = true;
    }

    private String run(String code) throws MWException
    {
        if (fDisposed) {
            throw new MWException("This runtime instance has been disposed");
        }
        String out, err;
        int status;
        try {
            // Every call starts a new `octave-cli` process with the extracted folder on its path
            // and reads its printed output as text, whereas the MATLAB Runtime runs the compiled
            // M-code inside its own runtime. A nonzero exit status becomes an `MWException`
            // carrying Octave's error text.
            Process octave = new ProcessBuilder("octave-cli", "--norc", "--quiet", "--eval",
                "warning('off', 'Octave:shadowed-function'); addpath(" + toOctave(fFolder.getPath()) + "); " + code)
                .start();
            out = new String(octave.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            err = new String(octave.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
            status = octave.waitFor();
        } catch (IOException | InterruptedException e) {
            throw new MWException("Cannot run Octave: " + e);
        }
        if (status != 0) {
            throw new MWException(err.replace("error: ignoring const execution_exception& while preparing to exit", "").trim());
        }
        return out;
    }

    private static String call(MWFunctionSignature signature, List<?> rhs)
    {
        StringJoiner call = new StringJoiner(", ", signature.fName + "(", ")");
        for (Object arg : rhs) {
            call.add(toOctave(arg));
        }
        return call.toString();
    }

    /** An input as Octave code: a quoted text, a matrix of rows, or a number. */
    private static String toOctave(Object arg)
    {
        if (arg instanceof String) {
            return "'" + ((String) arg).replace("'", "''") + "'";
        }
        if (arg != null && arg.getClass().isArray()) {
            StringJoiner matrix = new StringJoiner(arg.getClass().getComponentType().isArray() ? "; " : ", ", "[", "]");
            for (int i = 0; i < Array.getLength(arg); i++) {
                matrix.add(toOctave(Array.get(arg, i)));
            }
            return matrix.toString();
        }
        return String.valueOf(arg).replace("Infinity", "Inf");
    }

    /** An output of <code>invoke</code>: 'text, or rows, columns and values: a Double if 1x1, else double[][]. */
    private static Object toJava(String line)
    {
        if (line.startsWith("'")) {
            return line.substring(1);
        }
        String[] words = line.replace("Inf", "Infinity").split(" ");
        int rows = Integer.parseInt(words[0]), columns = Integer.parseInt(words[1]);
        if (rows * columns == 1) {
            return Double.valueOf(words[2]);
        }
        double[][] matrix = new double[rows][columns];
        for (int i = 0; i < rows * columns; i++) {
            matrix[i / columns][i % columns] = Double.parseDouble(words[2 + i]);
        }
        return matrix;
    }
}
