/*
 * Gives the app one SQLite connection to a database file that ships in the assets. The constructor
 * picks a database directory for the running Android version, copies the bundled file there if
 * none is present, and opens it read-write into the db field, which every query method then uses.
 * Question methods read the dbnew table and map rows into RandomEntity by column position, so the
 * bundled file's column order matters. Other methods insert, list, update and delete rows in the
 * history, notes and logo tables, with notes keyed by dateid. getListCount stores per-chapter
 * question counts in shared preferences.
 */
package com.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.entity.HistroryEntity;
import com.entity.LogoEntity;
import com.entity.NotesEntity;
import com.entity.RandomEntity;
import com.entity.Show_My_Event_Entity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    public static final String TAG = "DatabaseHandler";

    /**
     * Serves as both the helper's database name and the file name appended to DB_PATH;
     * copydatabase opens an asset with the same literal.
     */
    private static String DB_NAME = "zalretia.sqlite";
    private SQLiteDatabase db;

    private Activity activity;
    /**
     * Set once by the constructor; checkdatabase, createdatabase, copydatabase and opendatabase
     * all append DB_NAME to it.
     */
    private String DB_PATH = "";

    public DatabaseHandler(Activity activity) throws IOException {
        // With version 1 and an empty onCreate and onUpgrade, the helper never builds or changes a
        // schema. All tables come from the copied file.
        super(activity, DB_NAME, null, 1);
        this.activity = activity;

        // API 28 and later ask the Context for the path, API 17 to 27 build it from the app data
        // directory, and older versions build it from the package name.
        if (Build.VERSION.SDK_INT >= 28) {
            DB_PATH = activity.getDatabasePath(DB_NAME).getPath();
        } else if (Build.VERSION.SDK_INT >= 17) {
            DB_PATH = activity.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + activity.getPackageName() + "/databases/";
        }
        // Existence is judged only by the file being present; a failed copy deletes its partial
        // file, so the next handler copies again.
        boolean dbexist = checkdatabase();
        if (dbexist) {
            Log.d("Marlo", "Database exists");
            opendatabase();
        } else {
            System.out.println("Database doesn't exist");
            createdatabase();
            opendatabase();
        }
    }

    /**
     * Copies the bundled database only when no file exists yet, so user data already in the
     * history, notes and logo tables is never replaced. A failed copy deletes the partial file and
     * throws the IOException on.
     */
    public void createdatabase() throws IOException {
        boolean dbexist = checkdatabase();
        if (!dbexist) {
            // Opening through the helper first makes it create its database file and directory.
            // That way the directory exists before copydatabase opens its output stream.
            this.getReadableDatabase();
            try {
                copydatabase();
            } catch (IOException e) {
                e.printStackTrace();
                new File(DB_PATH + DB_NAME).delete();
                throw e;
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Only tests File.exists on DB_PATH + DB_NAME and never opens the file. An empty or damaged
     * file therefore counts as present, and the constructor will just try to open it.
     */
    private boolean checkdatabase() {
        boolean checkdb = false;
        try {
            String myPath = DB_PATH + DB_NAME;

            Log.d("Marlo", "DB_PATH + DB_NAME " + DB_PATH + DB_NAME);

            File dbfile = new File(myPath);
            checkdb = dbfile.exists();
        } catch (SQLiteException e) {
            Log.d("Marlo", "Database doesn't exist");
        }
        return checkdb;
    }

    // Copies the bundled database from the assets into the database path
    private void copydatabase() throws IOException {


        AssetManager am = activity.getAssets();
        // Opening a FileOutputStream truncates any file already at this path, so the copy always
        // starts from an empty file.
        OutputStream os = new FileOutputStream(DB_PATH + DB_NAME);

        byte[] b = new byte[1024];
        int r;
        InputStream is;


        String files[] = am.list("");
        Arrays.sort(files);
        // i runs from 1 to 1, so the single asset is streamed exactly once and the log line prints
        // once.
        for (int i = 1; i <= 1; i++) {

            is = am.open("zalretia.sqlite");
            // read returns how many bytes it filled, or -1 at end of stream, and only those r
            // bytes are written. For example, a 2500-byte asset is written as 1024, 1024 and then
            // 452 bytes.
            while ((r = is.read(b)) != -1)
                os.write(b, 0, r);

            Log.i("BABY_DATABASE_HELPER", "Copying the database (part " + i + " of 9)");
            is.close();
        }

        os.close();
    }

    public void opendatabase() throws SQLException {
        String mypath = DB_PATH + DB_NAME;
        // Stays open read-write for the life of the handler; every query method reads this field.
        // The constructor opens it already, so a later call opens it again only after close().
        if (db == null || !db.isOpen()) {
            db = SQLiteDatabase.openDatabase(mypath, null, SQLiteDatabase.OPEN_READWRITE);
        }

    }

    @Override
    public synchronized void close() {
        if (db != null) db.close();
        super.close();
    }

    /**
     * Builds one OR clause from the chapter list, e.g. ["3","5"] gives "chapter=3 or chapter=5",
     * and returns at most count rows. An empty list names no chapter and returns an empty list.
     */
    public ArrayList<RandomEntity> getSelectedChapterQuestion(ArrayList<String> chapters, int count) {
        ArrayList<RandomEntity> lsExamEntiies = new ArrayList<RandomEntity>();
        if (chapters.isEmpty()) {
            return lsExamEntiies;
        }

        // Entries are put into the SQL as raw text, so each one must be a valid SQL value. With
        // one entry, k is both 0 and n, so ["7"] gives just "chapter=7" with no trailing " or ".
        String query = "";
        int n = chapters.size() - 1;
        for (int k = 0; k < chapters.size(); k++) {
            if (k == 0) {
                if (k == n) {
                    query = "chapter=" + chapters.get(k);
                } else {
                    query = "chapter=" + chapters.get(k) + " or ";
                }
            } else {

                if (k == n) {
                    query = query + "chapter=" + chapters.get(k);
                } else {
                    query = query + "chapter=" + chapters.get(k) + " or ";
                }
            }

        }
        Log.d("querySaved", "HH" + query);
        // There is no ORDER BY, so which rows fit under the limit depends on SQLite's scan order.
        // A count of 0 returns no rows, and in SQLite a negative LIMIT means no limit.
        String selectQuery = "SELECT  * FROM dbnew where  " + query + "  LIMIT " + count;
        Log.d("querySaved222", "HH" + selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d("SZZZZZZ", cursor.getCount() + "   " + selectQuery);
        // Columns map by position: 0 id (turned into a string), 1 question, 2 to 5 the four
        // options, 6 answer and 8 chapter. Column 7 is not read, and the table must have at least
        // nine columns.
        if (cursor.moveToFirst()) {
            do {
                RandomEntity exam = new RandomEntity();
                exam.setId(cursor.getInt(0) + "");
                exam.setQuestion(cursor.getString(1));
                exam.setOption1(cursor.getString(2));
                exam.setOption2(cursor.getString(3));
                exam.setOption3(cursor.getString(4));
                // A null fourth option is shown as "No Fill", so questions with three choices
                // still carry a non-null value. getLevelwiseQuestion passes the null through
                // unchanged.
                if (cursor.getString(5) == null) {
                    exam.setOption4("No Fill");
                } else {
                    exam.setOption4(cursor.getString(5));
                }
                exam.setAnswer(cursor.getString(6));
                exam.setChapterNo(cursor.getString(8));

                lsExamEntiies.add(exam);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return lsExamEntiies;
    }

    /**
     * Returns every row for one chapter with no limit, in scan order, using the same positional
     * mapping and "No Fill" rule as getSelectedChapterQuestion.
     */
    public ArrayList<RandomEntity> getChapterQuestion(int chapter) {
        ArrayList<RandomEntity> lsExamEntiies = new ArrayList<RandomEntity>();

        String selectQuery = "SELECT  * FROM  dbnew  WHERE chapter =" + chapter;
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d("SZZZZZZ", cursor.getCount() + "   " + selectQuery);
        if (cursor.moveToFirst()) {
            do {
                RandomEntity exam = new RandomEntity();
                exam.setId(cursor.getInt(0) + "");
                exam.setQuestion(cursor.getString(1));
                exam.setOption1(cursor.getString(2));
                exam.setOption2(cursor.getString(3));
                exam.setOption3(cursor.getString(4));
                if (cursor.getString(5) == null) {
                    exam.setOption4("No Fill");
                } else {
                    exam.setOption4(cursor.getString(5));
                }
                exam.setAnswer(cursor.getString(6));
                exam.setChapterNo(cursor.getString(8));

                lsExamEntiies.add(exam);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return lsExamEntiies;
    }

    public ArrayList<RandomEntity> getRandomQuestion(int count) {
        ArrayList<RandomEntity> lsExamEntiies = new ArrayList<RandomEntity>();

        // The chapter != '' test drops rows whose chapter is empty text. Rows with a NULL chapter
        // are dropped too, because comparing NULL is never true. RANDOM() shuffles all the
        // remaining rows before LIMIT, so repeated calls can return different sets.
        String selectQuery = "SELECT  * FROM dbnew WHERE chapter!= '' ORDER BY RANDOM() LIMIT " + count;
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d("SZZZZZZ", cursor.getCount() + "");
        if (cursor.moveToFirst()) {
            do {
                RandomEntity exam = new RandomEntity();
                exam.setId(cursor.getInt(0) + "");
                exam.setQuestion(cursor.getString(1));
                exam.setOption1(cursor.getString(2));
                exam.setOption2(cursor.getString(3));
                exam.setOption3(cursor.getString(4));
                if (cursor.getString(5) == null) {
                    exam.setOption4("No Fill");
                } else {
                    exam.setOption4(cursor.getString(5));
                }
                exam.setAnswer(cursor.getString(6));
                exam.setChapterNo(cursor.getString(8));

                lsExamEntiies.add(exam);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return lsExamEntiies;
    }

    public ArrayList<RandomEntity> getId_Question(String id) {
        ArrayList<RandomEntity> lsExamEntiies = new ArrayList<RandomEntity>();

        String selectQuery = "SELECT  * FROM dbnew where id=?";
        // The id is bound as a parameter rather than concatenated. Every row whose id matches is
        // returned, and an unknown id gives an empty list.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        Log.d("SZZZZZZ", cursor.getCount() + "");
        if (cursor.moveToFirst()) {
            do {
                RandomEntity exam = new RandomEntity();
                exam.setId(cursor.getInt(0) + "");
                exam.setQuestion(cursor.getString(1));
                exam.setOption1(cursor.getString(2));
                exam.setOption2(cursor.getString(3));
                exam.setOption3(cursor.getString(4));
                if (cursor.getString(5) == null) {
                    exam.setOption4("No Fill");
                } else {
                    exam.setOption4(cursor.getString(5));
                }
                exam.setAnswer(cursor.getString(6));
                exam.setChapterNo(cursor.getString(8));

                lsExamEntiies.add(exam);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return lsExamEntiies;
    }

    /**
     * Arguments go into columns by name: result goes to extra1, resultpercentage to extra2, and
     * the int correctcountd to extra3. getHistryAll reads rows back by position, so the table's
     * column order decides which value lands in which field.
     */
    public void SaveHistry(String questionIds, String sellectedans, String mydate, String result, String resultpercentage, String correctans, int correctcountd) {
        ContentValues cvalue = new ContentValues();
        cvalue.put("questions", questionIds);
        cvalue.put("datetime", mydate);
        cvalue.put("correctanswer", correctans);
        cvalue.put("extra1", result);
        cvalue.put("extra2", resultpercentage);
        cvalue.put("answers", sellectedans);
        cvalue.put("extra3", correctcountd);
        db.insert("history", null, cvalue);
    }

    public ArrayList<HistroryEntity> getHistryAll() {
        ArrayList<HistroryEntity> lsExamEntiies = new ArrayList<HistroryEntity>();

        String selectQuery = "SELECT  * FROM history";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                HistroryEntity history = new HistroryEntity();
                // Column 0 is skipped; columns 1 to 7 fill the date, questions, selected answers,
                // result, percentage, correct answers and correct count, in that order.
                history.setDateid(cursor.getString(1));
                history.setQuestions(cursor.getString(2));
                history.setSellectans(cursor.getString(3));
                history.setResult(cursor.getString(4));
                history.setResultpercentage(cursor.getString(5));
                history.setCorrectanswer(cursor.getString(6));
                history.setCorrectanscount(cursor.getString(7));
                lsExamEntiies.add(history);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return lsExamEntiies;
    }

    public ArrayList<RandomEntity> getLevelwiseQuestion(int startindex, int endindex) {
        ArrayList<RandomEntity> lsExamEntiies = new ArrayList<RandomEntity>();

        // Turns a 1-based start into SQLite's 0-based offset. For example, startindex 21 builds
        // "LIMIT 20,20", which returns scan rows 21 to 40, or fewer near the end of the table.
        int start = startindex - 1;

        String selectQuery = "SELECT  * FROM dbnew LIMIT " + start + ",20";
        Log.d("query", "aa  " + selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d("querysize", "aa  " + cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                RandomEntity exam = new RandomEntity();
                exam.setId(cursor.getInt(0) + "");
                Log.d("IdA", "aa  " + cursor.getInt(0));
                exam.setQuestion(cursor.getString(1));
                exam.setOption1(cursor.getString(2));
                exam.setOption2(cursor.getString(3));
                exam.setOption3(cursor.getString(4));
                exam.setOption4(cursor.getString(5));
                exam.setAnswer(cursor.getString(6));
                exam.setChapterNo(cursor.getString(8));
                lsExamEntiies.add(exam);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return lsExamEntiies;
    }

    /**
     * Deletes every history row whose datetime equals the given value.
     */
    public void DeleteItem(String datetime) {
        // Matches the datetime exactly, so the value must be the same string SaveHistry stored. If
        // nothing matches, nothing is removed.
        db.delete("history", "datetime=?", new String[]{String.valueOf(datetime)});


    }


    public ArrayList<LogoEntity> getAllLogo() {
        ArrayList<LogoEntity> lsExamEntiies = new ArrayList<LogoEntity>();

        // Column 0 is skipped; columns 1 to 3 become name, success and extra, all read as strings.
        String selectQuery = "SELECT  * FROM logo";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                LogoEntity logo = new LogoEntity();
                logo.setName(cursor.getString(1));
                logo.setSuccess(cursor.getString(2));
                logo.setExtra(cursor.getString(3));
                lsExamEntiies.add(logo);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return lsExamEntiies;
    }

    /**
     * Sets success to 1 on every logo row with this name. A name that matches no row changes
     * nothing.
     */
    public void updateSuccess(String name) {
        ContentValues cvalue = new ContentValues();
        cvalue.put("success", 1);
        Log.d("dbidadd", "k" + name);
        db.update("logo", cvalue, "name=?", new String[]{String.valueOf(name)});
    }

    /**
     * The sizes and colours are stored as decimal text, and getNotesAll returns them as strings. A
     * null dateid becomes the text "null". No check is made for an existing dateid, so two notes
     * can share one; UpdateNotes and DeleteNotes then act on both.
     */
    public void AddNotes(String notes, int textsize, int textcolor, int backgroundcolor, String dateid) {
        ContentValues cvalue = new ContentValues();
        cvalue.put("note", notes);
        cvalue.put("textsize", "" + textsize);
        cvalue.put("textcolor", "" + textcolor);
        cvalue.put("background", "" + backgroundcolor);
        cvalue.put("dateid", "" + dateid);
        db.insert("notes", null, cvalue);
    }

    public ArrayList<NotesEntity> getNotesAll() {
        ArrayList<NotesEntity> lsExamEntiies = new ArrayList<NotesEntity>();

        String selectQuery = "SELECT  * FROM notes";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                NotesEntity note = new NotesEntity();
                note.setDateid(cursor.getString(1));
                note.setNote(cursor.getString(2));
                note.setTextsize(cursor.getString(3));
                note.setTextcolor(cursor.getString(4));
                note.setBackground(cursor.getString(5));
                lsExamEntiies.add(note);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return lsExamEntiies;
    }

    public void UpdateNotes(String notes, int textsize, int textcolor, int backgroundcolor, String dateid) {
        ContentValues cvalue = new ContentValues();
        cvalue.put("note", notes);
        cvalue.put("textsize", "" + textsize);
        cvalue.put("textcolor", "" + textcolor);
        cvalue.put("background", "" + backgroundcolor);
        cvalue.put("dateid", "" + dateid);
        // Overwrites every note whose dateid matches, including writing the same dateid back. An
        // unmatched dateid updates nothing.
        db.update("notes", cvalue, "dateid=?", new String[]{"" + dateid});
    }

    public void DeleteNotes(String dateid) {
        // Removes every note with this exact dateid.
        db.delete("notes", "dateid=?", new String[]{String.valueOf(dateid)});
    }

    public ArrayList<Show_My_Event_Entity> ShowAllDataForCalender() {
        ArrayList<Show_My_Event_Entity> events = new ArrayList<Show_My_Event_Entity>();

        String selectQuery = "SELECT  *  FROM  notes";

        Cursor cursor = db.rawQuery(selectQuery, null);

        Log.d("cursorfav", "c" + cursor.getCount() + " " + selectQuery);
        if (cursor.moveToFirst()) {
            do {
                Log.d("cursorfav", "cinside");
                Show_My_Event_Entity event = new Show_My_Event_Entity();
                event.setDateid(cursor.getString(1));
                // The dateid is split on spaces and the first piece becomes the start, end and
                // time of the event. For example, "A B" gives "A", and a dateid with no space is
                // used whole.
                String[] dateParts = cursor.getString(1).split(" ");
                String date = dateParts[0];
                event.setHoliday_start(date);
                event.setHoliday_end(date);
                event.setTime(date);
                events.add(event);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return events;
    }

    public ArrayList<NotesEntity> getNotesByDate(String date) {
        ArrayList<NotesEntity> lsExamEntiies = new ArrayList<NotesEntity>();
        String selectQuery = "SELECT  * FROM notes where dateid LIKE ?";
        // Wrapping the date in % makes this a substring match, so an empty date matches every
        // note. Any % or _ inside date also act as LIKE wildcards.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + date + "%"});

        if (cursor.moveToFirst()) {
            do {
                NotesEntity note = new NotesEntity();
                note.setDateid(cursor.getString(1));
                note.setNote(cursor.getString(2));
                note.setTextsize(cursor.getString(3));
                note.setTextcolor(cursor.getString(4));
                note.setBackground(cursor.getString(5));

                lsExamEntiies.add(note);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return lsExamEntiies;
    }

    public List<String> getListCount(Activity activity) {
        List<String> listdata = new ArrayList<String>();

        // k runs from 1 to 27, giving 27 counts; a fixed "0" is then added, making 28 entries.
        // Entry i holds the count for chapter i + 1.
        for (int k = 1; k < 28; k++) {
            String selectQuery = "SELECT  * FROM dbnew where chapter=" + k;
            Cursor cursor = db.rawQuery(selectQuery, null);
            listdata.add("" + cursor.getCount());
            cursor.close();

        }
        listdata.add("0");

        String data = "";
        // Joins the entries with commas and no trailing comma, e.g. ["12","8","0"] gives "12,8,0".
        // That string is what is stored under keydata.
        for (int i = 0; i < listdata.size(); i++) {
            if (i == 0) {
                data = listdata.get(i);
            } else {
                data = data + ',' + listdata.get(i);
            }

        }
        SharedPreferences mypref;
        SharedPreferences.Editor editor;
        // Uses the activity passed in, not the field. Mode 0 is Context.MODE_PRIVATE, and commit
        // writes synchronously before the list is returned.
        mypref = activity.getSharedPreferences("myprefee", 0);
        editor = mypref.edit();
        editor.putString("keydata", data);
        editor.commit();
        return listdata;
    }


}
