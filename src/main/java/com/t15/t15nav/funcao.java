/*
 * Static helpers used across the app: listing, renaming and deleting files in app folders, slicing
 * and padding strings, formatting and parsing dates and times, styling views, speaking text,
 * sharing files, and checking a serial number derived from the device. Each method is a separate
 * static call that takes the BA context. Several of them briefly change the process-wide DateTime
 * format or time zone and then set it back. _listatodosarquivos fills the main module's lists,
 * which _limpavariavelarquivo clears first. Two routines run as resumable subs, whose state
 * machines carry on after a Sleep.
 */
package com.t15.t15nav;

import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.obejcts.TTS;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

public class funcao {
/**
 * Single instance of the module; no method here reads it.
 */
private static funcao mostCurrent = new funcao();
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public trilha _trilha = null;
public servicogeral _servicogeral = null;
public scalescreen _scalescreen = null;
public xuiviewsutils _xuiviewsutils = null;
public httputils2service _httputils2service = null;

public static Object getObject() {
    // A code module has no wrapped object, so every call to this fails.
    throw new RuntimeException("Code module does not support this method.");
}

/**
 * Returns a comma-separated list of the names in _dirapaga that contain _apaga. An empty _apaga
 * returns every name.
 */
public static String _achaarquivotmp(BA _ba, String _dirapaga, String _apaga) throws Exception {
    String _res = "";
    List _ll = File.ListFiles(_dirapaga);
    // Walks the listing from last to first, so the names come out in reverse listing order, e.g. a
    // listing of x.tmp then y.tmp gives "y.tmp,x.tmp".
    for (int _i = _ll.getSize() - 1; _i >= 0; _i--) {
        String _var = BA.ObjectToString(_ll.Get(_i));
        if (_apaga.equals("")) {
            _res = _res + (_res.equals("") ? "" : ",") + _var;
        } else {
            // Only the file name is lower-cased, so an _apaga containing capitals never matches;
            // "tmp" matches "A.TMP".
            if (_var.toLowerCase().indexOf(_apaga) != -1) {
                _res = _res + (_res.equals("") ? "" : ",") + _var;
            }
        }
    }
    return _res;
}

/**
 * Starts the lookup and returns its wrapper so the caller can Wait For the result. Without _index
 * it returns _vet at position _valor. With _index it returns the first position whose element
 * equals _valor, or 0 when none does.
 */
public static Common.ResumableSubWrapper _achalistint(BA _ba, Object[] _vet, Object _valor, boolean _index) throws Exception {
    ResumableSub_AchaListInt rsub = new ResumableSub_AchaListInt(null, _ba, _vet, _valor, _index);
    rsub.resume(_ba.processBA != null ? _ba.processBA : _ba, null);
    return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

/**
 * Cleans three folders, each skipped when its path is empty, and always returns "".
 */
public static String _apagaarquivotmp(BA _ba, boolean _apagabanco, String _dirapaga, String _arquivo, String _dirlimpa, String _dirjournal) throws Exception {
    List _ll;
    if (!_dirapaga.equals("")) {
        _ll = File.ListFiles(_dirapaga);
        int _limite = _ll.getSize() - 1;
        for (int _i = 0; _i <= _limite; _i++) {
            String _var = BA.ObjectToString(_ll.Get(_i));
            // Files with .gif, .tpl or .png anywhere in the name are deleted. Other files are
            // kept, and the one equal to _arquivo only has its companion files removed.
            if (_var.indexOf(".gif") == -1 && _var.indexOf(".tpl") == -1 && _var.indexOf(".png") == -1) {
                // removes the database files that belong to the given file
                if (_apagabanco && _var.equals(_arquivo)) {
                    // Drops the last four characters, e.g. "rota.trl" gives base "rota", so
                    // rota.db, rota.db-journal, rota.ttr and rota.ttr-journal are deleted while
                    // rota.trl stays. A name shorter than four characters makes substring throw.
                    String _base = _arquivo.substring(0, _arquivo.length() - 4);
                    File.Delete(_dirapaga, _base + ".db");
                    File.Delete(_dirapaga, _base + ".db-journal");
                    File.Delete(_dirapaga, _base + ".ttr");
                    File.Delete(_dirapaga, _base + ".ttr-journal");
                }
            } else {
                File.Delete(_dirapaga, _var);
            }
        }
    }
    if (!_dirlimpa.equals("")) {
        _ll = File.ListFiles(_dirlimpa);
        int _limite = _ll.getSize() - 1;
        for (int _i = 0; _i <= _limite; _i++) {
            String _var = BA.ObjectToString(_ll.Get(_i));
            // Everything listed in _dirlimpa is deleted, whatever its type.
            File.Delete(_dirlimpa, _var);
        }
    }
    if (!_dirjournal.equals("")) {
        _ll = File.ListFiles(_dirjournal);
        int _limite = _ll.getSize() - 1;
        for (int _i = 0; _i <= _limite; _i++) {
            String _var = BA.ObjectToString(_ll.Get(_i));
            // Requires the suffix at a position above 0, so a name that begins with ".db-journal"
            // is kept.
            if (_var.indexOf(".db-journal") > 0 || _var.indexOf(".ttr-journal") > 0 || _var.indexOf(".tbt-journal") > 0) {
                File.Delete(_dirjournal, _var);
            }
        }
    }
    return "";
}

/**
 * Runs the search as a state machine; _i, step5 and limit5 keep the loop position between resumes.
 */
public static class ResumableSub_AchaListInt extends BA.ResumableSub {
public ResumableSub_AchaListInt(funcao parent, BA _ba, Object[] _vet, Object _valor, boolean _index) {
this.parent = parent;
this._ba = _ba;
this._vet = _vet;
this._valor = _valor;
this._index = _index;
}
funcao parent;
BA _ba;
Object[] _vet;
Object _valor;
boolean _index;
int _i = 0;
int step5;
int limit5;

@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_i = 0;
break;

case 1:
// without _index the value is used as a position; otherwise its position is searched
this.state = 16;
if (!_index) {
this.state = 3;
} else {
this.state = 5;
}
break;

case 3:
this.state = 16;
// The value is turned into a number and used as the array position; a position outside 0 to
// length-1 throws.
Common.ReturnFromResumableSub(this, _vet[(int) BA.ObjectToNumber(_valor)]);
return;

case 5:
this.state = 6;
break;

case 6:
this.state = 15;
this.step5 = 1;
// The loop runs over every position from 0 to length-1, stepping by 1.
this.limit5 = _vet.length - 1;
_i = 0;
this.state = 17;
break;

case 8:
this.state = 9;
// Sleep(0) lets the message loop run once per element; the sub carries on in state 19, which goes
// on to the comparison in state 9.
Common.Sleep(_ba, this, 0);
this.state = 19;
return;

case 9:
this.state = 14;
// Compares with the element's equals, so a null element throws. For {"a","b","c"} and "c" the
// checks at 0 and 1 fail and 2 is returned after three yields.
if (_vet[_i].equals(_valor)) {
this.state = 11;
}
break;

case 11:
this.state = 14;
Common.ReturnFromResumableSub(this, _i);
return;

case 14:
this.state = 18;
break;

case 15:
this.state = 16;
break;

case 16:
this.state = -1;
// Reached when _index is set and nothing matched, so a missing value and a match at position 0
// both give 0.
Common.ReturnFromResumableSub(this, 0);
return;

case 17:
this.state = 15;
if (this.step5 > 0 && _i <= this.limit5 || this.step5 < 0 && _i >= this.limit5) {
this.state = 8;
}
break;

case 18:
this.state = 17;
_i = _i + this.step5;
break;

case 19:
this.state = 9;
break;

default:
break;
}
}
}
}

public static int _cint(BA _ba, Object _texto) throws Exception {
    // Turns the value (a number or numeric text) into a number, then floors it, so "7.9" gives 7
    // and -2.5 gives -3.
    return (int) Common.Floor(BA.ObjectToNumber(_texto));
}

public static long _clng(BA _ba, Object _texto) throws Exception {
    // Same flooring as _cint but into a long, so larger values fit.
    return (long) Common.Floor(BA.ObjectToNumber(_texto));
}

/**
 * Decodes an image from bytes. A null array, or any failure while decoding, loads the asset
 * imgfundobranco.png instead.
 */
public static CanvasWrapper.BitmapWrapper _carregadesenho(BA _ba, byte[] _arquivo) throws Exception {
    CanvasWrapper.BitmapWrapper _novoarquivo = new CanvasWrapper.BitmapWrapper();
    File.InputStreamWrapper _in = new File.InputStreamWrapper();
    try {
        if (_arquivo != null) {
            _in.InitializeFromBytesArray(_arquivo, 0, _arquivo.length);
            _novoarquivo.Initialize2(_in.getObject());
            _in.Close();
        } else {
            _novoarquivo.Initialize(File.getDirAssets(), "imgfundobranco.png");
        }
    } catch (Exception e10) {
        (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e10);
        _novoarquivo.Initialize(File.getDirAssets(), "imgfundobranco.png");
    }
    return _novoarquivo;
}

public static String _compartilhar(BA _ba, String _diretorio, String _arquivo) throws Exception {
    if (File.Exists(_diretorio, _arquivo)) {
        // The file is first copied into the provider's shared folder, because the URI handed to
        // other apps comes from _getfileuri for that folder.
        File.Copy(_diretorio, _arquivo, starter._provider._sharedfolder, _arquivo);
        IntentWrapper _in = new IntentWrapper();
        _in.Initialize("android.intent.action.SEND", "");
        _in.SetType("*/*");
        _in.PutExtra("android.intent.extra.STREAM", starter._provider._getfileuri(_arquivo));
        _in.setFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Common.StartActivity(_ba.processBA != null ? _ba.processBA : _ba, _in.getObject());
    } else {
        Common.ToastMessageShow(BA.ObjectToCharSequence("Não foi encontrado o arquivo para compartilhar!"), true);
    }
    return "";
}

/**
 * Lowers each character code by its position, e.g. "ABC" gives 65-0, 66-1 and 67-2, which is
 * "AAA".
 */
public static String _cryptit(BA _ba, String _texto) throws Exception {
    String _res = "";
    long _limite = _texto.length() - 1;
    for (long _i = 0L; _i <= _limite; _i++) {
        _res = _res + BA.ObjectToString(Common.Chr((int) (
                Common.Asc(BA.ObjectToChar(_texto.substring((int) _i, (int) (_i + 1L)))) - _i)));
    }
    return _res;
}

/**
 * XORs each character with the key character at the same place, starting the key over once it runs
 * out. The key must not be empty, or substring throws.
 */
public static String _cryptit2(BA _ba, String _data, String _key, boolean _decode) throws Exception {
    String _output = "";
    // only encodes; with _decode set the result is empty
    if (!_decode) {
        long _limite = _data.length() - 1;
        long _k = 0L;
        for (long _a = 0L; _a <= _limite; _a++) {
            // Resets before the key is read, so for key "AB" the positions go 0,1,0,1.
            if (_k >= _key.length()) {
                _k = 0L;
            }
            int _inicio = (int) _a;
            int _fim = (int) (_a + 1L);
            int _codigo = Common.Asc(BA.ObjectToChar(_data.substring(_inicio, _fim)));
            int _posicaochave = (int) _k;
            _k += 1L;
            String _mychar = BA.ObjectToString(Common.Chr(Bit.Xor(_codigo,
                    Common.Asc(BA.ObjectToChar(_key.substring(_posicaochave, (int) _k))))));
            // characters that would break the text keep their original value
            if (Common.Asc(BA.ObjectToChar(_mychar)) == 0 || Common.Asc(BA.ObjectToChar(_mychar)) == 13
                    || Common.Asc(BA.ObjectToChar(_mychar)) == 10) {
                _mychar = _data.substring(_inicio, _fim);
            }
            _output = _output + _mychar;
        }
    }
    return _output;
}

public static String _cstr(BA _ba, Object _parametro) throws Exception {
    return BA.ObjectToString(_parametro);
}

/**
 * Prepends _repete _tamanho+1 times, then keeps the last _tamanho characters: ("7","0",3) becomes
 * "00007" and then "007". A longer text keeps only its rightmost characters. With an empty
 * _repete, a text shorter than _tamanho makes substring throw.
 */
public static String _direita(BA _ba, String _texto, String _repete, int _tamanho) throws Exception {
    if (!_repete.equals("")) {
        for (int _i = 0; _i <= _tamanho; _i++) {
            _texto = _repete + _texto;
        }
    }
    return _texto.substring(_texto.length() - _tamanho, _texto.length());
}

/**
 * Appends _repete _tamanho+1 times and keeps the first _tamanho characters: ("ab"," ",4) gives
 * "ab" plus two spaces. With an empty _repete, a text shorter than _tamanho throws.
 */
public static String _esquerda(BA _ba, String _texto, String _repete, int _tamanho) throws Exception {
    if (!_repete.equals("")) {
        for (int _i = 0; _i <= _tamanho; _i++) {
            _texto = _texto + _repete;
        }
    }
    return _texto.substring(0, _tamanho);
}

public static String _falartexto(BA _ba, TTS _tts, String _texto, boolean _interrompe, float _volume) throws Exception {
    JavaObject _params = new JavaObject();
    // The speak parameters are a HashMap built from a one-entry map that holds the volume as text.
    _params.InitializeNewInstance("java.util.HashMap",
            new Object[]{Common.createMap(new Object[]{"volume", BA.NumberToString(_volume)}).getObject()});
    JavaObject _speaker = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _tts.getObject());
    // Calls TextToSpeech.speak through JavaObject. QUEUE_ADD plays after any speech already
    // queued, while QUEUE_FLUSH drops queued speech when _interrompe is set.
    _speaker.RunMethod("speak", new Object[]{_texto,
            !_interrompe ? android.speech.tts.TextToSpeech.QUEUE_ADD : android.speech.tts.TextToSpeech.QUEUE_FLUSH, _params.getObject()});
    return "";
}

/**
 * Starts hiding the keyboard and returns at once, without a wrapper, so callers cannot wait for
 * it; the keyboard is hidden about 50 ms later.
 */
public static void _fechateclado(BA _ba) throws Exception {
ResumableSub_FechaTeclado rsub = new ResumableSub_FechaTeclado(null, _ba);
rsub.resume(_ba.processBA != null ? _ba.processBA : _ba, null);
}

public static class ResumableSub_FechaTeclado extends BA.ResumableSub {
public ResumableSub_FechaTeclado(funcao parent, BA _ba) {
this.parent = parent;
this._ba = _ba;
}
funcao parent;
BA _ba;
IME _ime1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = -1;
_ime1 = new IME();
_ime1.Initialize("");
// The 50 ms pause comes before HideKeyboard, which runs when the sub resumes in state 1.
Common.Sleep(_ba, this, 50);
this.state = 1;
return;

case 1:
this.state = -1;
_ime1.HideKeyboard(_ba);
break;

default:
break;
}
}
}
}

/**
 * Formats ticks with _formato, or with the current format when _formato is empty. The shared
 * DateTime format is swapped only for this one call and then set back.
 */
public static String _formatadata(BA _ba, long _datas, String _formato) throws Exception {
    if (_formato.equals("")) {
        _formato = DateTime.getDateFormat();
    }
    String _dataatual = DateTime.getDateFormat();
    DateTime.setDateFormat(_formato);
    String _dados = DateTime.Date(_datas);
    DateTime.setDateFormat(_dataatual);
    return _dados;
}

public static String _getargb(BA _ba, int _cor, int _transparencia) throws Exception {
    String _ret;
    // -1 takes the alpha from the color itself
    if (_transparencia == -1) {
        // With -1 the alpha comes from the color; the unsigned shift keeps it in 0..255, since a
        // signed shift would give a negative value for alpha above 127.
        _ret = BA.NumberToString(Bit.UnsignedShiftRight(Bit.And(_cor, 0xff000000), 24));
    } else {
        _ret = BA.NumberToString(_transparencia);
    }
    _ret = _ret + "," + BA.NumberToString(Bit.UnsignedShiftRight(Bit.And(_cor, 0xff0000), 16));
    _ret = _ret + "," + BA.NumberToString(Bit.UnsignedShiftRight(Bit.And(_cor, 0xff00), 8));
    // 0x80FF8000 with -1 gives "128,255,128,0"; with 200 it gives "200,255,128,0".
    _ret = _ret + "," + BA.NumberToString(Bit.And(_cor, 0xff));
    return _ret;
}

public static boolean _getexiste(BA _ba, Object _cmp, Object[] _matriz) throws Exception {
    int _limite = _matriz.length - 1;
    for (int _i = 0; _i <= _limite; _i++) {
        // Uses _cmp's equals, so a null _cmp throws, and an Integer 1 does not equal a Double 1.0.
        if (_cmp.equals(_matriz[_i])) {
            return true;
        }
    }
    return false;
}

public static String _getidphone(BA _ba) throws Exception {
    Reflection _r = new Reflection();
    Phone _myphone = new Phone();
    String _id;
    // Before SDK 9 only the android_id setting is read. From SDK 9 on, Build.SERIAL is used,
    // falling back to android_id when it is "unknown".
    if ((int) BA.ObjectToNumber(_r.GetStaticField("android.os.Build$VERSION", "SDK_INT")) < 9) {
        _id = _myphone.GetSettings("android_id");
    } else {
        _id = BA.ObjectToString(_r.GetStaticField("android.os.Build", "SERIAL"));
        if (_id.toLowerCase().equals("unknown")) {
            _id = _myphone.GetSettings("android_id");
        }
    }
    // the id is the sum of the character codes of the upper-cased identifier
    String _texto = _id.toUpperCase();
    int _limite = _texto.length() - 1;
    long _res = 0L;
    for (int _i = 0; _i <= _limite; _i++) {
        _res += (long) Common.Asc(BA.ObjectToChar(_texto.substring(_i, _i + 1)));
    }
    // "ab1" becomes "AB1" and sums 65+66+49 = 180, so "180" is returned. Different identifiers can
    // have the same sum.
    return BA.NumberToString(_res);
}

public static ConcreteViewWrapper _getparent(BA _ba, ConcreteViewWrapper _c) throws Exception {
    Reflection _r = new Reflection();
    _r.Target = _c.getObject();
    // The parent is cast to View, so a parent that is not a View makes the call throw.
    return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _r.RunMethod("getParent"));
}

/**
 * Fills the panel with _fundo and draws a border of width _borda in color _borda1, kept inside the
 * panel's edges.
 */
public static String _initpanel(BA _ba, PanelWrapper _p, float _borda, int _fundo, int _borda1) throws Exception {
    CanvasWrapper.RectWrapper _r = new CanvasWrapper.RectWrapper();
    CanvasWrapper _c = new CanvasWrapper();
    _p.setColor(_fundo);
    _borda = _borda / 2;
    // The rectangle is inset by half the stroke because a stroke is centered on its path: with
    // width 100 and _borda 4 the rectangle runs from 2 to 98, and the 4-wide stroke covers 0 to 4
    // and 96 to 100.
    _r.Initialize((int) _borda, (int) _borda, (int) (_p.getWidth() - _borda), (int) (_p.getHeight() - _borda));
    _c.Initialize(_p.getObject());
    _c.DrawRect(_r.getObject(), _borda1, false, _borda * 2);
    return "";
}

/**
 * Parses date and time with _formato (or the current format when it is empty) and returns the
 * ticks, or 0 when parsing fails.
 */
public static long _isdatetime(BA _ba, String _data, String _hora, String _formato) throws Exception {
    String _dataatual = "";
    long _result = 0L;
    try {
        if (_formato.equals("")) {
            _formato = DateTime.getDateFormat();
        }
        _dataatual = DateTime.getDateFormat();
        DateTime.setDateFormat(_formato);
        _result = DateTime.DateTimeParse(_data, _hora);
        DateTime.setDateFormat(_dataatual);
    } catch (Exception e15) {
        (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e15);
        // The format is set back only if it was saved before the failure; an empty _dataatual
        // means it was never changed.
        if (!_dataatual.equals("")) {
            DateTime.setDateFormat(_dataatual);
        }
    }
    return _result;
}

public static boolean _istime(BA _ba, String _hora) throws Exception {
    try {
        // Checks the text against the current time format; any parse failure returns false.
        DateTime.TimeParse(_hora);
        return true;
    } catch (Exception e10) {
        (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e10);
        return false;
    }
}

public static String _left(BA _ba, String _texto, int _qde) throws Exception {
    // Clamps the count to the text length, so ("abc",5) gives "abc"; a negative count throws.
    return _texto.substring(0, _qde > _texto.length() ? _texto.length() : _qde);
}

/**
 * Empties the name and folder lists in main, which _listatodosarquivos fills in parallel.
 */
public static String _limpavariavelarquivo(BA _ba) throws Exception {
    main._lsarquivo.Clear();
    main._lspasta.Clear();
    return "";
}

/**
 * Walks _dir depth first, adding to main._lsarquivo and main._lspasta each file whose name
 * contains one of the _tipo strings, with its folder at the same index.
 */
public static String _listatodosarquivos(BA _ba, String _dir, Object[] _tipo, Object _reset) throws Exception {
    // Only a Boolean true clears the lists first; the recursive calls pass false so results from
    // every subfolder add up.
    if (_reset.equals(true)) {
        _limpavariavelarquivo(_ba);
    }
    BA.IterableList _arquivos = File.ListFiles(_dir);
    try {
        int _total = _arquivos.getSize();
        for (int _index = 0; _index < _total; _index++) {
            String _var = BA.ObjectToString(_arquivos.Get(_index));
            if (File.IsDirectory(_dir, _var)) {
                _listatodosarquivos(_ba, File.Combine(_dir, _var), _tipo, false);
            } else {
                int _limite = _tipo.length - 1;
                for (int _i = 0; _i <= _limite; _i++) {
                    // the type is matched on the lower-cased name; the file keeps its own
                    String _minusculo = _var.toLowerCase();
                    // The name is lower-cased but _tipo is not, so types should be given in lower
                    // case. A match at position 0 is ignored by the > 0 test.
                    int _postipo = _minusculo.indexOf(BA.ObjectToString(_tipo[_i]));
                    if (_postipo > 0) {
                        // cuts the name at the first dot after the type and renames the file
                        int _posponto = _minusculo.indexOf(".", _postipo + 1);
                        if (_posponto > _postipo) {
                            String _novo = _var.substring(0, _posponto);
                            File.Copy(_dir, _var, _dir, _novo);
                            File.Delete(_dir, _var);
                            _var = _novo;
                        }
                        // A name that matches several types is added once for each match.
                        main._lsarquivo.Add(_var);
                        main._lspasta.Add(_dir);
                    }
                }
            }
        }
    } catch (Exception e37) {
        (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e37);
        // Any failure stops the scan of this folder; entries added so far stay in the lists.
        Common.LogImpl("623396381", "Erro", 0);
    }
    return "";
}

public static String _mid(BA _ba, String _texto, int _inicio, int _qde) throws Exception {
    // The start is 1-based: ("abcdef",2,3) takes substring(1,4), which is "bcd". There is no
    // clamping, so a range past the end throws.
    return _texto.substring(_inicio - 1, (_inicio - 1) + _qde);
}

public static String _quebratextofone(BA _ba, String _linha) throws Exception {
    // Ten rows are allocated but only rows 0 to 4 are filled and used.
    String[][] _sfind = new String[10][2];
    _sfind[0][0] = "PULA ";
    _sfind[0][1] = "\n";
    _sfind[1][0] = " PULA";
    _sfind[1][1] = "\n";
    _sfind[2][0] = " ASPAS";
    _sfind[2][1] = "\"";
    _sfind[3][0] = "ASPAS ";
    _sfind[3][1] = "\"";
    _sfind[4][0] = " VÍRGULA";
    _sfind[4][1] = ",";
    // Upper-casing comes first, so the patterns match in any case and the whole result is in
    // capitals.
    _linha = _linha.toUpperCase();
    for (int _i = 0; _i <= 4; _i++) {
        // Replacements run in row order: "a pula b" becomes "A PULA B", and "PULA " turns it into
        // "A \nB" before " PULA" is tried.
        _linha = _linha.replace(_sfind[_i][0], _sfind[_i][1]);
    }
    return _linha;
}

public static CanvasWrapper.RectWrapper _rectall(BA _ba, int _esquerda, int _topo, int _direita, int _baixo) throws Exception {
    CanvasWrapper.RectWrapper _r = new CanvasWrapper.RectWrapper();
    _r.Initialize(_esquerda, _topo, _direita, _baixo);
    return _r;
}

public static String _replacecharesp(BA _ba, String _texto) throws Exception {
    // Removes every occurrence of each of the 55 characters in the literal, one character per
    // pass, e.g. "a/b c" becomes "abc".
    for (int _i = 0; _i <= 54; _i++) {
        _texto = _texto.replace(BA.ObjectToString("\u00e0\u00e1\u00e2\u00e3\u00e4\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f2\u00f3\u00f4\u00f5\u00f6\u00f9\u00fa\u00fb\u00fc\u00c0\u00c1\u00c2\u00c3\u00c4\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00d2\u00d3\u00d4\u00d5\u00d6\u00d9\u00da\u00db\u00dc\u00e7\u00c7\u00f1\u00d1\u00aa\u00ba\\/;., "
                .charAt(_i)), "");
    }
    return _texto;
}

/**
 * Builds a date and/or time string from the ticks, using now when they are 0. Format 0 gives
 * ddMMyy_HHmmss, 1 ddMMyy and 2 HHmmss. Format 10 gives the current-format date and time joined by
 * "_", 11 the date alone and 12 the time alone. Any other value returns "".
 */
public static String _retornadatehora(BA _ba, int _formato, long _datatime) throws Exception {
    if (_datatime == 0L) {
        _datatime = DateTime.getNow();
    }
    String _data = "";
    if (_formato == 0 || _formato == 1) {
        String _dia = "00" + BA.NumberToString(DateTime.GetDayOfMonth(_datatime));
        // Each part is prefixed with "00" and cut to its last two characters, so day 5 becomes
        // "005" and then "05", and a four-digit year keeps its last two digits.
        _data = _dia.substring(_dia.length() - 2);
        String _mes = "00" + BA.NumberToString(DateTime.GetMonth(_datatime));
        _data = _data + _mes.substring(_mes.length() - 2);
        String _ano = "00" + BA.NumberToString(DateTime.GetYear(_datatime));
        _data = _data + _ano.substring(_ano.length() - 2);
    }
    if (_formato == 0 || _formato == 2) {
        if (_formato == 0) {
            _data = _data + "_";
        }
        String _horas = "00" + BA.NumberToString(DateTime.GetHour(_datatime));
        _data = _data + _horas.substring(_horas.length() - 2);
        String _minutos = "00" + BA.NumberToString(DateTime.GetMinute(_datatime));
        _data = _data + _minutos.substring(_minutos.length() - 2);
        String _segundos = "00" + BA.NumberToString(DateTime.GetSecond(_datatime));
        _data = _data + _segundos.substring(_segundos.length() - 2);
    }
    if (_formato == 10 || _formato == 11) {
        _data = _data + DateTime.Date(_datatime);
    }
    if (_formato == 10 || _formato == 12) {
        if (_formato == 10) {
            _data = _data + "_";
        }
        _data = _data + DateTime.Time(_datatime);
    }
    return _data;
}

/**
 * Turns "HH:mm:ss" plus an optional fraction after character 8 into milliseconds since midnight.
 * Subtracting the parse of "00:00:00" removes the date part.
 */
public static long _retornahoraplanilha(BA _ba, String _texto) throws Exception {
    // Reads from index 9, skipping the separator at index 8: "00:01:05.5" gives 65000 plus 5*10 =
    // 65050. The first 8 characters must parse with the current time format.
    long _extra = _texto.length() > 8 ? (long) (Double.parseDouble(_texto.substring(9)) * 10.0) : 0L;
    return DateTime.TimeParse(_texto.substring(0, 8)) + _extra - DateTime.TimeParse("00:00:00");
}

/**
 * Pads the part before the decimal point out to "HH:mm:ss", which is the shape
 * _retornahoraplanilha reads.
 */
public static String _retornahoraplanilhatxt(BA _ba, String _texto) throws Exception {
    _texto = _texto.replace(",", ".");
    int _p = _texto.indexOf(".");
    if (_p < 0) {
        _p = _texto.length();
    }
    // "1:02:03" (dot at 7) becomes "01:02:03"; "02:03,5" becomes "02:03.5" with the dot at 5, then
    // "00:02:03.5".
    if (_p == 7) {
        _texto = "0" + _texto;
    } else if (_p == 6) {
        _texto = "00" + _texto;
    } else if (_p == 5) {
        _texto = "00:" + _texto;
    }
    return _texto;
}

public static String _right(BA _ba, String _texto, int _qde) throws Exception {
    // Clamps to the text length, so asking for more characters than exist returns the whole text.
    if (_qde > _texto.length()) {
        _qde = _texto.length();
    }
    return _texto.substring(_texto.length() - _qde);
}

/**
 * Draws the ImageView's bitmap, rotated, onto the background of _p, then puts that canvas bitmap
 * back into the ImageView.
 */
public static String _rotateimg(BA _ba, ConcreteViewWrapper _p, ImageViewWrapper _img, float _grau) throws Exception {
    CanvasWrapper _canvas = new CanvasWrapper();
    CanvasWrapper.RectWrapper _r = new CanvasWrapper.RectWrapper();
    CanvasWrapper.BitmapWrapper _b = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), _img.getBitmap());
    _canvas.Initialize(_p.getObject());
    _r.Initialize(0, 0, _p.getWidth(), _p.getHeight());
    // Fills the whole area with Colors.Transparent before drawing; with a zero angle only this
    // fill and the invalidate happen.
    _canvas.DrawRect(_r.getObject(), Colors.Transparent, true, 0.0F);
    if (_grau != 0.0F) {
        _canvas.DrawBitmapRotated(_b.getObject(), (Rect) Common.Null, _r.getObject(), _grau);
    }
    _p.Invalidate2(_r.getObject());
    if (_grau != 0.0F) {
        _img.setBitmap(_canvas.getBitmap().getObject());
    }
    return "";
}

public static String _setimagetoimageview(BA _ba, ImageViewWrapper _img, CanvasWrapper.BitmapWrapper _bmp, String _method) throws Exception {
    JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _img.getObject());
    _jo.RunMethod("setImageBitmap", new Object[]{_bmp.getObject()});
    // "cover" crops to fill the view, "contain" fits the whole image inside it, and any other
    // value keeps the current scale type.
    switch (BA.switchObjectToInt(_method, "cover", "contain")) {
        case 0:
            _jo.RunMethod("setScaleType", new Object[]{"CENTER_CROP"});
            break;
        case 1:
            _jo.RunMethod("setScaleType", new Object[]{"CENTER_INSIDE"});
            break;
    }
    return "";
}

public static String _setprogressdrawable(BA _ba, ProgressBarWrapper _c) throws Exception {
    Reflection _r = new Reflection();
    GradientDrawable _d1 = new GradientDrawable();
    ColorDrawable _d0 = new ColorDrawable();
    Object _d2;
    // The progress layer is a top-to-bottom blue-to-red gradient with 3dip corners, over a yellow
    // background layer.
    _d1.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class, "TOP_BOTTOM"), new int[]{Colors.Blue, Colors.Red});
    _d1.setCornerRadius(Common.DipToCurrent(3));
    _d0.Initialize(Colors.Yellow, Common.DipToCurrent(3));
    // Wrapping the gradient in a horizontal ClipDrawable anchored left makes the drawable's level
    // reveal it from the left as progress grows.
    _d2 = _r.CreateObject2("android.graphics.drawable.ClipDrawable", new Object[]{_d1.getObject(), Gravity.LEFT, android.graphics.drawable.ClipDrawable.HORIZONTAL}, new String[]{"android.graphics.drawable.Drawable", "java.lang.int", "java.lang.int"});
    _r.Target = _c.getObject();
    _r.Target = _r.RunMethod("getProgressDrawable");
    _r.RunMethod4("setDrawableByLayerId", new Object[]{android.R.id.background, _d0.getObject()}, new String[]{"java.lang.int", "android.graphics.drawable.Drawable"});
    // Replaces layers by id inside the bar's progress drawable, so that drawable must be a layer
    // drawable holding the background and progress ids.
    _r.RunMethod4("setDrawableByLayerId", new Object[]{_r.GetStaticField("android.R$id", "progress"), _d2}, new String[]{"java.lang.int", "android.graphics.drawable.Drawable"});
    return "";
}

public static String _testaexistecampo(BA _ba, String _tabela, String _campo, String _prop) throws Exception {
    // adds the column when selecting it fails
    try {
        main._dbsql.ExecQuery("SELECT " + _campo + " FROM " + _tabela).close();
    } catch (Exception e3) {
        (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e3);
        // _prop is appended straight after the column name, so it should start with a space:
        // ("rotas","cor"," TEXT") gives "ALTER TABLE rotas ADD cor TEXT". A failure in the ALTER
        // itself is not caught.
        main._dbsql.ExecNonQuery("ALTER TABLE " + _tabela + " ADD " + _campo + _prop);
    }
    return "";
}

public static boolean _testaorientacao(BA _ba, int _valor) throws Exception {
    // Taller than wide counts as portrait; a square screen goes to the landscape branch.
    if (Common.PerYToCurrent(100.0F, _ba) > Common.PerXToCurrent(100.0F, _ba)) {
        if (_valor == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || _valor == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            return true;
        }
    } else {
        if (_valor == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || _valor == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            return true;
        }
    }
    return false;
}

public static String _trocacorcheckbox(BA _ba, PanelWrapper _view) throws Exception {
    // One state row for checked and one for not checked; both get the same color, so every box
    // keeps that tint in either state.
    int[][] _states = new int[2][1];
    StateListDrawable _drawable = new StateListDrawable();
    int[] _colors = new int[2];
    _colors[0] = Colors.RGB(3, 155, 229);
    _colors[1] = Colors.RGB(3, 155, 229);
    JavaObject _c1 = new JavaObject();
    JavaObject _c2 = new JavaObject();
    _states[0][0] = android.R.attr.state_checked;
    _states[1][0] = -android.R.attr.state_checked;
    _c1.InitializeNewInstance("android.content.res.ColorStateList", new Object[]{_states, _colors});
    _c2.InitializeStatic("androidx.core.widget.CompoundButtonCompat");
    // Applies the tint to every CheckBox at any depth under the panel and skips all other views.
    BA.IterableList _views = _view.GetAllViewsRecursive();
    int _total = _views.getSize();
    for (int _index = 0; _index < _total; _index++) {
        ConcreteViewWrapper _i = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _views.Get(_index));
        if (_i.getObjectOrNull() instanceof CheckBox) {
            _c2.RunMethod("setButtonTintList", new Object[]{_i.getObject(), _c1.getObject()});
        }
    }
    return "";
}

public static String _trocaext(BA _ba, String _arquivo, String _ext) throws Exception {
    try {
        int _p = _arquivo.lastIndexOf(".");
        if (_p > -1) {
            // Replaces from the last dot: ("a.b.txt","db") gives "a.b.db". A name with no dot is
            // returned unchanged.
            return _arquivo.substring(0, _p) + "." + _ext;
        }
        return _arquivo;
    } catch (Exception e5) {
        (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e5);
        return _arquivo;
    }
}

public static boolean _validadatahora(BA _ba, String _data, String _hora) throws Exception {
    try {
        // Only a date parses the date, only a time parses the time, and otherwise both are parsed
        // together, so two empty strings fail and give false.
        if (!_data.equals("") && _hora.equals("")) {
            DateTime.DateParse(_data);
        } else if (_data.equals("") && !_hora.equals("")) {
            DateTime.TimeParse(_hora);
        } else {
            DateTime.DateTimeParse(_data, _hora);
        }
        return true;
    } catch (Exception e10) {
        (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e10);
        return false;
    }
}

/**
 * With _dias above 0, returns the serial for key _chave and the day _dias ahead. Otherwise checks
 * _chave against this device's serials and returns it when valid, or "-".
 */
public static String _validaserial(BA _ba, String _chave, int _dias, String _string) throws Exception {
    if (_string.equals("")) {
        _string = "TRILHA";
    }
    int _limite = _string.length() - 1;
    long _hash = 0L;
    for (int _i = 0; _i <= _limite; _i++) {
        // Sums the character codes of _string; the default "TRILHA" sums to 452.
        _hash += (long) Common.Asc(BA.ObjectToChar(_string.substring(_i, _i + 1)));
    }
    if (_dias > 0) {
        // the serial is computed in a neutral time zone from today's date plus the given days
        double _timezone = DateTime.GetTimeZoneOffsetAt(DateTime.getNow());
        DateTime.SetTimeZone(0);
        // Date(now) is taken after the zone change, so the day boundary is that of offset 0, and
        // _dias days are added to that midnight.
        long _data = DateTime.Add(DateTime.DateParse(DateTime.Date(DateTime.getNow()) + " 00:00:00"), 0, 0, _dias);
        // The result is key times ticks divided by 1000, plus the hash. The caller's offset, read
        // before the change, is restored before returning.
        double _calcdata = (long) Double.parseDouble(_chave) * _data + _hash * 1000L;
        DateTime.SetTimeZone(_timezone);
        return BA.NumberToString((long) (_calcdata / 1000.0));
    }
    // a key is valid if it matches the serial of this device for any of the next 365 days
    long _idfone = (long) Double.parseDouble(_getidphone(_ba));
    for (int _i = 1; _i <= 365; _i++) {
        if (_validaserial(_ba, BA.NumberToString(_idfone), _i, _string).equals(_chave)) {
            return _chave;
        }
    }
    return "-";
}

public static boolean _getentre(BA _ba, double _valor, double _minimo, double _maximo) throws Exception {
    // Both bounds are inclusive; if the minimum is above the maximum the result is always false.
    return _valor >= _minimo && _valor <= _maximo;
}

/**
 * The module declares no process globals, so there is nothing to set up.
 */
public static String _process_globals() throws Exception {
    return "";
}
}
