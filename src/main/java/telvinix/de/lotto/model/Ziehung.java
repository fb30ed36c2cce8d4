/*
 * Holds one lotto draw parsed from a comma-separated line: six numbers, Superzahl, Spiel77 and
 * Super6 strings, a millisecond time, a weekday and a date. toString writes the same layout back.
 * The check methods compare a Play against the draw. checkNumbers maps each of twelve fields to a
 * prize class, checkSpiel77 and checkSuper6 count matching trailing digits, and checkSuperZahl
 * compares the play's last Spiel77 digit. makeOptimized builds a random draw from two fixed number
 * pools, and compareTo sorts draws newest date first.
 */
package telvinix.de.lotto.model;

import java.util.ArrayList;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.TreeSet;

public class Ziehung implements Comparable<Ziehung> {

	/**
	 * Eleven blank tokens in the constructor's layout, with seven spaces for Spiel77 and six for
	 * Super6. It parses without error into a draw with time 0 and no weekday.
	 */
	public static final String 		EMPTY = " , , , , , ,       ,      , , , ";
	public static final Ziehung		SAMPLE = new Ziehung("12,15,16,22,28,9,5,7849359,385772,1367434809962,Samstag,22.06.2013");	
	/**
	 * Stored as strings in a TreeSet, so duplicates collapse and the order is lexicographic, with
	 * 12 before 9.
	 */
	private TreeSet<String>			numbers = new TreeSet<String>();
	private long 					time = 0;
	private boolean					saturday = false;
	private boolean					wednesday = false;
	private String					superzahl;
	private String					spiel77;
	private String					super6;
	private String					date;
	
	
	public Ziehung(String ziehungString){
		// Expects at least ten comma tokens; a missing one makes nextToken throw. A time token of
		// five characters or fewer, such as a blank, leaves time at 0, and the date token is
		// optional.
		StringTokenizer st = new StringTokenizer(ziehungString, ",");
		numbers = new TreeSet<String>();
		for (int i = 0 ; i < 6 ; i++){
			numbers.add(st.nextToken());
		}
		superzahl = st.nextToken();
		spiel77 = st.nextToken();
		super6 = st.nextToken();
		String tmp = st.nextToken();
		if (tmp.length()>5){
			time = Long.parseLong(tmp);
		}
		else{
			time = 0;
		}
		
		String day = st.nextToken();
		// Any other weekday text leaves both flags false, and isComplete then rejects the draw.
		if (day.equals("Mittwoch")){
			setWednesday(true);
		}
		else if (day.equals("Samstag")){
			setSaturday(true);
		}
		if (st.hasMoreElements()){
			date = st.nextToken();
		}
	}
	
	/**
	 * The argument is ignored; the result always matches parsing EMPTY.
	 */
	public Ziehung(boolean empty){
		String ziehungString = EMPTY;
		StringTokenizer st = new StringTokenizer(ziehungString, ",");
		numbers = new TreeSet<String>();
		for (int i = 0 ; i < 6 ; i++){
			numbers.add(st.nextToken());
		}
		superzahl = st.nextToken();
		spiel77 = st.nextToken();
		super6 = st.nextToken();
		String tmp = st.nextToken();
		if (tmp.length()>5){
			time = Long.parseLong(tmp);
		}
		else{
			time = 0;
		}
		
		String day = st.nextToken();
		if (day.equals("Mittwoch")){
			setWednesday(true);
		}
		else if (day.equals("Samstag")){
			setSaturday(true);
		}
		if (st.hasMoreElements()){
			date = st.nextToken();
		}
	}
	
	public static Ziehung makeOptimized(){
		// Together the two pools hold each number from 1 to 49 exactly once.
		int[] selten = {1,8,14,15,16,20,21,22,23,28,29,31,34,35,36,37,40,42,43,44,45,46,47,48,49};
		int[] oft = {2,3,4,5,6,7,9,10,11,12,13,17,18,19,24,25,26,27,30,32,33,38,39,41};
		
		Random ran = new Random(System.currentTimeMillis());
		ArrayList<Integer> numbers = new ArrayList<Integer>();
		while (numbers.size()<6){
			int r;
			// 2 von 5 Zahlen kommen aus "oft", der Rest aus "selten"
			if (ran.nextInt(5)<2){
				r = oft[ran.nextInt(oft.length)];
			}else{
				r = selten[ran.nextInt(selten.length)];
			}
			// Duplicates are dropped and redrawn, so the loop runs until six distinct numbers
			// exist.
			if (numbers.contains(r) == false){
				numbers.add(r);
			}
		}
		
		// Starts from the blank draw, so only the numbers are set while the other fields stay
		// blank and time stays 0.
		Ziehung ziehung = new Ziehung(EMPTY);
		ziehung.setNumbers(numbers);
		return ziehung;
	}
	
	/**
	 * For each of the twelve fields, a Superzahl hit counts as one extra hit, and the indices of
	 * fields with three or more hits are returned. Two numbers plus the Superzahl therefore
	 * qualify.
	 */
	public ArrayList<Integer> get6aus49WinFields(Play play){
		ArrayList<Integer> classes = new ArrayList<Integer>(); 
		for (int i = 0 ; i < 12 ; i++){
			int hits = 0;
			// Does not depend on i, so the same Superzahl result applies to every field.
			boolean hitSuperzahl = checkSuperZahl(play);
			if (hitSuperzahl){
				hits++;
			}
			for (int j = 0 ; j < 6 ; j++){
					// Play numbers are compared by their decimal string, so they match only the
					// exact token text stored in numbers.
					if (numbers.contains(""+play.getChoice()[i][j])){
						hits++;
					}
			}
			if (hits >= 3){
				classes.add(i);
			}
		}
		return classes;
	}
	
	/**
	 * Gewinnklasse 1 bis 9 je Feld, 0 wenn das Feld nichts gewonnen hat
	 * 
	 * @param play
	 */
	public ArrayList<Integer> checkNumbers(Play play){
		// Always returns twelve entries, one per field in order.
		ArrayList<Integer> classes = new ArrayList<Integer>(); 
		for (int i = 0 ; i < 12 ; i++){
			int clas = 0;
			int hits = 0;
			boolean hitSuperzahl = checkSuperZahl(play);
			int arraySize = 6;
			for (int j = 0 ; j < arraySize ; j++){
					if (numbers.contains(""+play.getChoice()[i][j])){
						hits++;
					}
			}
			// Fewer than two hits, or two hits without the Superzahl, leave the class at 0.
			switch (hits) {
				case 6: // 6er
					if (hitSuperzahl){
						clas = 1;
					}
					else{
						clas = 2;
					}
					break;
				case 5: // 5er
					if (hitSuperzahl){
						clas = 3;
					}
					else{
						clas = 4;
					}
					break;
				case 4: // 4er
					if (hitSuperzahl){
						clas = 5;
					}
					else{
						clas = 6;
					}
					break;
				case 3: // 3er
					if (hitSuperzahl){
						clas = 7;
					}
					else{
						clas = 8;
					}
					break;
				case 2: // 2er
					if (hitSuperzahl){
						clas = 9;
					}
					else{
						clas = 0;
					}
					break;

				default:
					break;
			}
			classes.add(clas);
		}
		return classes;
	}
	
	public int checkSpiel77(Play play){
		int numbers = 0;
		if (play.getSpiel77() != null && spiel77 != null){
			String tmp77 = spiel77.replaceAll(" ", "");
			// Spaces are stripped first, so the seven-space value from EMPTY becomes empty and
			// returns 0.
			if (tmp77.length() != 7){
				return 0; // no 7 character String
			}
			// Counts matching digits from the last position backwards and stops at the first
			// mismatch. Drawn 1234567 against play digits 0,0,0,0,5,6,7 gives 3.
			for (int i = 6 ; i >= 0 ; i--){
				if (Integer.parseInt(""+tmp77.charAt(i)) == play.getSpiel77()[i]){
					numbers++;
				}
				else{
					break;
				}
			}
		}
		return numbers;
	}
	
	public int checkSuper6(Play play){
		// NOTE die Rückgabe ist die Zahl der übereinstimmenden Stellen der Super6
		int numbers = 0;
		// The play's Spiel77 digit array also serves as its Super6 digits.
		if (play.getSpiel77() != null && super6 != null){
			String tmp6 = super6.replaceAll(" ", "");
			if (tmp6.length() != 6){
				return 0; // no 6 character String
			}
			// For example, 234567 becomes _234567, and its 7 at index 6 is compared with play
			// digit 6; index 0 is never compared.
			tmp6 = "_"+tmp6;
			
			/* Super6 numbers have 6 Digits and are checked from the back side 
			 * but they have to start with an offset of 1 
			 */
			for (int i = 6 ; i >= 1 ; i--){
				if (Integer.parseInt(""+tmp6.charAt(i)) == play.getSpiel77()[i]){
					numbers++;
				}
				else{
					break;
				}
			}
		}
		return numbers;
	}
	
	/**
	 * 
	 * @param play ist das Spiel was geprüft wird
	 * @return wahr oder falsch ob die Superzahl getroffen wurde
	 */
	public boolean checkSuperZahl(Play play){
		// The play's Superzahl is the last digit of its Spiel77 array.
		int psz = play.getSpiel77()[6];
		String sz = superzahl.replaceAll(" ", "");
		// A blank superzahl, as in EMPTY, gives false before any parsing.
		return sz.length() > 0 && psz == Integer.parseInt(sz);
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Numbers come out in the set's string order.
		String numString = getNumbers().toString().replaceAll(" ", "");
		numString = numString.substring(1, numString.length()-1);
		sb.append(numString);
		sb.append(",");
		sb.append(superzahl+",");
		sb.append(spiel77+",");
		sb.append(super6+",");
		sb.append(time+",");
		// No weekday token is written when neither flag is set.
		if (isWednesday()){
			sb.append("Mittwoch,");
		}
		else if (isSaturday()){
			sb.append("Samstag,");
		}
		sb.append(date);
		return sb.toString();
	}
	
	public boolean isOutOfDate(){
		long nowTime = System.currentTimeMillis();
		long deltaTime = nowTime - time;
		// Mittwochsziehungen veralten früher als Samstagsziehungen
			boolean outOfDate = deltaTime > (isSaturday() ? 300000000L 
											: (isWednesday() ? 200000000L 
													:  300000000L));
		return outOfDate;
	}
	
	public boolean isComplete(){
		boolean isComplete = true;
		// Six distinct numbers are required, because the set collapses duplicates.
		if (numbers == null || numbers.size() != 6 ||
				date == null || time <= 0 ||
				superzahl == null ||
				spiel77 == null ||
				super6 == null){
			isComplete = false;
		}
		else if (isSaturday() == false && isWednesday() == false){
			isComplete = false;
		}
		return isComplete;
	}
	
	public TreeSet<String> getNumbers() {
		return numbers;
	}
	
	public ArrayList<Integer> getNumberList() {
		ArrayList<Integer> nums = new ArrayList<Integer>();
		// Values are parsed in the set's lexicographic order, so for SAMPLE the list reads
		// 12,15,16,22,28,9.
		Object[] nstrings = getNumbers().toArray();
		for (int i = 0 ; i < nstrings.length ; i++){
			String tmp = (String) nstrings[i];
			nums.add(Integer.parseInt(tmp));
		}
		return nums;
	}

	public void setNumbers(TreeSet<String> numbers) {
		this.numbers = numbers;
	}
	/**
	 * Replaces the set with a new one holding each value's decimal string.
	 */
	public void setNumbers(ArrayList<Integer> numbers) {
		this.numbers = new TreeSet<String>();
		for (int i = 0 ; i < numbers.size() ; i++){
			this.numbers.add(""+numbers.get(i));
		}
	}
	public void addNumber(String number){
		numbers.add(number);
	}
	public String getSuperzahl() {
		return superzahl;
	}
	public void setSuperzahl(String superzahl) {
		this.superzahl = superzahl;
	}
	public String getSpiel77() {
		return spiel77;
	}
	public void setSpiel77(String spiel77) {
		this.spiel77 = spiel77;
	}
	public String getSuper6() {
		return super6;
	}
	public void setSuper6(String super6) {
		this.super6 = super6;
	}

	public boolean isSaturday() {
		return saturday;
	}

	public void setSaturday(boolean saturday) {
		this.saturday = saturday;
	}
	
	public boolean isWednesday() {
		return wednesday;
	}

	public void setWednesday(boolean wednesday) {
		this.wednesday = wednesday;
	}

	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	@Override
	public int compareTo(Ziehung another) {
		
		// Packs each date as year*100000 + month*1000 + day*10 and returns 1 when this draw is
		// older, so sorting puts the newest first. For example, 19.06.2013 against 22.06.2013
		// gives 1. Fails with an exception when either date lacks three numeric parts.
		StringTokenizer st = new StringTokenizer(getDate(), ".");
		int day = Integer.parseInt(st.nextToken());
		int month = Integer.parseInt(st.nextToken());
		int year = Integer.parseInt(st.nextToken());

		StringTokenizer stB = new StringTokenizer(another.getDate(), ".");
		int dayB = Integer.parseInt(stB.nextToken());
		int monthB = Integer.parseInt(stB.nextToken());
		int yearB = Integer.parseInt(stB.nextToken());
		
		int result = (year*100000 + month*1000 + day*10 < yearB*100000 + monthB*1000 + dayB*10) ? 1
				: (year*100000 + month*1000 + day*10 > yearB*100000 + monthB*1000 + dayB*10) ? -1
				: 0;
		return result;
	}
}
