/*
 * Imports two zipped libraries into SQLite tables and exports the prova table as a zipped package
 * of one text file plus images; small helpers create prova, give the next id and renumber refid.
 * Each of the three long operations is a resumable state machine: a call builds a ResumableSub and
 * runs resume until a Sleep hands control back, and the framework later re-enters resume at the
 * saved state. They share the static archiver built in _process_globals, the handles
 * main._dbsqltul (imports) and main._dbsql (prova), and the temporary folder that
 * funcao._apagaarquivotmp cleans around each run. Inside the try states an exception jumps to the
 * handler state, which sets the error path and still reaches the closing states.
 */
package com.t15.t15nav;

import anywheresoftware.b4a.BA;

public class trilha {
	/**
	 * Shared instance through which the static methods read the _main and _funcao fields; this
	 * file never assigns those fields.
	 */
	private static trilha mostCurrent = new trilha();
	/**
	 * Always throws, so no object can be obtained for this module.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	 public anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * One archiver, static and shared, used by every unzip and zip below. It stays null until
	 * _process_globals runs.
	 */
	public static flm.b4a.archiver.ArchiverForB4A _arczip = null;
	public b4a.example.dateutils _dateutils = null;
	public com.t15.t15nav.main _main = null;
	public com.t15.t15nav.starter _starter = null;
	public com.t15.t15nav.funcao _funcao = null;
	public com.t15.t15nav.servicogeral _servicogeral = null;
	public com.t15.t15nav.scalescreen _scalescreen = null;
	public com.t15.t15nav.xuiviewsutils _xuiviewsutils = null;
	public com.t15.t15nav.httputils2service _httputils2service = null;
/**
 * Starts the model import and runs it at once, on processBA when one exists. The call returns at
 * the first Sleep, before any rows are written.
 */
public static void  _convertearquivomodelo(anywheresoftware.b4a.BA _ba,String _strdir,String _strarq,String _strtmp) throws Exception{
ResumableSub_ConverteArquivoModelo rsub = new ResumableSub_ConverteArquivoModelo(null,_ba,_strdir,_strarq,_strtmp);
rsub.resume(_ba.processBA != null ? _ba.processBA : _ba, null);
}
/**
 * Keeps every local of the model import in a field so values survive between resume calls. The
 * inherited state picks the next step and catchState picks the handler for an exception.
 */
public static class ResumableSub_ConverteArquivoModelo extends BA.ResumableSub {
public ResumableSub_ConverteArquivoModelo(com.t15.t15nav.trilha parent,anywheresoftware.b4a.BA _ba,String _strdir,String _strarq,String _strtmp) {
this.parent = parent;
this._ba = _ba;
this._strdir = _strdir;
this._strarq = _strarq;
this._strtmp = _strtmp;
}
/**
 * Bounds and steps for the file-search loop (23) and the row loop (35). They are fields because
 * each loop step is a separate pass through the switch.
 */
int limit23;
int limit35;
int step23;
int step35;
com.t15.t15nav.trilha parent;
anywheresoftware.b4a.BA _ba;
String _strdir;
String _strarq;
String _strtmp;
anywheresoftware.b4a.objects.collections.List _list1 = null;
String[] _rowdata = null;
String _strtmptmp = "";
String _arquivonome = "";
byte[] _buffer = null;
byte[] _buffer1 = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _inp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap1 = null;
String _varnrtulipa = "";
/**
 * _j indexes the file names and _i indexes the data lines.
 */
int _j = 0;
int _i = 0;
/**
 * Set by any failure; it stops state 43 from showing the success message.
 */
boolean _erro = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass runs one state. Break re-enters the switch with the new state, and return either
    // ends the run (state -1) or parks it after Sleep until resume is called again.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
_list1 = new anywheresoftware.b4a.objects.collections.List();
_rowdata = new String[0];
_strtmptmp = "";
_arquivonome = "";
_buffer = new byte[0];
_buffer1 = new byte[0];
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_inp = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_bitmap1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_varnrtulipa = "";
// The temp cleanup runs first, so files left from an earlier run are not picked up as this
// library's contents.
mostCurrent._funcao._apagaarquivotmp(_ba,anywheresoftware.b4a.keywords.Common.False,_strdir,_strarq,_strtmp,"");
if (true) break;

case 1:
//if
this.state = 43;
// A missing library sets _erro and goes straight to state 43, so only the error message is shown.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_strdir,"ModelosModelos.tmt")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 43;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Arquivo de Biblioteca (ModelosModelos.tmt) não encontrado"),BA.ObjectToCharSequence("Modelos"),_ba.processBA == null ? _ba : _ba.processBA);
_erro = true;
 if (true) break;

case 5:
//C
this.state = 6;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(_ba,BA.ObjectToCharSequence("Aguarde... convertendo arquivo de modelos"+_strarq),anywheresoftware.b4a.keywords.Common.False);
// Sleep(0) yields so the progress dialog can be drawn before the blocking unzip. The run resumes
// at state 44.
anywheresoftware.b4a.keywords.Common.Sleep(_ba,this,0);
this.state = 44;
return;
case 44:
//C
this.state = 6;
// unpacks the model library into the temporary folder
trilha._arczip.UnZip(_ba.processBA == null ? _ba : _ba.processBA,_strdir,"ModelosModelos.tmt",_strtmp,"");
if (true) break;

case 6:
//if
this.state = 11;
// The same handle is reinitialized below, so an open connection is closed first.
if (mostCurrent._main._dbsqltul.IsInitialized()) { 
this.state = 8;
}
if (true) break;

case 8:
//C
this.state = 11;
mostCurrent._main._dbsqltul.Close();
 if (true) break;

case 11:
//C
this.state = 12;
// Opens strarq in strdir, creating it if needed, then drops and recreates modelo, so each import
// replaces all earlier rows.
mostCurrent._main._dbsqltul.Initialize(_strdir,_strarq,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._main._dbsqltul.ExecNonQuery("DROP TABLE IF EXISTS modelo");
mostCurrent._main._dbsqltul.ExecNonQuery("CREATE TABLE modelo (id INTEGER, nome TEXT, mtipo INTEGER, imgp BLOB, img BLOB)");
// After the unzip, the temp folder holds the data file and the images.
_list1 = anywheresoftware.b4a.keywords.Common.File.ListFiles(_strtmp);
 if (true) break;

case 12:
//for
this.state = 21;
// Scans the names for one containing "ttu". With three names, limit23 is 2 and _j runs 0, 1, 2.
this.step23 = 1;
this.limit23 = _list1.getSize()-1;
_j = 0;
this.state = 45;
if (true) break;

case 14:
//C
this.state = 15;
_arquivonome = BA.ObjectToString(_list1.Get(_j));
 if (true) break;

case 15:
//if
this.state = 20;
if (_arquivonome.indexOf("ttu")!=-1) { 
this.state = 17;
}
if (true) break;

case 17:
//C
this.state = 20;
// leaves the loop once the data file is found
_j = 99999;
 if (true) break;

case 20:
//C
this.state = 46;
 if (true) break;

case 21:
//if
this.state = 24;
// If nothing matched, _arquivonome holds the last name listed, or "" for an empty folder. This
// branch hides the dialog and cleans the temp folder itself, because its return skips state 43.
if (_arquivonome.indexOf("ttu")==-1) { 
this.state = 23;
}if (true) break;

case 23:
//C
this.state = 24;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Arquivo de Biblioteca (ModelosModelos.tmt) não encontrado"),BA.ObjectToCharSequence("Modelos"),_ba.processBA == null ? _ba : _ba.processBA);
mostCurrent._funcao._apagaarquivotmp(_ba,anywheresoftware.b4a.keywords.Common.False,_strdir,_strarq,_strtmp,"");
return;

case 24:
//C
this.state = 25;
// Reads the whole data file into a list of lines, reusing _list1, and inserts all rows inside one
// transaction.
_list1 = anywheresoftware.b4a.keywords.Common.File.ReadList(_strtmp,_arquivonome);
mostCurrent._main._dbsqltul.BeginTransaction();
if (true) break;

case 25:
//try
this.state = 42;
// From here on, an exception goes to state 41 instead of leaving resume.
this.catchState = 41;
this.state = 27;
if (true) break;

case 27:
//C
this.state = 28;
this.catchState = 41;
if (true) break;

case 28:
//for
this.state = 39;
this.step35 = 1;
this.limit35 = _list1.getSize()-1;
_i = 0;
this.state = 47;
if (true) break;

case 30:
//C
this.state = 31;
_strtmptmp = BA.ObjectToString(_list1.Get(_i));
// Only lines that split on ";" into exactly three fields become rows. For example, "12;Abc;3"
// gives id 12, nome Abc and mtipo 3; any other line is passed over.
_rowdata = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_strtmptmp);
 if (true) break;

case 31:
//if
this.state = 38;
if (_rowdata.length==3) { 
this.state = 33;
}if (true) break;

case 33:
//C
this.state = 34;
// The image name is funcao._direita applied to the id with "0" and 4, followed by ".png".
_varnrtulipa = mostCurrent._funcao._direita(_ba,_rowdata[0],"0",4);
// Buffers are reset for each row, so a row without an image stores empty blobs rather than the
// previous row's images.
_buffer = new byte[0];
_buffer1 = new byte[0];
 if (true) break;

case 34:
//if
this.state = 37;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_strtmp,_varnrtulipa+".png")) { 
this.state = 36;
}
if (true) break;

case 36:
//C
this.state = 37;
// reduced preview image followed by the original file bytes
_bitmap1 = anywheresoftware.b4a.keywords.Common.LoadBitmapResize(_strtmp,_varnrtulipa+".png",(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent(25,_ba)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent(25,_ba)),anywheresoftware.b4a.keywords.Common.True);
_out.InitializeToBytesArray(1000);
_bitmap1.WriteToStream(_out.getObject(),90,BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
_buffer1 = _out.ToBytesArray();
_out.Close();
_inp = anywheresoftware.b4a.keywords.Common.File.OpenInput(_strtmp,_varnrtulipa+".png");
// The byte stream is started fresh, so the copied file bytes do not follow the preview bytes.
_out.InitializeToBytesArray(1000);
anywheresoftware.b4a.keywords.Common.File.Copy2(_inp.getObject(),_out.getObject());
_buffer = _out.ToBytesArray();
_out.Close();
_inp.Close();
 if (true) break;

case 37:
//C
this.state = 38;
// Parameters are bound in column order: id, nome, mtipo, imgp, img.
mostCurrent._main._dbsqltul.ExecNonQuery2("INSERT INTO modelo VALUES (?, ?, ?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_rowdata[0],_rowdata[1],_rowdata[2],_buffer1,_buffer}));
 if (true) break;

case 38:
//C
this.state = 48;
 if (true) break;

case 39:
//C
this.state = 42;
// EndTransaction in state 42 commits only after this call. An exception in the loop skips it, so
// none of the inserted rows are kept.
mostCurrent._main._dbsqltul.TransactionSuccessful();
 if (true) break;

case 41:
//C
this.state = 42;
this.catchState = 0;
// Records the error, cleans the temp folder and shows the exception text. State 42 then ends the
// transaction and state 43 finishes.
_erro = true;
mostCurrent._funcao._apagaarquivotmp(_ba,anywheresoftware.b4a.keywords.Common.False,_strdir,_strarq,_strtmp,"");
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Erro na Importação do arquivo"+"\n"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba))),BA.ObjectToCharSequence("Modelos"),_ba.processBA == null ? _ba : _ba.processBA);
 if (true) break;

case 42:
//C
this.state = 43;
this.catchState = 0;
mostCurrent._main._dbsqltul.EndTransaction();
 if (true) break;

case 43:
//C
this.state = -1;
// Shared exit for success and error: hides the dialog, cleans the temp folder, and shows success
// only while _erro is false.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
mostCurrent._funcao._apagaarquivotmp(_ba,anywheresoftware.b4a.keywords.Common.False,_strdir,_strarq,_strtmp,"");
if (_erro==anywheresoftware.b4a.keywords.Common.False)
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Arquivo importado com sucesso !"),BA.ObjectToCharSequence("Levantamento"),_ba.processBA == null ? _ba : _ba.processBA);
 if (true) break;

case 45:
//for
this.state = 21;
// With step +1 the loop continues while _j <= limit23; once that fails, it moves on to state 21.
if ((this.step23 > 0 && _j <= this.limit23) || (this.step23 < 0 && _j >= this.limit23)) this.state = 14;
if (true) break;

case 46:
//C
this.state = 45;
_j = _j + this.step23;
if (true) break;

case 47:
//for
this.state = 39;
// The row loop continues while _i <= limit35, then goes on to commit in state 39.
if ((this.step35 > 0 && _i <= this.limit35) || (this.step35 < 0 && _i >= this.limit35)) this.state = 30;
if (true) break;

case 48:
//C
this.state = 47;
_i = _i + this.step35;
if (true) break;

            }
        } catch (Exception e0) {
            // With catchState 0 (outside the try states, or already inside the handler) the
            // exception leaves resume. Otherwise control moves to the handler state, and
            // LastException returns e0 there.
            if (this.catchState == 0)
                throw e0;
            this.state = this.catchState;
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e0);
        }
    }
}
}
/**
 * Starts the tulipa import, built like the model import but reading eight-field lines one at a
 * time. Returns at the first Sleep.
 */
public static void  _convertearquivotulipa(anywheresoftware.b4a.BA _ba,String _strdir,String _strarq,String _strtmp) throws Exception{
ResumableSub_ConverteArquivoTulipa rsub = new ResumableSub_ConverteArquivoTulipa(null,_ba,_strdir,_strarq,_strtmp);
rsub.resume(_ba.processBA != null ? _ba.processBA : _ba, null);
}
public static class ResumableSub_ConverteArquivoTulipa extends BA.ResumableSub {
public ResumableSub_ConverteArquivoTulipa(com.t15.t15nav.trilha parent,anywheresoftware.b4a.BA _ba,String _strdir,String _strarq,String _strtmp) {
this.parent = parent;
this._ba = _ba;
this._strdir = _strdir;
this._strarq = _strarq;
this._strtmp = _strtmp;
}
/**
 * Bounds for the file-search loop (25) and the blank-field loop (55).
 */
int limit25;
int limit55;
int step25;
int step55;
com.t15.t15nav.trilha parent;
anywheresoftware.b4a.BA _ba;
String _strdir;
String _strarq;
String _strtmp;
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _textreader1 = null;
String[] _rowdata = null;
String _strtmptmp = "";
String _arquivonome = "";
byte[] _buffer = null;
byte[] _buffer1 = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _inp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap1 = null;
String _varnrtulipa = "";
int _i = 0;
boolean _erro = false;
/**
 * _j first indexes the file names, then counts the lines read; the count appears in the success
 * message title.
 */
int _j = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
_list1 = new anywheresoftware.b4a.objects.collections.List();
_textreader1 = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_rowdata = new String[0];
_strtmptmp = "";
_arquivonome = "";
_buffer = new byte[0];
_buffer1 = new byte[0];
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_inp = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_bitmap1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_varnrtulipa = "";
_i = 0;
_j = 0;
mostCurrent._funcao._apagaarquivotmp(_ba,anywheresoftware.b4a.keywords.Common.False,_strdir,_strarq,_strtmp,"");
if (true) break;

case 1:
//if
this.state = 53;
// A missing library sets _erro and jumps to the exit state 53.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_strdir,"ModelosTulipas.tmt")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 53;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Arquivo de Biblioteca (ModelosTulipas.tmt) não encontrado"),BA.ObjectToCharSequence("Tulipas"),_ba.processBA == null ? _ba : _ba.processBA);
_erro = true;
 if (true) break;

case 5:
//C
this.state = 6;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(_ba,BA.ObjectToCharSequence("Aguarde... convertendo arquivo de modelo tulipas "+_strarq),anywheresoftware.b4a.keywords.Common.False);
// Yields so the dialog is drawn before the unzip, resuming at state 54.
anywheresoftware.b4a.keywords.Common.Sleep(_ba,this,0);
this.state = 54;
return;
case 54:
//C
this.state = 6;
// unpacks the tulip library into the temporary folder
trilha._arczip.UnZip(_ba.processBA == null ? _ba : _ba.processBA,_strdir,"ModelosTulipas.tmt",_strtmp,"");
if (true) break;

case 6:
//if
this.state = 11;
if (mostCurrent._main._dbsqltul.IsInitialized()) { 
this.state = 8;
}
if (true) break;

case 8:
//C
this.state = 11;
mostCurrent._main._dbsqltul.Close();
 if (true) break;

case 11:
//C
this.state = 12;
// Reopens strarq, then drops and recreates tulipa, so each import replaces all earlier rows.
mostCurrent._main._dbsqltul.Initialize(_strdir,_strarq,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._main._dbsqltul.ExecNonQuery("DROP TABLE IF EXISTS tulipa");
mostCurrent._main._dbsqltul.ExecNonQuery("CREATE TABLE tulipa (id INTEGER, ordem INTEGER, uso INTEGER, tipo INTEGER, sentido INTEGER, grupo INTEGER, estilo INTEGER, imgdes TEXT, imgp BLOB, img BLOB)");
_list1 = anywheresoftware.b4a.keywords.Common.File.ListFiles(_strtmp);
 if (true) break;

case 12:
//for
this.state = 21;
this.step25 = 1;
this.limit25 = _list1.getSize()-1;
_j = 0;
this.state = 55;
if (true) break;

case 14:
//C
this.state = 15;
_arquivonome = BA.ObjectToString(_list1.Get(_j));
 if (true) break;

case 15:
//if
this.state = 20;
// Same search as the model import: the first name containing "ttu" is kept.
if (_arquivonome.indexOf("ttu")!=-1) { 
this.state = 17;
}
if (true) break;

case 17:
//C
this.state = 20;
// leaves the loop once the data file is found
_j = 99999;
 if (true) break;

case 20:
//C
this.state = 56;
 if (true) break;

case 21:
//if
this.state = 24;
// If no name matched, the run hides the dialog, cleans the temp folder and returns, skipping state
// 53.
if (_arquivonome.indexOf("ttu")==-1) { 
this.state = 23;
}if (true) break;

case 23:
//C
this.state = 24;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Arquivo de Biblioteca (ModelosTulipas.tmt) não encontrado"),BA.ObjectToCharSequence("Tulipas"),_ba.processBA == null ? _ba : _ba.processBA);
mostCurrent._funcao._apagaarquivotmp(_ba,anywheresoftware.b4a.keywords.Common.False,_strdir,_strarq,_strtmp,"");
return;

case 24:
//C
this.state = 25;
// Resets _j so that from here it counts lines. Every line read adds 1, even lines skipped for a
// wrong field count: 120 lines with 2 malformed still give "120 Tulipas".
_j = 0;
mostCurrent._main._dbsqltul.BeginTransaction();
if (true) break;

case 25:
//try
this.state = 52;
this.catchState = 51;
this.state = 27;
if (true) break;

case 27:
//C
this.state = 28;
this.catchState = 51;
// Decodes the file as ISO-8859-1. ReadLine returns null at end of file, which ends the loop in
// state 28.
_textreader1.Initialize2(anywheresoftware.b4a.keywords.Common.File.OpenInput(_strtmp,_arquivonome).getObject(),"ISO-8859-1");
_strtmptmp = _textreader1.ReadLine();
 if (true) break;

case 28:
//do while
this.state = 49;
if (_strtmptmp!= null) {
this.state = 30;
}
if (true) break;

case 30:
//C
this.state = 31;
_rowdata = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_strtmptmp);
 if (true) break;

case 31:
//if
this.state = 48;
// Only lines with exactly eight fields are inserted.
if (_rowdata.length==8) { 
this.state = 33;
}if (true) break;

case 33:
//C
this.state = 34;
_varnrtulipa = mostCurrent._funcao._direita(_ba,_rowdata[0],"0",4);
// The stream is started for every row, and state 37 closes it whether or not an image exists.
_out.InitializeToBytesArray(1000);
_buffer = new byte[0];
_buffer1 = new byte[0];
 if (true) break;

case 34:
//if
this.state = 37;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_strtmp,_varnrtulipa+".gif")) { 
this.state = 36;
}
if (true) break;

case 36:
//C
this.state = 37;
// reduced preview image followed by the original file bytes
_bitmap1 = anywheresoftware.b4a.keywords.Common.LoadBitmapResize(_strtmp,_varnrtulipa+".gif",(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent(15,_ba)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent(15,_ba)),anywheresoftware.b4a.keywords.Common.True);
_bitmap1.WriteToStream(_out.getObject(),90,BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_buffer1 = _out.ToBytesArray();
_inp = anywheresoftware.b4a.keywords.Common.File.OpenInput(_strtmp,_varnrtulipa+".gif");
_out.InitializeToBytesArray(1000);
anywheresoftware.b4a.keywords.Common.File.Copy2(_inp.getObject(),_out.getObject());
_buffer = _out.ToBytesArray();
_inp.Close();
 if (true) break;

case 37:
//C
this.state = 38;
_out.Close();
if (true) break;

case 38:
//for
this.state = 47;
this.step55 = 1;
// Fields 2 to 6 that are empty become "0". For example, "7;3;;1;;2;0;x" stores uso 0 and sentido
// 0. Fields 0, 1 and 7 are kept as they are.
this.limit55 = 6;
_i = 2;
this.state = 57;
if (true) break;

case 40:
//C
this.state = 41;
if (true) break;

case 41:
//if
this.state = 46;
if (_rowdata[_i].equals("")) { 
this.state = 43;
}
if (true) break;

case 43:
//C
this.state = 46;
_rowdata[_i] = "0";
 if (true) break;

case 46:
//C
this.state = 58;
 if (true) break;

case 47:
//C
this.state = 48;
// Binds id, ordem, uso, tipo, sentido, grupo, estilo and imgdes from the line, then the two image
// buffers.
mostCurrent._main._dbsqltul.ExecNonQuery2("INSERT INTO tulipa VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_rowdata[0],_rowdata[1],_rowdata[2],_rowdata[3],_rowdata[4],_rowdata[5],_rowdata[6],_rowdata[7],_buffer1,_buffer}));
 if (true) break;

case 48:
//C
this.state = 28;
// Reading the next line and counting it happen here, so the loop test in state 28 sees the new
// line.
_strtmptmp = _textreader1.ReadLine();
_j = _j+1;
 if (true) break;

case 49:
//C
this.state = 52;
// Commits the inserts and closes the reader. On error, the handler closes the reader instead, and
// only if it was opened.
mostCurrent._main._dbsqltul.TransactionSuccessful();
_textreader1.Close();
 if (true) break;

case 51:
//C
this.state = 52;
this.catchState = 0;
_erro = true;
if (_textreader1.IsInitialized()) { 
_textreader1.Close();}
mostCurrent._funcao._apagaarquivotmp(_ba,anywheresoftware.b4a.keywords.Common.False,_strdir,_strarq,_strtmp,"");
// The exception text is shown. State 52 then ends the transaction without commit, discarding every
// row of this run.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Erro na Importação do arquivo"+"\n"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba))),BA.ObjectToCharSequence("Tulipas"),_ba.processBA == null ? _ba : _ba.processBA);
 if (true) break;

case 52:
//C
this.state = 53;
this.catchState = 0;
mostCurrent._main._dbsqltul.EndTransaction();
 if (true) break;

case 53:
//C
this.state = -1;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
mostCurrent._funcao._apagaarquivotmp(_ba,anywheresoftware.b4a.keywords.Common.False,_strdir,_strarq,_strtmp,"");
// The title carries the number of lines read.
if (_erro==anywheresoftware.b4a.keywords.Common.False)
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Arquivo importado com sucesso !"),BA.ObjectToCharSequence(BA.NumberToString(_j)+" Tulipas"),_ba.processBA == null ? _ba : _ba.processBA);
 if (true) break;

case 55:
//for
this.state = 21;
// The scan continues while _j <= limit25, then moves on to state 21.
if ((this.step25 > 0 && _j <= this.limit25) || (this.step25 < 0 && _j >= this.limit25)) this.state = 14;
if (true) break;

case 56:
//C
this.state = 55;
_j = _j + this.step25;
if (true) break;

case 57:
//for
this.state = 47;
// Checks fields _i = 2 through 6, then moves on to the insert in state 47.
if ((this.step55 > 0 && _i <= this.limit55) || (this.step55 < 0 && _i >= this.limit55)) this.state = 40;
if (true) break;

case 58:
//C
this.state = 57;
_i = _i + this.step55;
if (true) break;

            }
        } catch (Exception e0) {
            if (this.catchState == 0)
                throw e0;
            this.state = this.catchState;
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e0);
        }
    }
}
}
/**
 * Reopens main._dbsql on dir/nome, creating the file if absent, and leaves prova as an empty
 * table. Later queries on _dbsql use this file. Returns "".
 */
public static String  _crianovaplanilhatrilha(anywheresoftware.b4a.BA _ba,String _dir,String _nome) throws Exception{
if (mostCurrent._main._dbsql.IsInitialized()) { 
mostCurrent._main._dbsql.Close();}
mostCurrent._main._dbsql.Initialize(_dir,_nome,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._main._dbsql.ExecNonQuery("DROP TABLE IF EXISTS prova");
mostCurrent._main._dbsql.ExecNonQuery("CREATE TABLE prova (id INTEGER PRIMARY KEY, refid INTEGER, tipo TEXT, km REAL, kmc REAL, vel INTEGER, tmp TEXT, zera INTEGER, cureca INTEGER, afer INTEGER, msg TEXT, wptlaco TEXT, nrpc INTEGER, wptpc INTEGER, kmpc REAL, obspc TEXT, lat REAL, lon REAL, imgalt INTEGER, imgdes TEXT, img BLOB, latpc REAL, lonpc REAL, obsalt INTEGER, kmpcc REAL, kmcnf INTEGER, kmpccnf INTEGER)");
return "";
}
/**
 * Returns the highest id in prova plus 1 (for example 41 gives 42). Returns 1 when _dbsql is not
 * open or prova has no rows.
 */
public static int  _novoidtrilha(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
int _id = 0;
if (mostCurrent._main._dbsql.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
return 1;
}
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._main._dbsql.ExecQuery("SELECT id FROM prova ORDER BY id DESC LIMIT 1"));
if (_cursor.getRowCount()>0) { 
_cursor.setPosition(0);
_id = _cursor.GetInt("id");
_cursor.Close();
return _id+1;
}
_cursor.Close();
return 1;
}
/**
 * Renumbers refid as one unbroken sequence, from a point just below _refid to the end of the
 * table. Returns "" without changes if _dbsql is not open.
 */
public static String  _organizaidref(anywheresoftware.b4a.BA _ba,int _refid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorref = null;
int _refinicial = 0;
int _ultimo = 0;
int _pos = 0;
if (mostCurrent._main._dbsql.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
return "";
}
// renumbering starts up to five references before the given one
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._main._dbsql.ExecQuery("SELECT refid FROM prova WHERE refid < "+BA.NumberToString(_refid)+" ORDER BY refid DESC LIMIT 5"));
if (_cursor.getRowCount()>0) { 
// The last row in descending order is the smallest of up to five rows below _refid. With refids 3,
// 5, 6, 8, 9 below 10, the rows are 9, 8, 6, 5, 3, so the start is 3. Repeated refids count as
// separate rows.
_cursor.setPosition(_cursor.getRowCount()-1);
_refinicial = _cursor.GetInt("refid");
}else {
_refinicial = 1;
}
_cursor.Close();
// Rows from the start value upward, ordered by refid then id, get consecutive values: refids 3, 3,
// 5, 8 become 3, 4, 5, 6. Updates go by id inside one transaction.
_cursorref = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._main._dbsql.ExecQuery("SELECT refid, id FROM prova WHERE refid >= "+BA.NumberToString(_refinicial)+" ORDER BY refid, id"));
mostCurrent._main._dbsql.BeginTransaction();
_ultimo = _cursorref.getRowCount()-1;
for (_pos = 0; _pos <= _ultimo; _pos++) {
_cursorref.setPosition(_pos);
mostCurrent._main._dbsql.ExecNonQuery("UPDATE prova SET refid = "+BA.NumberToString(_refinicial)+" WHERE id = "+BA.NumberToString(_cursorref.GetInt("id")));
_refinicial = _refinicial+1;
}
mostCurrent._main._dbsql.TransactionSuccessful();
mostCurrent._main._dbsql.EndTransaction();
// Hides the progress dialog, if one is showing.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_cursorref.Close();
return "";
}
public static String  _process_globals() throws Exception{
// Creates the archiver used by both imports and the export.
_arczip = new flm.b4a.archiver.ArchiverForB4A();
return "";
}
/**
 * Starts the export of prova. The call returns at the first Sleep.
 */
public static void  _exportaarquivotrilha(anywheresoftware.b4a.BA _ba,String _strdir,String _strarq,String _strtmp,boolean _flgcph) throws Exception{
ResumableSub_ExportaArquivoTrilha rsub = new ResumableSub_ExportaArquivoTrilha(null,_ba,_strdir,_strarq,_strtmp,_flgcph);
rsub.resume(_ba.processBA != null ? _ba.processBA : _ba, null);
}
public static class ResumableSub_ExportaArquivoTrilha extends BA.ResumableSub {
public ResumableSub_ExportaArquivoTrilha(com.t15.t15nav.trilha parent,anywheresoftware.b4a.BA _ba,String _strdir,String _strarq,String _strtmp,boolean _flgcph) {
this.parent = parent;
this._ba = _ba;
this._strdir = _strdir;
this._strarq = _strarq;
this._strtmp = _strtmp;
this._flgcph = _flgcph;
}
int limit21;
int limit37;
int step21;
int step37;
com.t15.t15nav.trilha parent;
anywheresoftware.b4a.BA _ba;
String _strdir;
String _strarq;
String _strtmp;
boolean _flgcph;
String _arquivonome = "";
String _varnrtulipa = "";
String _strtmptmp = "";
/**
 * Refid of the row being written, so the error message can name the row where writing stopped.
 * Stays "" if the error comes before the first row.
 */
String _strref = "";
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _textwriter1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
int _i = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.collections.List _mylist = null;
String _myfile = "";
String[] _vet = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
_arquivonome = "";
_varnrtulipa = "";
_strtmptmp = "";
_strref = "";
_textwriter1 = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_i = 0;
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
mostCurrent._funcao._apagaarquivotmp(_ba,anywheresoftware.b4a.keywords.Common.False,"","",_strtmp,"");
// The archive name is funcao._retornadatehora(0, 0), then "_", then strarq with its extension
// changed to "tde" by funcao._trocaext.
_strarq = mostCurrent._funcao._retornadatehora(_ba,0,0)+"_"+mostCurrent._funcao._trocaext(_ba,_strarq,"tde");
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(_ba,BA.ObjectToCharSequence("Aguarde... gerando arquivo para exportação "+_strarq),anywheresoftware.b4a.keywords.Common.False);
// Yields so the dialog is drawn before the export, resuming at state 25.
anywheresoftware.b4a.keywords.Common.Sleep(_ba,this,0);
this.state = 25;
return;
case 25:
//C
this.state = 1;
if (true) break;

case 1:
//try
this.state = 24;
this.catchState = 23;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 23;
// The text file goes into the temp folder, named from strarq with extension "tpl".
_arquivonome = mostCurrent._funcao._trocaext(_ba,_strarq,"tpl");
_textwriter1.Initialize2(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_strtmp,_arquivonome,anywheresoftware.b4a.keywords.Common.False).getObject(),"ISO-8859-1");
// Header lines end with Chr(13) alone, the same ending the data lines use.
_strtmptmp = "PROVA: "+_strarq+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(13))+"Categoria = "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(13))+"Data = (Gerado Por Nav Sistemas) "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(13))+"PLANILHA LEVANTAMENTO"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(13))+"------------------------------------------------------------"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(13));
_textwriter1.Write(_strtmptmp);
 if (true) break;

case 4:
//if
this.state = 9;
// Without an open _dbsql, the run stops after the header: no zip, no sharing and no success
// message.
if (mostCurrent._main._dbsql.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}
if (true) break;

case 6:
//C
this.state = 9;
_textwriter1.Close();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return;

case 9:
//C
this.state = 10;
// Every row of prova, ordered by refid then id.
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._main._dbsql.ExecQuery("SELECT * FROM prova ORDER BY refid, id"));
 if (true) break;

case 10:
//for
this.state = 13;
this.step21 = 1;
this.limit21 = _cursor.getRowCount()-1;
_i = 0;
this.state = 26;
if (true) break;

case 12:
//C
this.state = 27;
_cursor.setPosition(_i);
// _strref is taken first, so a failure anywhere in this row reports its refid.
_strref = BA.NumberToString(_cursor.GetInt("refid"));
// one line per row, fields separated by "®", line breaks in msg replaced by "¬"
_strtmptmp = BA.NumberToString(_cursor.GetInt("id"))+"®"+BA.NumberToString(_cursor.GetInt("refid"))+"®"+_cursor.GetString("tipo")+"®"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_cursor.GetDouble("km"),1,3,3,anywheresoftware.b4a.keywords.Common.False)+"®"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_cursor.GetDouble("kmc"),1,3,3,anywheresoftware.b4a.keywords.Common.False)+"®"+BA.NumberToString(_cursor.GetInt("vel"))+"®"+_cursor.GetString("tmp")+"®"+BA.NumberToString(_cursor.GetInt("zera"))+"®"+BA.NumberToString(_cursor.GetInt("cureca"))+"®"+BA.NumberToString(_cursor.GetInt("afer"))+"®"+_cursor.GetString("msg").replace("\n","¬")+"®"+_cursor.GetString("wptlaco")+"®" +BA.NumberToString(_cursor.GetInt("nrpc"))+"®"+BA.NumberToString(_cursor.GetInt("wptpc"))+"®"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_cursor.GetDouble("kmpc"),1,3,3,anywheresoftware.b4a.keywords.Common.False)+"®"+_cursor.GetString("obspc")+"®"+BA.NumberToString(_cursor.GetDouble("lat"))+"®"+BA.NumberToString(_cursor.GetDouble("lon"))+"®"+BA.NumberToString(_cursor.GetInt("imgalt"))+"®"+_cursor.GetString("imgdes")+"®"+BA.NumberToString(_cursor.GetDouble("latpc"))+"®"+BA.NumberToString(_cursor.GetDouble("lonpc"))+"®"+ BA.NumberToString(_cursor.GetInt("obsalt"))+"®"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_cursor.GetDouble("kmpcc"),1,3,3,anywheresoftware.b4a.keywords.Common.False)+"®F"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(13));
_textwriter1.Write(_strtmptmp);
// Each row's image is written into the temp folder as JPEG at quality 100. Its name is
// funcao._direita applied to refid with "0" and 4, plus ".gif", so the image goes into the zip
// with the text.
_varnrtulipa = mostCurrent._funcao._direita(_ba,BA.NumberToString(_cursor.GetInt("refid")),"0",4);
_bmp = mostCurrent._funcao._carregadesenho(_ba,_cursor.GetBlob("img"));
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_strtmp,_varnrtulipa+".gif",anywheresoftware.b4a.keywords.Common.True);
_bmp.WriteToStream(_out.getObject(),100,BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
 if (true) break;

case 13:
//C
this.state = 14;
_textwriter1.Close();
_cursor.Close();
_myfile = "";
// Collects every file now in the temp folder, text and images alike, for the zip.
_mylist = anywheresoftware.b4a.keywords.Common.File.ListFiles(_strtmp);
 if (true) break;

case 14:
//for
this.state = 21;
// Walks the list from its end down to index 0, so names are joined in reverse listing order.
this.step37 = -1;
this.limit37 = 0;
_i = _mylist.getSize()-1;
this.state = 28;
if (true) break;

case 16:
//C
this.state = 17;
if (true) break;

case 17:
//if
this.state = 20;
if (_mylist.Get(_i).equals("") == false) { 
this.state = 19;
}
if (true) break;

case 19:
//C
this.state = 20;
// Skips empty names, and the first name added gets no leading comma. Two names give "b,a".
_myfile = _myfile+(_myfile.equals("") ? "" : ",")+BA.ObjectToString(_mylist.Get(_i));
 if (true) break;

case 20:
//C
this.state = 29;
 if (true) break;

case 21:
//C
this.state = 24;
// Splits the joined names back into the array that ZipFiles takes. The files are read from _strtmp
// and the archive strarq is written in strdir.
_vet = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_myfile);
trilha._arczip.ZipFiles(_ba.processBA == null ? _ba : _ba.processBA,_strtmp,_vet,_strdir,_strarq,"");
// After zipping, the temp cleanup runs, funcao._compartilhar is called with the archive, and the
// temp folder is cleaned once more.
mostCurrent._funcao._apagaarquivotmp(_ba,anywheresoftware.b4a.keywords.Common.False,_strdir,_strarq,_strtmp,"");
mostCurrent._funcao._compartilhar(_ba,_strdir,_strarq);
mostCurrent._funcao._apagaarquivotmp(_ba,anywheresoftware.b4a.keywords.Common.False,"","",_strtmp,"");
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Arquivo gerado com sucesso !"),BA.ObjectToCharSequence("Levantamento"),_ba.processBA == null ? _ba : _ba.processBA);
if (true) break;

case 26:
//for
this.state = 13;
// The row loop continues while _i <= limit21, then closes the writer in state 13.
if ((this.step21 > 0 && _i <= this.limit21) || (this.step21 < 0 && _i >= this.limit21)) this.state = 12;
if (true) break;

case 27:
//C
this.state = 26;
_i = _i + this.step21;
if (true) break;

case 28:
//for
this.state = 21;
// Counts down, continuing while _i >= 0, then zips in state 21.
if ((this.step37 > 0 && _i <= this.limit37) || (this.step37 < 0 && _i >= this.limit37)) this.state = 16;
if (true) break;

case 29:
//C
this.state = 28;
_i = _i + this.step37;
if (true) break;

case 23:
//C
this.state = 24;
this.catchState = 0;
// Closes the text writer and the image stream if they were opened, so the cleanup that follows is
// not left with files still open.
if (_textwriter1.IsInitialized()) { 
_textwriter1.Close();}
if (_out.IsInitialized()) { 
_out.Close();}
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(_ba).getObject()),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._funcao._apagaarquivotmp(_ba,anywheresoftware.b4a.keywords.Common.False,"","",_strtmp,"");
// Shows the exception as a toast, cleans the temp folder, and names the refid that was being
// written.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Erro na Geração do Arquivo !"+"\n"+"Referência: "+_strref),BA.ObjectToCharSequence("Levantamento"),_ba.processBA == null ? _ba : _ba.processBA);
 if (true) break;

case 24:
//C
this.state = -1;
this.catchState = 0;
// Reached on both success and error: clears the handler and hides the dialog.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

            }
        } catch (Exception e0) {
            if (this.catchState == 0)
                throw e0;
            this.state = this.catchState;
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e0);
        }
    }
}
}
}
