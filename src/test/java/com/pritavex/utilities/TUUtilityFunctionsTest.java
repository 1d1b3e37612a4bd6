package com.pritavex.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TUUtilityFunctionsTest {

    private static File write(File dir, String name) throws IOException {
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(name.getBytes("UTF-8"));
        out.close();
        return f;
    }

    private static List<String> entries(File zip) throws IOException {
        List<String> names = new ArrayList<String>();
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
            names.add(e.getName());
        }
        in.close();
        return names;
    }

    @Test
    public void zipHelpersAsTheExportAndLoggerUseThem() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "logs");
        dir.mkdirs();
        File a = write(dir, "a.json");
        write(dir, "b.log");

        assertEquals("db_1.zip", TUUtilityFunctions.zip(new String[]{a.getAbsolutePath()}, "db_1.zip", app));
        assertEquals(java.util.Arrays.asList("a.json"), entries(new File(app.getFilesDir(), "db_1.zip")));
        assertEquals("Failed.zip", TUUtilityFunctions.zip(new String[]{dir + "/missing"}, "db_2.zip", app));

        // the zip lies inside the directory it zips and must not take itself in
        File zip = new File(dir, "a.json.zip");
        TUUtilityFunctions.zipDirectory(dir, zip);
        assertEquals(2, entries(zip).size());
        assertFalse(entries(zip).contains("a.json.zip"));
        assertEquals(1, TUUtilityFunctions.findFilesWithExtension(dir, "zip").size());

        File c = write(dir, "c.json");
        TUUtilityFunctions.addFilesToExistingZip(zip, new File[]{c});
        assertEquals(3, entries(zip).size());
        assertTrue(entries(zip).contains("c.json"));
        assertEquals(1, TUUtilityFunctions.findFilesWithExtension(dir, "zip").size());
    }
}
