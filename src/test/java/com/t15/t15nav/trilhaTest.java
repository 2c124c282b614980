/*
 * Runs trilha's import and export jobs under Robolectric on real files. Tests build zip libraries
 * in the files folder, then call a trilha method with that folder, a database name and the tmp
 * work folder. They then idle the main looper so the job's later steps and dialogs run. Results
 * are read back from the databases, the last dialog and the started intents.
 */
package com.t15.t15nav;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import anywheresoftware.b4a.BA;

/** trilha's jobs, run from the started main as the app runs them. */
@RunWith(RobolectricTestRunner.class)
public class trilhaTest {
    private main activity;
    private BA ba;
    private String dir, tmp;

    /** Each test has its own files folder: androidx's FileProvider must not keep an earlier one. */
    static void forgetProviderPaths() throws Exception {
        // getDeclaredField throws NoSuchFieldException if FileProvider has no field by this name,
        // and that makes every test's setup fail.
        java.lang.reflect.Field cache = Class.forName("androidx.core.content.FileProvider").getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void start() throws Exception {
        forgetProviderPaths();
        Robolectric.buildService(starter.class).create();
        activity = Robolectric.buildActivity(main.class).setup().get();
        ba = activity.activityBA;
        dir = activity.getFilesDir().getPath();
        // tmp is the work folder the jobs unpack into, and the tests check that the jobs leave it
        // empty when they finish.
        tmp = new File(dir, "tmp").getPath();
        new File(tmp).mkdirs();
    }

    static byte[] image(String format) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes an 8 by 8 black RGB picture on the JVM with ImageIO, using a format name such as
        // png or gif.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), format, out);
        return out.toByteArray();
    }

    /**
     * entries alternate between an entry name and its byte content, so an odd count throws
     * ArrayIndexOutOfBoundsException. A name ending in a slash makes a folder entry.
     */
    private void zip(String name, Object... entries) throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, name)))) {
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry((String) entries[i]));
                zip.write((byte[]) entries[i + 1]);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static boolean progressShowing() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing());
    }

    /**
     * Reads the first column of the first row from main._dbsqltul, which suits COUNT queries.
     */
    private static int count(String sql) {
        Cursor c = main._dbsqltul.ExecQuery(sql);
        c.moveToFirst();
        return c.getInt(0);
    }

    @Test
    public void importsTheModelLibrary() throws Exception {
        byte[] png = image("png");
        // lista.ttu has two well-formed lines, with ids 1 and 7, and one short line that is not
        // imported. 0001.png ends up with id 1.
        zip("ModelosModelos.tmt", "lista.ttu", "1;Reto;2\n7;Curva;1\nerrada;2\n".getBytes(StandardCharsets.UTF_8),
                "0001.png", png);
        trilha._convertearquivomodelo(ba, dir, "biblio.db", tmp);
        idle();
        assertEquals("Arquivo importado com sucesso !", message());
        Cursor c = main._dbsqltul.ExecQuery("SELECT * FROM modelo ORDER BY id");
        assertEquals(2, c.getCount());
        c.moveToFirst();
        // Column 4 keeps the PNG bytes unchanged, and column 3 holds another decodable picture. Id
        // 7, which has no picture file, gets empty blobs in both columns.
        assertArrayEquals(png, c.getBlob(4));
        assertNotNull(android.graphics.BitmapFactory.decodeByteArray(c.getBlob(3), 0, c.getBlob(3).length));
        c.moveToLast();
        assertEquals("Curva", c.getString(1));
        assertEquals(0, c.getBlob(3).length + c.getBlob(4).length);
        assertEquals(0, new File(tmp).list().length);
        assertFalse(progressShowing());
    }

    @Test
    public void importsTheTulipLibrary() throws Exception {
        // The list is written as ISO-8859-1, which the accented name read back requires. The line
        // curta;1 is not imported, and the empty fields of id 3 read back as 0.
        zip("ModelosTulipas.tmt", "t.ttu", "3;1;;;;;;Seta à direita\n4;2;1;2;3;4;5;Reta\ncurta;1\n".getBytes(StandardCharsets.ISO_8859_1),
                "0003.gif", image("gif"));
        trilha._convertearquivotulipa(ba, dir, "biblio.db", tmp);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("3 Tulipas", shadowOf(dialog).getTitle().toString());
        Cursor c = main._dbsqltul.ExecQuery("SELECT uso, estilo, imgdes, img FROM tulipa ORDER BY id");
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals(0, c.getInt(0));
        assertEquals("Seta à direita", c.getString(2));
        assertNotNull(c.getBlob(3));
        c.moveToNext();
        // Id 4's estilo is 5, and because there is no 0004.gif its img is empty.
        assertEquals(5, c.getInt(1));
        assertEquals(0, c.getBlob(3).length);
    }

    @Test
    public void createsTheSheetAndGivesTheNextId() throws Exception {
        // Gives 1 while no sheet exists and on an empty sheet; otherwise it gives the highest id
        // plus one, so 7 gives 8. Making the sheet again empties it.
        assertEquals(1, trilha._novoidtrilha(ba));
        trilha._crianovaplanilhatrilha(ba, dir, "prova.db");
        assertEquals(1, trilha._novoidtrilha(ba));
        main._dbsql.ExecNonQuery("INSERT INTO prova (id, refid) VALUES (7, 1)");
        assertEquals(8, trilha._novoidtrilha(ba));
        trilha._crianovaplanilhatrilha(ba, dir, "prova.db");
        assertEquals(1, trilha._novoidtrilha(ba));
    }

    private int[] refids() {
        Cursor c = main._dbsql.ExecQuery("SELECT refid FROM prova ORDER BY id");
        int[] r = new int[c.getCount()];
        while (c.moveToNext()) {
            // After moveToNext, getPosition is the row's index, so each refid lands at its row's
            // place in id order.
            r[c.getPosition()] = c.getInt(0);
        }
        return r;
    }

    @Test
    public void renumbersReferences() throws Exception {
        trilha._crianovaplanilhatrilha(ba, dir, "prova.db");
        // The refids include a duplicate 14 and a gap up to 20. The first call expects 2 and 4 to
        // be kept and the rest renumbered 5 to 11; the second call expects a clean run from 1.
        int[] refs = {2, 4, 6, 8, 10, 12, 14, 14, 20};
        for (int i = 0; i < refs.length; i++) {
            main._dbsql.ExecNonQuery("INSERT INTO prova (id, refid) VALUES (" + (i + 1) + ", " + refs[i] + ")");
        }
        trilha._organizaidref(ba, 14);
        assertArrayEquals(new int[]{2, 4, 5, 6, 7, 8, 9, 10, 11}, refids());
        trilha._organizaidref(ba, 1);
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9}, refids());
    }

    @Test
    public void exportsAndSharesTheSheet() throws Exception {
        trilha._crianovaplanilhatrilha(ba, dir, "prova.db");
        main._dbsql.ExecNonQuery("INSERT INTO prova (id, refid, tipo, km, msg, img) VALUES (1, 2, 'R', 1.5, 'a\nb', NULL)");
        main._dbsql.ExecNonQuery2("INSERT INTO prova (id, refid, tipo, km, msg, img) VALUES (2, 3, 'C', 2, 'c', ?)",
                anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{image("png")}));
        trilha._exportaarquivotrilha(ba, dir, "prova.db", tmp, false);
        idle();
        assertEquals("Arquivo gerado com sucesso !", message());
        // The export's name is two six-digit groups followed by _prova.tde, so the test finds it
        // by pattern.
        String[] names = new File(dir).list((d, n) -> n.matches("\\d{6}_\\d{6}_prova\\.tde"));
        assertEquals(1, names.length);
        try (ZipFile zip = new ZipFile(new File(dir, names[0]))) {
            // Each row gets a picture entry named from its refid as four digits, 0002 and 0003,
            // including the row whose img is NULL.
            assertNotNull(zip.getEntry("0002.gif"));
            assertNotNull(zip.getEntry("0003.gif"));
            String tpl = new String(zip.getInputStream(zip.getEntry(names[0].replace(".tde", ".tpl"))).readAllBytes(),
                    StandardCharsets.ISO_8859_1);
            // The .tpl entry shares the export's base name and is read as ISO-8859-1. It starts
            // with a header line and ends each line with a carriage return. Fields are separated
            // by ®, km is written with three decimals, and a newline inside a field becomes ¬.
            assertTrue(tpl.startsWith("PROVA: " + names[0] + "\r"));
            assertTrue(tpl.contains("\r1®2®R®1.500®"));
            assertTrue(tpl.contains("®a¬b®"));
        }
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(0, new File(tmp).list().length);
    }

    @Test
    public void importErrorsShowTheirDialogAndNoSuccess() throws Exception {
        // With no library file in the files folder, each import shows a not-found message that
        // names the file it looked for.
        trilha._convertearquivomodelo(ba, dir, "biblio.db", tmp);
        idle();
        assertEquals("Arquivo de Biblioteca (ModelosModelos.tmt) não encontrado", message());
        trilha._convertearquivotulipa(ba, dir, "biblio.db", tmp);
        idle();
        assertEquals("Arquivo de Biblioteca (ModelosTulipas.tmt) não encontrado", message());

        // A zip with no .ttu entry gets the same not-found message, and its progress dialog is
        // closed.
        zip("ModelosModelos.tmt", "leia.txt", new byte[]{1});
        trilha._convertearquivomodelo(ba, dir, "biblio.db", tmp);
        idle();
        assertEquals("Arquivo de Biblioteca (ModelosModelos.tmt) não encontrado", message());
        assertFalse(progressShowing());

        // The picture entry is a folder, so unpacking fails. The error dialog shows, and no row
        // from either line is left in modelo.
        zip("ModelosModelos.tmt", "m.ttu", "1;A;1\n2;B;1\n".getBytes(StandardCharsets.UTF_8), "0002.png/", new byte[0]);
        trilha._convertearquivomodelo(ba, dir, "biblio.db", tmp);
        idle();
        assertTrue(message().startsWith("Erro na Importação do arquivo\n"));
        assertEquals(0, count("SELECT COUNT(*) FROM modelo"));

        zip("ModelosTulipas.tmt", "t.ttu", "1;1;1;1;1;1;1;A\n2;1;1;1;1;1;1;B\n".getBytes(StandardCharsets.ISO_8859_1),
                "0002.gif/", new byte[0]);
        trilha._convertearquivotulipa(ba, dir, "biblio.db", tmp);
        idle();
        assertTrue(message().startsWith("Erro na Importação do arquivo\n"));
        assertEquals(0, count("SELECT COUNT(*) FROM tulipa"));
        assertEquals(0, new File(tmp).list().length);
        assertFalse(progressShowing());
    }

    @Test
    public void exportWithNoSheetClosesItsProgressDialog() throws Exception {
        // prova.db was never created here. The progress dialog is still shown and then closed, and
        // tmp is left holding a non-empty file.
        trilha._exportaarquivotrilha(ba, dir, "prova.db", tmp, false);
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
        assertFalse(progressShowing());
        assertTrue(new File(tmp).listFiles()[0].length() > 0);
    }
}
