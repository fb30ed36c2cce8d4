package telvinix.de.lotto.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper that creates and opens the app's SQLite file. All instances share one file name and
 * schema version.
 */
public class LottoDatabase extends SQLiteOpenHelper{
    
    public static final String TAG = LottoDatabase.class.getSimpleName();
    
    private static final int DATENBANK_VERSION = 1;
    /**
     * Database file name shared by both constructors.
     */
    public static String getDatabaseFileName() { return "lottozahlenlive"; }
    
    private Context mContext;

    private static LottoDatabase sInstance;
    /**
     * A zero-length array used only as a monitor for the lazy creation below.
     */
    private static Object[] sLock = new Object[0];
    
    
    /**
     * The null check is repeated inside the lock, so only the first of two threads creates the
     * instance. If the first open throws SQLiteException, the instance is reset and null is
     * returned; callers must handle null.
     */
    public static LottoDatabase getInstance(Context context){
        if(sInstance == null){
            synchronized(sLock) {
                if(sInstance != null) {
                    return sInstance;
                }
                sInstance = new LottoDatabase(context);
                
                SQLiteDatabase db = null;
                try{
                    //Verbindungsaufbau zur Datenbank starten
                    db = sInstance.getWritableDatabase();
                    //Verbindung ordentlich schliessen
                    db.close();
                }
                catch(SQLiteException e){
                    if(db != null) {
                        db.close();
                    }
                    sInstance = null;
                }
            }
        }
        return sInstance;
    }
    
    
    /**
     * The name, factory and version arguments are ignored; the fixed name and version are always
     * used.
     */
    public LottoDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, getDatabaseFileName(), null, DATENBANK_VERSION);
        mContext = context;
    }
    
    
    public LottoDatabase(Context context) {
        super(context, getDatabaseFileName(), null, DATENBANK_VERSION);
        mContext = context;
    }   
    

    /**
     * Runs only when the file does not exist yet. Draws, quotes and spirals are each stored as one
     * serialized text column.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        
        //table with all available ziehungs
        String scriptSql = "CREATE TABLE ziehungen ( _id INTEGER PRIMARY KEY AUTOINCREMENT , ziehung Text )";
        db.execSQL(scriptSql);
        
        //table with all available quotes
        scriptSql = "CREATE TABLE quotes ( _id INTEGER PRIMARY KEY AUTOINCREMENT , quote Text )";
        db.execSQL(scriptSql);
        
        //table with all plays that have already been played
        scriptSql = "CREATE TABLE play ( _id INTEGER PRIMARY KEY AUTOINCREMENT , play Text , price Numeric , win6aus49 Numeric , winziehungen Text , win77 Numeric , win6 Numeric , winspirale Numeric , date Text , time Integer , ziehung Text , quote Text , spirale Text )";
        db.execSQL(scriptSql);
        
        //table with all available spirales
        scriptSql = "CREATE TABLE spirale ( _id INTEGER PRIMARY KEY AUTOINCREMENT , spirale Text )";
        db.execSQL(scriptSql);
    }

    /**
     * Nothing happens on a version change, so raising DATENBANK_VERSION keeps the old tables as
     * they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
