package telvinix.de.lotto.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import telvinix.de.lotto.Constants;
import telvinix.de.lotto.LottoApplication;
import telvinix.de.lotto.model.Play;
import telvinix.de.lotto.model.Quote;
import telvinix.de.lotto.model.Spirale;
import telvinix.de.lotto.model.Ziehung;
import telvinix.de.lotto.util.Logger;

/**
 *      The <code>PlayRepository</code> class handles database read/write operations for the data table <code>play</code>.
 */
public class PlayRepository implements PlayColumns{

    public static final String TAG = PlayRepository.class.getSimpleName();
    
    /**
     *      ALL_COLUMNS is used as the projection when a complete play is loaded.
     */
    public static final String[] ALL_COLUMNS = {ID, PLAY, PRICE, WIN6AUS49, WIN_ZIEHUNGEN, WIN77, WIN6, WINSPIRALE, DATE, TIME, ZIEHUNG, QUOTE, SPIRALE};

    /**
	 *      Selection part of any query based on a unique entity item id.
	 */
    private final static String WHERE_ID_EQUALS = ID + " = ?";
    
    
    private Context mContext;
    
    
    /**
     * Creates a PlayRepository
     *
     * @param context The context to create this PlayRepository.
     */
    public PlayRepository(Context context) {
        mContext = context;
    }
    
    
    /**
     *      Get a readable connection to the database.
     *
     * @return - a readable connection to the database.
     */
    public SQLiteDatabase getReadOnlyDbCon() {
        // This returns the writable connection too, so read and write share the same handle.
        // getInstance may return null if opening the database failed.
        return LottoDatabase.getInstance(mContext).getWritableDatabase();
    }


    /**
     *      Get a read/write connection to the database.
     *
     * @return - read/write connection to the database.
     */
    public SQLiteDatabase getDbCon() {
        return LottoDatabase.getInstance(mContext).getWritableDatabase();
    }
    
    
    /**
     *      Queries the <code>play</code> table.
     * 
     * @param projection The projection to specify which columns from the database should be returned in the query result. 
     * If <code>null</code> is passed, all available columns will be returned.
     * @param whereClause The where clause that filters the query.
     * @param whereValues The iterable values for the where clause.
     * @param sortOrder Specifies the sort order for the query.
     * @return - the query result as a database cursor.
     */
    public Cursor loadPlayList(String[] projection, String whereClause, String[] whereValues, String sortOrder) {
        return getReadOnlyDbCon().query("play",
                projection, 
                whereClause, 
                whereValues,
                null, 
                null, 
                sortOrder);
    }
    
    
    /**
     *      Finds all dates that represent plays without a ziehung.
     *      A uncompleted ziehung can be a wednesday or a saturday and only plays with no ziehung are returned.
     *      (<code>PlayData.mQuote</code> can be already set).
     * 
     * @return - list of the dates of all plays which have no corresponding ziehung.
     */
    public ArrayList<String> getUncompletedZiehungDates(){
        // Dates are normalized by dropping the "20" of a four-digit year and then all dots, so
        // "06.05.2015" becomes "060515" (ddMMyy).
        ArrayList<PlayData> plays = loadPlays();
        ArrayList<String> result = new ArrayList<String>();
        
        for(PlayData play : plays){
            if(play.mDate != null && play.mDate.length() > 0 && play.mZiehung == null){
                String date = play.mDate;

                // Plays whose date is null or empty are skipped, as are plays that already have a
                // draw.
                if(date.contains(".20")){
                    date = date.replaceAll("\\.20(\\d\\d)$", "$1");
                }
                
                if(date.contains(".")){
                    date = date.replaceAll("\\.", "");
                }
                
                result.add(date);
            }
        }
        
        return result;
    }
    
    
    /**
     *      Finds all dates that represent plays without a quote.
     * 
     * @return - list of the dates of all plays which have no corresponding quote.
     */
    public ArrayList<String> getUncompletedQuoteDates(){
        ArrayList<PlayData> plays = loadPlays();
        ArrayList<String> result = new ArrayList<String>();
        
        for(PlayData play : plays){
            if(play.mDate != null && play.mDate.length() > 0 && play.mQuote == null){
                String date = play.mDate;
                
                if(date.contains(".20")){
                    date = date.replaceAll("\\.20(\\d\\d)$", "$1");
                }
                
                if(date.contains(".")){
                    date = date.replaceAll("\\.", "");
                }
                result.add(date);
            }
        }
        
        return result;
    }
    
    
    /**
     *      Finds all dates that represent saturday plays without a spirale.
     * 
     * @return - list of the dates of all saturday plays which have no corresponding spirale.
     */
    public ArrayList<String> getUncompletedSpiraleDates(){
        ArrayList<PlayData> plays = loadPlays();
        ArrayList<String> result = new ArrayList<String>();
        
        for(PlayData play : plays){
            // Only Saturday plays count here, and each play's date is added again, so several
            // plays on one day give duplicate entries.
            if(play.mDate != null && play.mDate.length() > 0 && play.mSpirale == null && play.isSaturday()){
                String date = play.mDate;
                
                if(date.contains(".20")){
                    date = date.replaceAll("\\.20(\\d\\d)$", "$1");
                }
                
                if(date.contains(".")){
                    date = date.replaceAll("\\.", "");
                }
                result.add(date);
            }
        }
        
        return result;
    }
    
    
    /**
     * Loads only the ids first, then reloads each row in full, so there is one query per play. A
     * row deleted in between adds null to the result.
     */
    public ArrayList<PlayData> loadPlays() {
        ArrayList<PlayData> result = new ArrayList<PlayData>();
        Cursor c = null;
        try {
            c = loadPlayList(new String[] {ID},
                    null, 
                    null, 
                    null);
            if (c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    // Calls made from the loop reuse the same shared connection.
                    result.add(loadPlay(c.getLong(c.getColumnIndex(ID))));
                    c.moveToNext();
                }
            }
        }
        catch(Exception e) {
            // Exceptions are only printed, so a failure returns whatever was loaded so far.
            e.printStackTrace();
        }
        finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }
    
    
    /**
     *      Refresh PlayData container by an entity id.
     * 
     * @param playId - The entity item id.
     * @param target - The container to hold the resulting entity item.
     * @return - true on success.
     */
    private boolean refreshPlay(final long playId, PlayData target) {
        // A null target returns false without querying.
        boolean ok = (target == null) ? false : true;
        if (ok) {
            Cursor c = null;
            try {
                c  = getReadOnlyDbCon().query("play",
                        ALL_COLUMNS, 
                        WHERE_ID_EQUALS, 
                        new String[] {String.valueOf(playId)}, 
                        null, 
                        null, 
                        null);
                if (c.moveToFirst()) {
                    containerFromCursor(c, target);
                    ok = true;
                }
                else {
                    ok = false;
                }
            }
            finally {
                if ((c != null) && (!c.isClosed())) {
                    c.close();
                }
            }
        }
        return ok;
    }


    /**
     *      Load an individual PlayData by PlayData id. Complete info for a single PlayData object is loaded.
     * 
     * @param playId - the id of the PlayData.
     * @return - the PlayData, or null if it could not be loaded.
     */
    public PlayData loadPlay(final long playId) {
        PlayData result = new PlayData();
        boolean ok = refreshPlay(playId, result);
        result = (ok ? result : null);
        return result;
    }
    
    
    /**
     *      Convert a cursor into a PlayData.
     * 
     * @param c - cursor to read from.
     * @param target - PlayData to write to.
     * @return - new PlayData (target may be a null pointer).
     */
    public PlayData containerFromCursor(Cursor c, PlayData target) {
        // A new container is created when target is null; callers must use the return value in
        // that case.
        if(target == null) {
            target = new PlayData();
        }
        
        target.mId = c.getLong(c.getColumnIndex(ID));

        String play_TMP = c.getString(c.getColumnIndex(PLAY));
        // Empty or null serialized columns leave the field untouched, so an object that was
        // already set keeps its old value.
        if(play_TMP != null && play_TMP.length() > 0){
            target.mPlay = new Play(play_TMP);
        }
        
        target.mDate = c.getString(c.getColumnIndex(DATE));
        target.mPrice = c.getFloat(c.getColumnIndex(PRICE));
        target.mWin6aus49 = c.getFloat(c.getColumnIndex(WIN6AUS49));
        target.mWinZiehungen = c.getString(c.getColumnIndex(WIN_ZIEHUNGEN));
        target.mWin77 = c.getFloat(c.getColumnIndex(WIN77));
        target.mWin6 = c.getFloat(c.getColumnIndex(WIN6));
        target.mWinSpirale = c.getFloat(c.getColumnIndex(WINSPIRALE));
        target.mTime = c.getLong(c.getColumnIndex(TIME));
        
        String ziehung_TMP = c.getString(c.getColumnIndex(ZIEHUNG));
        if(ziehung_TMP != null && ziehung_TMP.length() > 0){
            target.mZiehung = new Ziehung(ziehung_TMP);
        }
        
        String quote_TMP = c.getString(c.getColumnIndex(QUOTE));
        if(quote_TMP != null && quote_TMP.length() > 0){
            target.mQuote = new Quote(quote_TMP);
        }
        
        String spirale_TMP = c.getString(c.getColumnIndex(SPIRALE));
        if(spirale_TMP != null && spirale_TMP.length() > 0){
            target.mSpirale = new Spirale(spirale_TMP);
        }
        
        return target;
    }
    
    
    /**
     *      Persist container. This can involve an insert and includes updates.
     * 
     * @param target - PlayData to write.
     * @return - true on success.
     */
    public boolean persistData(PlayData target){
        
        // A play with a price of zero or less is never stored, and false is returned.
        if(target == null || target.mPrice <= 0.0f){
            return false;
        }
        
        /*
         * Check if the container already persisted. If container object deviates from entry in database, update entry again.
         */
        PlayData tmp = LottoApplication.getPlayRepository().loadPlay(target.mId);
        // Skips the write when the stored row equals the container; this depends on
        // PlayData.equals.
        if(tmp != null){
            if(target.equals(tmp)){
                return true;
            }
        }
        
        ContentValues rowData = new ContentValues();
        if(target.isWednesday()){
            // Wednesday plays never take part in the spiral; this changes the caller's Play object
            // as well.
            target.mPlay.setPlaySpirale(false);
        }
        rowData.put(PLAY, target.mPlay.toString());
        rowData.put(PRICE, target.mPrice);
        rowData.put(WIN6AUS49, target.mWin6aus49);
        rowData.put(WIN_ZIEHUNGEN, target.mWinZiehungen);
        rowData.put(WIN77, target.mWin77);
        rowData.put(WIN6, target.mWin6);
        rowData.put(WINSPIRALE, target.mWinSpirale);
        rowData.put(DATE, target.mDate);
        rowData.put(TIME, target.mTime);
        // Null objects are left out of rowData, so an update keeps the existing column value
        // rather than clearing it.
        if(target.mZiehung != null){
        	rowData.put(ZIEHUNG, target.mZiehung.toString());
        }
        if(target.mQuote != null){
        	rowData.put(QUOTE, target.mQuote.toString());
        }
        if(target.mSpirale != null){
        	rowData.put(SPIRALE, target.mSpirale.toString());
        }
        SQLiteDatabase dbCon = getDbCon();
        boolean ok = true;
        if(target.isTransient()) {
            // insertOrThrow throws on failure instead of returning -1, and the new row id is
            // written back into the container.
            target.mId = dbCon.insertOrThrow("play",
                    null, 
                    rowData);
        }
        else {
            int numOfChanges = dbCon.update("play",
                    rowData, 
                    WHERE_ID_EQUALS, 
                    new String[] {String.valueOf(target.mId)});
            ok = (numOfChanges > 0);
        }
        
        return ok;
    }
    
    
    /**
     *      Persist container. This can involve an insert and includes updates.
     * 
     * @param target - PlayData to write.
     * @return - true on success.
     */
    public boolean persistData(Play target){
        PlayData play = new PlayData(target);
        return persistData(play);
    }
    

    /**
     *      Delete an individual PlayData.
     * 
     * @param playId - id of the PlayData to delete.
     * @return - true on success.
     */
    public boolean deletePlay(long playId) {
        SQLiteDatabase dbCon = getDbCon();
        int numOfDeletedRows = dbCon.delete("play",
                WHERE_ID_EQUALS, 
                new String[] {String.valueOf(playId)});
        // Succeeds only when exactly one row was removed; an unknown id gives false.
        return (numOfDeletedRows == 1);
    }  
    
    
    /**
     *      Delete all plays from the database.
     */
    public void delete(){
        SQLiteDatabase dbCon = getDbCon();
        // The condition _id > 0 matches every autoincrement row.
        dbCon.delete("play",
                ID+" > 0", 
                null);
    }
    
    
    /**
     *      Checks for each play, if its a winning one and computes
     *      the win amount. 
     */
    public void computeWins(){
        // For each play, finds the draw with the same date, stores it, and computes the 6aus49,
        // Spiel 77, Super 6 and spiral winnings.
        ArrayList<PlayData> plays = loadPlays();
        for(PlayData play : plays){
            
            String playDate = play.mDate;
            
            //  find the ziehung which corresponds with the date of the current play   
            ArrayList<ZiehungsData> ziehungsDatas = LottoApplication.getZiehungsRepository().loadZiehungen();
            
            //  the ziehung datas are returned in an array list, so each entry has to be checked,
            //  whether its date matches the date of the play
            for(ZiehungsData zd : ziehungsDatas){
                String ziehungDate = zd.mZiehung.getDate();
                // The draw date loses only the "20" of its year, so "06.05.2015" becomes "06.05.15";
                // play dates must already be stored in this short form to match.
                if(ziehungDate.contains(".20")){
                    ziehungDate = ziehungDate.replaceAll("\\.20(\\d\\d)$", ".$1");
                }
                if(playDate.equals(ziehungDate)){
                    //  from now on, a reference to the corresponding ziehung is in the play
                    play.mZiehung = zd.mZiehung;
                    persistData(play);
                    
                    // Each entry is a win class from 1 and up; class 0 is skipped further down.
                    ArrayList<Integer> wins = zd.mZiehung.checkNumbers(play.mPlay);
                    if(wins.size() > 0){
                        //  quote now has to be found, so we iterate over all quote datas and
                        //  match the quotes date with the plays one
                        ArrayList<QuotesData> quotesDatas = LottoApplication.getQuotesRepository().loadQuotes();
                        if(quotesDatas.size() > 0){
                            for(QuotesData qd : quotesDatas){
                                String quoteDate = qd.mQuote.getDate();

                                if(quoteDate.contains(".20")){
                                    quoteDate = quoteDate.replaceAll("\\.20(\\d\\d)$", ".$1");
                                }
                                if(playDate.equals(quoteDate)){
                                    //  from now on, a reference to the corresponding quote is in the play
                                    play.mQuote = qd.mQuote;
                                    persistData(play);
                                    
                                    // Totals are reset before every matching quote row, so a
                                    // second quote with the same date recomputes instead of adding
                                    // twice.
                                    play.mWin6aus49 = 0.0f;
                                    play.mWinZiehungen = "";
                                    
                                    play.mWin77 = 0.0f;
                                    play.mWin6 = 0.0f;
                                    play.mWinSpirale = 0.0f;

                                    //  okay, now we finally have a ziehung, a quote and a win_class
                                    //  so we can compute the corresponding real win for this play
                                    for(int winClass : wins){
                                        if(winClass != 0){
                                            //  cos win_class 2 (i.e.) is at quotes[1]
                                            winClass--;
                                            
                                            //  get quote for current win_class
                                            //  replace the stuff which is not necessary and most important:
                                            //  replace the "," with a "."
                                            String quote = qd.mQuote.getQuotes6aus49()[winClass];
                                            // German amounts such as "1.234,56 Euro" become
                                            // "1234.56" before parsing.
                                            quote = quote.replaceAll(" Euro", "");
                                            if(quote.contains(".")){
                                                quote = quote.replaceAll("\\.", "");
                                            }
                                            if(quote.contains(",")){
                                                quote = quote.replace(",", ".");
                                            }
                                            
                                            //  an empty quote cannot be used
                                            if(quote.length() > 0){
                                                
                                                //  actually jackpot is also not a number, but since jackpot is important
                                                //  for a player, saving it (in some way) is important, so we hard code it now
                                                if(quote.equals("Jackpot")){
                                                    //  six millions seven hundreds twenty eight thousends and seven hundreds 
                                                    //  twenty four euro is the quote for a jackpot
                                                    play.mWin6aus49 = Constants.JACKPOT;
                                                }
                                                else{
                                                    //  if the win value already is a jackpot, other winnings can be ignored,
                                                    //  but this is only for the case, that the value of the jackpot 6aus49 big winning
                                                    //  is saved as Constants.JACKPOT (the hard coded value above);
                                                    //  only if there is no jackpot win in the 6aus49, the other numbers 
                                                    //  are added to the overall-win from this category
                                                    if(play.mWin6aus49 != Constants.JACKPOT){
                                                        // Throws NumberFormatException for any text other
                                                        // than "Jackpot" that is not a number.
                                                        play.mWin6aus49 += Float.parseFloat(quote);
                                                        // Records the play's index in the list, followed by
                                                        // a comma that is trimmed at the end.
                                                        play.mWinZiehungen += plays.indexOf(play)+",";
                                                    }
                                                }
                                            }
                                            else{
                                                Logger.e(TAG, "computeWins(): unreadable quote win class value.");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else{
                        //  no win class matched, so we know, this is not a win
                        play.mWin6aus49 = 0.0f;
                        persistData(play);
                    }

                    
                    //  computing of 77 wins
                    if(play.mPlay.isPlaySpiel77()){
                        //  the fixed Spiel 77 wins need no quote, so they are recomputed from 0 here
                        play.mWin77 = 0.0f;
                        int[] spiel77_play = play.mPlay.getSpiel77();
                        String spiel77_ziehung_string = zd.mZiehung.getSpiel77();
                        int[] spiel77_ziehung = new int[spiel77_play.length];
                        
                        for(int i=0; i<spiel77_ziehung.length; i++){
                            // Each digit of the drawn number is parsed separately; the drawn
                            // string must have at least as many digits as the played number.
                            spiel77_ziehung[i] = Integer.parseInt(spiel77_ziehung_string.charAt(i)+"");
                        }
                        
                        int win77class = 0;
                        int hits = 0;
                        // Matching runs from the last digit backwards and stops at the first
                        // mismatch, e.g. 3 matching end digits give hits 3 and class 5.
                        for(int i=spiel77_ziehung.length-1; i>=0; i--){
                            if(spiel77_ziehung[i] == spiel77_play[i]){
                                hits++;
                            }
                            else{
                                //  they stop matching one after the other, so if the current numbers doesnt match, we know
                                //  the none of the smaller ones will match
                                break;
                            }
                        }

                        if(hits > 0){
                            //  is it winning?
                            win77class = 8 - hits;
                            
                            switch(win77class){
                                case 7:
                                    //  Gewinnklasse 7 (last number is the same)
                                    play.mWin77 += 5f;
                                    break;
                                case 6:
                                    //  Gewinnklasse 6 (last two numbers are the same)
                                    play.mWin77 += 17f;
                                    break;
                                case 5:
                                    //  Gewinnklasse 5 (last three numbers are the same)
                                    play.mWin77 += 77f;
                                    break;
                                case 4:
                                    //  Gewinnklasse 4 (last four numbers are the same)
                                    play.mWin77 += 777f;
                                    break;
                                case 3:
                                    //  Gewinnklasse 3 (last five numbers are the same)
                                    play.mWin77 += 7777f;
                                    break;
                                case 2:
                                    //  Gewinnklasse 2 (last six numbers are the same)
                                    play.mWin77 += 77777f;
                                    break;
                            }
                            
                            //  Gewinnklasse 1 (all seven numbers) is not added
                        }
                    }
                    
                    
                    //  computing of super6 wins
                    if(play.mPlay.isPlaySuper6()){
                        play.mWin6 = 0.0f;
                        // Super 6 uses the Spiel 77 number of the play; the drawn digit i is
                        // compared with play digit i+1, which assumes the played number has seven
                        // digits.
                        int[] super6_play = play.mPlay.getSpiel77();    //  super6 is compared with the last six digits of the spiel77 number
                        String super6_ziehung_string = zd.mZiehung.getSuper6();
                        int[] super6_ziehung = new int[6];
                        
                        for(int i=0; i<super6_ziehung.length; i++){
                            super6_ziehung[i] = Integer.parseInt(super6_ziehung_string.charAt(i)+"");
                        }
                        
                        int winSuper6class = 0;
                        int hits = 0;
                        for(int i=super6_ziehung.length-1; i>=0; i--){
                            if(super6_ziehung[i] == super6_play[i+1]){
                                hits++;
                            }
                            else{
                                //  they stop matching one after the other, so if the current numbers doesnt match, we know
                                //  the none of the smaller ones will match
                                break;
                            }
                        }

                        if(hits > 0){
                            //  is it winning?
                            winSuper6class = 7 - hits;
                                
                            switch(winSuper6class){
                                case 6:
                                    //  Gewinnklasse 6 (last number is the same)
                                    play.mWin6 += 2.5f;
                                    break;
                                case 5:
                                    play.mWin6 += 6f;
                                    break;
                                case 4:
                                    play.mWin6 += 66f;
                                    break;
                                case 3:
                                    play.mWin6 += 666f;
                                    break;
                                case 2:
                                    play.mWin6 += 6666f;
                                    break;
                                case 1:
                                    play.mWin6 += 100000f;
                                    break;
                            }
                        }
                    }
                    
                    
                    //  computing of spirale wins
                    if(play.mPlay.isPlaySpirale()){
                        ArrayList<SpiraleData> spiralenDatas = LottoApplication.getSpiraleRepository().loadSpiralen();
                        
                        for(SpiraleData sd : spiralenDatas){
                            
                            Spirale spirale = sd.mSpirale;
                            
                            String spiraleDate = spirale.getDate();
                            if(spiraleDate.contains(".20")){
                                spiraleDate = spiraleDate.replaceAll("\\.20(\\d\\d)$", ".$1");
                            }
                            
                            if(playDate.equals(spiraleDate)){
                                //  we found the spirale of this play,
                                //  so from now on, a reference to the corresponding spirale is in the play
                                play.mSpirale = spirale;
                                // Every matching spiral overwrites the previous one, so the last
                                // match wins.
                                play.mWinSpirale = spirale.getWinAmount(play.mPlay);
                                persistData(play);
                            }
                        }
                    }
                    
                    // Only the first draw with the play's date is used.
                    break;
                }
            }
            
            if(play != null){
                // The trailing comma is trimmed only when something was won and the list is not
                // empty.
                if((play.mWin6aus49 > 0.0f || play.mWin77 > 0.0f || play.mWin6 > 0.0f || play.mWinSpirale > 0.0f) && play.mWinZiehungen != null && play.mWinZiehungen.length() > 0 && play.mWinZiehungen.endsWith(",")){
                    if(play.mWin6aus49 != Constants.JACKPOT && play.mWin77 != Constants.JACKPOT && play.mWin6 != Constants.JACKPOT && play.mWinSpirale != Constants.JACKPOT){
                        play.mWinZiehungen = play.mWinZiehungen.substring(0, play.mWinZiehungen.length()-1);
                    }
                    else{
                        //  at least one jackpot-win: remove all other
                        play.mWinZiehungen = "6728724.0";
                    }
                }
                
                // Every play is written back, whether or not a draw was found.
                persistData(play);
            }
        }
    }
}
