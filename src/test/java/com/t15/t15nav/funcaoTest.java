/*
 * Runs funcao's helpers under Robolectric. Each test creates the starter service first, so
 * starter._provider exists, then main, whose activity BA goes to every helper. The helpers share
 * main's static lists and SQL objects and the app's files folder, which each test fills through
 * folder. Resumable helpers are awaited through waitFor, which runs the main looper.
 */
package com.t15.t15nav;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.obejcts.TTS;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/** funcao's jobs, run from the started main on real Android views, files and databases. */
@RunWith(RobolectricTestRunner.class)
public class funcaoTest {
    private main activity;
    private BA ba;
    private String dir;

    @Before
    public void start() throws Exception {
        trilhaTest.forgetProviderPaths();
        // main's onCreate only asks for the service, so without this line _provider would still be
        // null when a test shares a file.
        Robolectric.buildService(starter.class).create();
        activity = Robolectric.buildActivity(main.class).setup().get();
        ba = activity.activityBA;
        dir = activity.getFilesDir().getPath();
    }

    /**
     * A name with a slash, such as sub/B.tde.bak, gets its parent folders made first, and files
     * that already exist are left as they are.
     */
    private String folder(String name, String... files) throws Exception {
        File f = new File(dir, name);
        f.mkdirs();
        for (String file : files) {
            new File(f, file).getParentFile().mkdirs();
            new File(f, file).createNewFile();
        }
        return f.getPath();
    }

    /**
     * File.list gives no fixed order, so the names are sorted before the arrays are compared.
     */
    private static String[] sorted(String path) {
        String[] names = new File(path).list();
        Arrays.sort(names);
        return names;
    }

    /**
     * Lets helpers that take B4A wrappers run on views and bitmaps made in the test.
     */
    private static <T extends AbsObjectWrapper<V>, V> T wrap(T wrapper, V object) {
        AbsObjectWrapper.ConvertToWrapper(wrapper, object);
        return wrapper;
    }

    @Test
    public void listsAndDeletesTempFiles() throws Exception {
        String a = folder("a", "t.gif", "t.tpl", "t.png", "x.tde", "x.db", "x.db-journal", "x.ttr", "x.ttr-journal", "fica.txt");
        String b = folder("b", "1", "2");
        String c = folder("c", "y.db", "y.db-journal", "z.tbt-journal");
        // With db as the extension, only a's x.db and x.db-journal are found, joined by commas,
        // and x.ttr is not among them. With an empty extension, all nine names in a come back.
        String[] found = funcao._achaarquivotmp(ba, a, "db").split(",");
        Arrays.sort(found);
        assertArrayEquals(new String[]{"x.db", "x.db-journal"}, found);
        assertEquals(9, funcao._achaarquivotmp(ba, a, "").split(",").length);
        // After this call, a keeps only fica.txt and the named x.tde, b is emptied, and c keeps
        // y.db but loses both journal files.
        funcao._apagaarquivotmp(ba, true, a, "x.tde", b, c);
        assertArrayEquals(new String[]{"fica.txt", "x.tde"}, sorted(a));
        assertEquals(0, new File(b).list().length);
        assertArrayEquals(new String[]{"y.db"}, sorted(c));
    }

    @Test
    public void listsFilesByTypeInSubFolders() throws Exception {
        String root = folder("raiz", "A.TDE", "sub/B.tde.bak", "c.txt");
        // The match ignores case, so A.TDE counts, and it reaches into sub, where B.tde.bak is
        // listed as B.tde and left on disk under that name. c.txt is not listed.
        funcao._listatodosarquivos(ba, root, new Object[]{".tde"}, true);
        assertEquals(2, main._lsarquivo.getSize());
        assertTrue(main._lsarquivo.getObject().containsAll(Arrays.asList("A.TDE", "B.tde")));
        assertTrue(main._lspasta.getObject().contains(new File(root, "sub").getPath()));
        assertArrayEquals(new String[]{"B.tde"}, sorted(root + "/sub"));
        funcao._limpavariavelarquivo(ba);
        assertEquals(0, main._lsarquivo.getSize() + main._lspasta.getSize());
    }

    /** Waits for the resumable sub as a caller does, and gives what it returned. */
    private Object waitFor(Callable<Common.ResumableSubWrapper> call) throws Exception {
        Object[] got = new Object[1];
        new BA.ResumableSub() {
            public void resume(BA b, Object[] result) throws Exception {
                // The first resume, with state still at its default 0, registers this sub to wait
                // for the helper's complete event. The second resume arrives with the helper's
                // return value in result[0].
                if (state == 0) {
                    state = 1;
                    Common.WaitFor("complete", b, this, call.call());
                } else {
                    got[0] = result[0];
                }
            }
        }.resume(ba, null);
        // The awaited sub resumes through messages on the main looper, so got[0] stays null until
        // those messages have run.
        shadowOf(Looper.getMainLooper()).idle();
        return got[0];
    }

    @Test
    public void findsInArrays() throws Exception {
        Object[] vet = {"a", "b", "c"};
        // With false, the third argument is an index and the element comes back. With true, it is
        // a value and its position comes back: 2 for c, and 0 for a value that is not in the
        // array.
        assertEquals("b", waitFor(() -> funcao._achalistint(ba, vet, 1, false)));
        assertEquals(2, waitFor(() -> funcao._achalistint(ba, vet, "c", true)));
        assertEquals(0, waitFor(() -> funcao._achalistint(ba, vet, "z", true)));
    }

    @Test
    public void convertsText() throws Exception {
        // Expected results: 3.7 truncates to 3, and -2.5 gives -3. _direita pads 7 on the left to
        // 0007, and _esquerda pads on the right. _left with a count past the end gives the whole
        // text. _mid counts from 1, so start 2, length 3 of abcdef is bcd.
        assertEquals(3, funcao._cint(ba, "3.7"));
        assertEquals(-3L, funcao._clng(ba, -2.5));
        assertEquals("5", funcao._cstr(ba, 5));
        assertEquals("0007", funcao._direita(ba, "7", "0", 4));
        assertEquals("ab  ", funcao._esquerda(ba, "ab", " ", 4));
        assertEquals("abc", funcao._left(ba, "abc", 5));
        assertEquals("ef", funcao._right(ba, "abcdef", 2));
        assertEquals("bcd", funcao._mid(ba, "abcdef", 2, 3));
        assertEquals("a.b.tpl", funcao._trocaext(ba, "a.b.tde", "tpl"));
        assertEquals("sem", funcao._trocaext(ba, "sem", "tpl"));
        // Accented letters, punctuation, the slash and spaces are all removed, leaving only the
        // plain letters A, o and x.
        assertEquals("Aox", funcao._replacecharesp(ba, "Ação, é/x."));
        // The spoken words for a line break, a quote and a comma become those characters, and the
        // rest of the text is upper-cased.
        assertEquals("LINHA \nUM\" B,", funcao._quebratextofone(ba, "linha pula um aspas b vírgula"));
        assertTrue(funcao._getexiste(ba, "b", new Object[]{"a", "b"}));
        assertFalse(funcao._getexiste(ba, "z", new Object[]{"a", "b"}));
        assertTrue(funcao._getentre(ba, 5, 1, 10));
        assertFalse(funcao._getentre(ba, 11, 1, 10));
        // 0x80FF0102 splits into alpha 0x80 = 128, red 255, green 1 and blue 2. A second argument
        // of -1 keeps that alpha, while 50 replaces it.
        assertEquals("128,255,1,2", funcao._getargb(ba, 0x80FF0102, -1));
        assertEquals("50,255,1,2", funcao._getargb(ba, 0x80FF0102, 50));
        assertEquals("aaa", funcao._cryptit(ba, "abc"));
        assertEquals("*k)", funcao._cryptit2(ba, "AkB", "k", false));
        assertEquals("", funcao._cryptit2(ba, "*k)", "k", true));
    }

    @Test
    public void handlesDatesAndTimes() throws Exception {
        // Parses with the given pattern, then puts DateTime's pattern back to MM/dd/yyyy. It does
        // so even when parsing fails and 0 comes back, as each later check of getDateFormat
        // requires.
        long t = funcao._isdatetime(ba, "16/12/2026", "10:20:30", "dd/MM/yyyy");
        assertEquals("MM/dd/yyyy", DateTime.getDateFormat());
        assertEquals("2026-12-16", funcao._formatadata(ba, t, "yyyy-MM-dd"));
        assertEquals("MM/dd/yyyy", DateTime.getDateFormat());
        assertEquals(0, funcao._isdatetime(ba, "errada", "10:20:30", "dd/MM/yyyy"));
        assertEquals("MM/dd/yyyy", DateTime.getDateFormat());
        assertTrue(funcao._istime(ba, "10:20:30"));
        assertFalse(funcao._istime(ba, "xx"));
        assertTrue(funcao._validadatahora(ba, "12/16/2026", ""));
        assertFalse(funcao._validadatahora(ba, "", "x"));
        assertFalse(funcao._validadatahora(ba, "x", "10:00:00"));
        // Codes 0 to 2 give ddMMyy_HHmmss, the date part alone or the time part alone. Codes 10 to
        // 12 give the same parts in the MM/dd/yyyy pattern, joined by an underscore.
        assertEquals("161226_102030", funcao._retornadatehora(ba, 0, t));
        assertEquals("161226", funcao._retornadatehora(ba, 1, t));
        assertEquals("102030", funcao._retornadatehora(ba, 2, t));
        assertEquals("12/16/2026_10:20:30", funcao._retornadatehora(ba, 10, t));
        assertEquals("12/16/2026", funcao._retornadatehora(ba, 11, t));
        assertEquals("10:20:30", funcao._retornadatehora(ba, 12, t));
        // 00:01:02.05 is 60000 ms for the minute, 2000 for the seconds and 50 for the fraction,
        // which makes 62050 in all.
        assertEquals(62050, funcao._retornahoraplanilha(ba, "00:01:02.05"));
        // The text form pads the hour to two digits and turns a decimal comma into a dot. A value
        // with only two parts gets 00 hours put in front.
        assertEquals("01:02:03.4", funcao._retornahoraplanilhatxt(ba, "1:02:03,4"));
        assertEquals("00:02:03", funcao._retornahoraplanilhatxt(ba, "02:03"));
    }

    /**
     * The panel is laid out at 100 by 50 because the drawing helpers size their bitmaps from the
     * view.
     */
    private FrameLayout panel() {
        FrameLayout panel = new FrameLayout(activity);
        activity.setContentView(panel);
        panel.layout(0, 0, 100, 50);
        return panel;
    }

    @Test
    public void drawsPicturesAndViews() throws Exception {
        assertEquals(16, funcao._carregadesenho(ba, null).getObject().getWidth());
        assertEquals(8, funcao._carregadesenho(ba, trilhaTest.image("png")).getObject().getWidth());

        FrameLayout panel = panel();
        funcao._initpanel(ba, wrap(new PanelWrapper(), panel), 4, 0xFFFF0000, 0xFF0000FF);
        Bitmap background = ((BitmapDrawable) panel.getBackground()).getBitmap();
        assertEquals(100, background.getWidth());
        assertEquals(50, background.getHeight());

        ImageView image = new ImageView(activity);
        panel.addView(image);
        Bitmap small = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        ImageViewWrapper iv = wrap(new ImageViewWrapper(), image);
        // cover maps to CENTER_CROP and contain maps to CENTER_INSIDE, and the same bitmap object
        // is set on the view.
        funcao._setimagetoimageview(ba, iv, wrap(new CanvasWrapper.BitmapWrapper(), small), "cover");
        assertEquals(ImageView.ScaleType.CENTER_CROP, image.getScaleType());
        assertSame(small, iv.getBitmap());
        funcao._setimagetoimageview(ba, iv, wrap(new CanvasWrapper.BitmapWrapper(), small), "contain");
        assertEquals(ImageView.ScaleType.CENTER_INSIDE, image.getScaleType());
        // A 0 degree turn leaves the bitmap object unchanged, while 90 degrees gives a new bitmap
        // 100 wide, which is the panel's width.
        funcao._rotateimg(ba, wrap(new ConcreteViewWrapper(), panel), iv, 0);
        assertSame(small, iv.getBitmap());
        funcao._rotateimg(ba, wrap(new ConcreteViewWrapper(), panel), iv, 90);
        assertEquals(100, iv.getBitmap().getWidth());

        assertEquals(new android.graphics.Rect(1, 2, 3, 4), funcao._rectall(ba, 1, 2, 3, 4).getObject());
        assertSame(panel, funcao._getparent(ba, wrap(new ConcreteViewWrapper(), image)).getObject());

        ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        funcao._setprogressdrawable(ba, wrap(new ProgressBarWrapper(), bar));
        LayerDrawable layers = (LayerDrawable) bar.getProgressDrawable();
        assertTrue(layers.findDrawableByLayerId(android.R.id.progress) instanceof ClipDrawable);
        assertTrue(layers.findDrawableByLayerId(android.R.id.background) instanceof android.graphics.drawable.GradientDrawable);

        LinearLayout inner = new LinearLayout(activity);
        CheckBox box = new CheckBox(activity);
        inner.addView(box);
        panel.addView(inner);
        // The check box sits inside a LinearLayout inside the panel, so the helper has to walk
        // nested children to tint it.
        funcao._trocacorcheckbox(ba, wrap(new PanelWrapper(), panel));
        assertEquals(0xFF039BE5, box.getButtonTintList().getColorForState(new int[]{android.R.attr.state_checked}, 0));

        assertTrue(funcao._testaorientacao(ba, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        assertFalse(funcao._testaorientacao(ba, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
    }

    @Test
    public void sharesAFile() throws Exception {
        String folder = folder("docs", "rota.tde");
        // The file is copied into the provider's shared folder and sent with an ACTION_SEND
        // intent. Its content URI uses the package name plus .provider, and the intent grants read
        // access. A missing file shows a toast instead.
        funcao._compartilhar(ba, folder, "rota.tde");
        assertTrue(new File(starter._provider._sharedfolder, "rota.tde").exists());
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.t15.t15nav.provider/shared/rota.tde", uri.toString());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        funcao._compartilhar(ba, folder, "falta.tde");
        assertEquals("Não foi encontrado o arquivo para compartilhar!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speaksText() throws Exception {
        TextToSpeech tts = new TextToSpeech(activity, status -> { });
        funcao._falartexto(ba, wrap(new TTS(), tts), "curva", true, 1);
        assertEquals("curva", shadowOf(tts).getLastSpokenText());
        assertEquals(TextToSpeech.QUEUE_FLUSH, shadowOf(tts).getQueueMode());
        funcao._falartexto(ba, wrap(new TTS(), tts), "reta", false, 1);
        assertEquals(TextToSpeech.QUEUE_ADD, shadowOf(tts).getQueueMode());
    }

    @Test
    public void hidesTheKeyboard() throws Exception {
        EditText edit = new EditText(activity);
        activity.setContentView(edit);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit, 0);
        funcao._fechateclado(ba);
        // The keyboard is still visible straight after the call, because it is hidden by a step
        // posted on the main looper that runs within the next 50 ms.
        assertTrue(shadowOf(imm).isSoftInputVisible());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void readsTheDeviceIdAndRefusesAWrongKey() throws Exception {
        // The helper reads Settings.Secure android_id. For ab1 the expected result is 180, and the
        // key 12345 is refused with a dash.
        Settings.Secure.putString(activity.getContentResolver(), "android_id", "ab1");
        assertEquals("180", funcao._getidphone(ba));
        assertEquals("-", funcao._validaserial(ba, "12345", 0, ""));
    }

    @Test
    public void addsAMissingColumn() throws Exception {
        main._dbsql.Initialize(dir, "campos.db", true);
        main._dbsql.ExecNonQuery("CREATE TABLE t (a TEXT)");
        main._dbsql.ExecNonQuery("INSERT INTO t VALUES ('x')");
        // Column b is missing, so it is added with the given type text, and the existing row gets
        // its default of 3. Column a is already present, so the second call changes nothing.
        funcao._testaexistecampo(ba, "t", "b", " INTEGER DEFAULT 3");
        funcao._testaexistecampo(ba, "t", "a", " INTEGER");
        Cursor c = main._dbsql.ExecQuery("SELECT * FROM t");
        c.moveToFirst();
        assertArrayEquals(new String[]{"a", "b"}, c.getColumnNames());
        assertEquals("x", c.getString(0));
        assertEquals(3, c.getInt(1));
    }
}
