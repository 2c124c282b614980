package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/** Stand-in for the B4A runtime's File: files on java.io; the assets folder is read from the APK. */
public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    /**
     * DirAssets gets no special case here: it is read as a folder on disk, usually giving an empty
     * list, while B4A lists the APK's assets.
     */
    public static List ListFiles(String dir) {
        List list = new List();
        list.Initialize();
        String[] names = new java.io.File(dir).list();
        if (names != null) {
            for (String name : names) {
                list.Add(name);
            }
        }
        return list;
    }

    /**
     * DirAssets is checked as a folder on disk, unlike B4A, which looks for the file among the
     * APK's assets.
     */
    public static boolean Exists(String dir, String file) {
        return new java.io.File(dir, file).exists();
    }

    public static boolean IsDirectory(String dir, String file) {
        return new java.io.File(dir, file).isDirectory();
    }

    public static boolean Delete(String dir, String file) {
        return new java.io.File(dir, file).delete();
    }

    public static String Combine(String dir, String file) {
        return new java.io.File(dir, file).toString();
    }

    public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
        InputStreamWrapper in = OpenInput(dirSource, fileSource);
        OutputStreamWrapper out = OpenOutput(dirTarget, fileTarget, false);
        Copy2(in.getObject(), out.getObject());
        in.Close();
        out.Close();
    }

    /**
     * Neither stream is closed here, unlike B4A, which closes the input stream when the copy ends.
     */
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    public static List ReadList(String dir, String file) throws IOException {
        List list = new List();
        list.Initialize();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(OpenInput(dir, file).getObject(), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                list.Add(line);
            }
        }
        return list;
    }

    public static InputStreamWrapper OpenInput(String dir, String file) throws IOException {
        InputStream in = dir.equals(ASSETS) ? BA.applicationContext.getAssets().open(file)
                : new FileInputStream(new java.io.File(dir, file));
        return (InputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new InputStreamWrapper(), in);
    }

    public static OutputStreamWrapper OpenOutput(String dir, String file, boolean append) throws IOException {
        return (OutputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new OutputStreamWrapper(),
                new FileOutputStream(new java.io.File(dir, file), append));
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void InitializeFromBytesArray(byte[] buffer, int start, int length) {
            setObject(new ByteArrayInputStream(buffer, start, length));
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void InitializeToBytesArray(int startSize) {
            setObject(new ByteArrayOutputStream(startSize));
        }

        public byte[] ToBytesArray() {
            return ((ByteArrayOutputStream) getObject()).toByteArray();
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
        public void Initialize2(InputStream in, String charset) throws IOException {
            setObject(new BufferedReader(new InputStreamReader(in, charset)));
        }

        public String ReadLine() throws IOException {
            return getObject().readLine();
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class TextWriterWrapper extends AbsObjectWrapper<BufferedWriter> {
        public void Initialize2(OutputStream out, String charset) throws IOException {
            setObject(new BufferedWriter(new OutputStreamWriter(out, charset)));
        }

        public void Write(String text) throws IOException {
            getObject().write(text);
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }
}
