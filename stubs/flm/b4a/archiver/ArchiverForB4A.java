/*
 * Extracts each zip entry under destDir, creating its parent folders, and writes the named files
 * from dir into one new archive under their plain names; ba and eventName are ignored.
 */
package flm.b4a.archiver;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/** Stand-in for the Archiver library: zip and unzip on java.util.zip, run synchronously. */
public class ArchiverForB4A {
    public void UnZip(BA ba, String dir, String zipFile, String destDir, String eventName) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(new java.io.File(dir, zipFile)))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                java.io.File target = new java.io.File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    File.Copy2(zip, out);
                }
            }
        }
    }

    public void ZipFiles(BA ba, String dir, String[] names, String destDir, String zipFile, String eventName) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new java.io.File(destDir, zipFile)))) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                try (InputStream in = new FileInputStream(new java.io.File(dir, name))) {
                    File.Copy2(in, zip);
                }
                zip.closeEntry();
            }
        }
    }
}
