/*
 * Runs the layout-class generator into a temporary directory, checks how many files it writes and
 * compares two of them with the source tree, then compiles all of them against the test classpath.
 * A second test passes a layout name that does not exist and expects an IOException.
 */
package com.pellaDex.layoutTool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.Test;

/**
 * The layout-class generator run on this project's layouts: it writes one class per listed layout, the
 * classes compile, and those the committed tree holds untouched come out the same (comments aside).
 */
public class JavaMainTest {

    @Test
    public void generatesTheLayoutClasses() throws Exception {
        File out = Files.createTempDirectory("layoutMapping").toFile();
        JavaMain.main(new String[]{out.getPath(), "src/main/res/layout"});

        File[] generated = out.listFiles();
        // Eleven classes, one per listed layout; if the list changes, this count must change with
        // it.
        assertEquals(11, generated.length);
        for (String name : new String[]{"LayoutActivityDriverLogistics", "LayoutFragmentDriverLogistics"}) {
            // Only these two files are compared, because they are the ones kept unchanged in the
            // source tree.
            assertEquals(shape(new File("src/main/java/com/veldavia/yianshi/layoutMapping/" + name + ".java")),
                    shape(new File(out, name + ".java")));
        }

        // Needs a JDK: on a runtime that has no compiler this returns null.
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        List<String> args = new ArrayList<String>();
        args.add("-nowarn");
        args.add("-d");
        args.add(Files.createTempDirectory("layoutClasses").toString());
        args.add("-cp");
        // The test classpath lets the generated classes resolve the app's own types.
        args.add(System.getProperty("java.class.path"));
        for (File f : generated) {
            args.add(f.getPath());
        }
        // Zero means every generated file compiled; the null streams fall back to System.in, out
        // and err.
        assertEquals(0, javac.run(null, null, null, args.toArray(new String[0])));
    }

    @Test
    public void missingLayoutFileStopsWithAnError() {
        try {
            LayoutXmlHelper.doResolveLayout("build", "src/main/res/layout", new String[]{"no_such_layout.xml"});
            // Fails when no exception is thrown. Its AssertionError is an Error, not an Exception,
            // so the catch below lets it through.
            assertTrue(false);
        } catch (Exception e) {
            assertTrue(e instanceof java.io.IOException);
        }
    }

    // code without comments and whitespace
    private static String shape(File f) throws Exception {
        String s = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        return s.replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("//[^\\n]*", "").replaceAll("\\s+", "");
    }
}
