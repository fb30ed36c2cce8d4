/*
 * Holds one Spirale result parsed from a single line: nine winning number strings, a millisecond
 * timestamp, a date string and a list of prize quotes. toString writes these fields back in the
 * layout the constructor reads. getWinAmount adds up the quotes that a play earns by matching
 * winning numbers against the tail of its Spiel77 string. The list index of each quote comes from
 * the length of the matched number. isOutOfDate and isComplete judge freshness and parse success,
 * and compareTo sorts Spirale and Quote entries newest date first.
 */
package telvinix.de.lotto.model;

import java.util.ArrayList;
import java.util.StringTokenizer;

import telvinix.de.lotto.util.Logger;

public class Spirale extends LottoData implements Comparable<LottoData> {

	public static final String 		TAG = Spirale.class.getSimpleName();
	public static final String		SAMPLE = "Jackpot;Jackpot;22.911,70 Euro;5.246,90 Euro;231,70 Euro;53,00 Euro;24,00 Euro;11,80 Euro;5,00 Euro;1372273202446;26.06.2013";
	private long 					time = 0;
	/**
	 * Up to nine entries; toNumberString reads indices 0 to 8, and classes 6 and 7 each take two
	 * of them.
	 */
	private ArrayList<String>		numbers = new ArrayList<String>();
	/**
	 * The quote at index k belongs to winning numbers of length k+1, which is how getWinAmount
	 * looks it up.
	 */
	private ArrayList<String>		spiraleQuotes = new ArrayList<String>();
	private String					date;
	
	public Spirale(String spiraleString) {
		// Commas split only the head of the line. The first nine tokens are numbers, the tenth is
		// the time and the eleventh is the date; once a twelfth token appears, the quotes are cut
		// from the raw string instead, because the amounts contain commas themselves.
		StringTokenizer st = new StringTokenizer(spiraleString, ",");
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (numbers.size() < 9){
				numbers.add(token);
			}
			else if (time == 0){
				time = Long.parseLong(token);
			}
			else if (date == null){
				date = token;
			}
			else{
				// Takes everything after the last occurrence of the date plus its separating
				// comma, so ",26.06.2013,5,00Euro;..." yields "5,00Euro;...".
				String replacement = spiraleString.substring(spiraleString.lastIndexOf(date)+date.length()+1);
				StringTokenizer quoteTokenizer = new StringTokenizer(replacement, ";");
				while(quoteTokenizer.hasMoreTokens()){
					if (quoteTokenizer.hasMoreElements() == false){
						break; // end of string reached
					}
					// Restores the space before Euro that toString removes, so a quote reads like
					// "5,00 Euro".
					token = quoteTokenizer.nextToken().replaceAll("Euro", " Euro");
					spiraleQuotes.add(token);
				}
				// Ends the outer loop, because the remaining comma tokens belong to the quotes
				// just read.
				break;
			}
		}
	}
	
	public ArrayList<String> getNumbers() {
		return numbers;
	}
	public void setNumbers(ArrayList<String> numbers) {
		this.numbers = numbers;
	}
	public void addNumber(String number){
		numbers.add(number);
	}
	public ArrayList<String> getSpiraleQuotes() {
		return spiraleQuotes;
	}
	public void setSpiraleQuotes(ArrayList<String> spiraleQuotes) {
		this.spiraleQuotes = spiraleQuotes;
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
	
	/**
	 * Returns false as soon as any ASCII letter A-Z or a-z appears. Digits, punctuation and spaces
	 * pass, and an empty string yields true.
	 */
	public static boolean isNumeric(String str) {
		char[] chrArray = str.toCharArray();
		for (int i = 0; i < chrArray.length; i++) {
			if ((chrArray[i] >= 65 && chrArray[i] <= 90) || (chrArray[i] >= 97 && chrArray[i] <= 122)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 
	 * @param play
	 * @return float Summe aller im Spiel gewonnenen Gewinnklassen
	 */
	public float getWinAmount(Play play){
		Logger.d(TAG, "getWinAmount() entered...");
		float winAmount = 0f;
		String playSpiel77 = play.getSpiel77String(); 
		for (int i = 0 ; i < numbers.size() ; i++){
			String number = numbers.get(i);
			boolean win = true;
			// A shorter winning number wins when it equals the tail of the seven-character play
			// string. For play 1234567 and number 567, j runs 0 to 2 and compares play positions
			// 4, 5 and 6.
			if (number.length() != playSpiel77.length()){
				for (int j = 0 ; j < number.length() ; j++){
					if (playSpiel77.charAt(7-number.length()+j) != number.charAt(j)){
						win = false;
						break; // für diese Zahl kein Gewinn/Treffer nur nächste Zahl darf noch klappen
					} // Beispiels: Si77 == 1234567 und Gewinnzahlen 734, 2355, 1234567  
				}
			}
			else{
				win = number.equals(playSpiel77);
			}
			// The quote is chosen by the number's length, so a matched three-digit number pays
			// quote index 2; if that quote is missing, nothing is added.
			if (win == true && spiraleQuotes.size() >= number.length()){
				// Turns German notation into a float string: "5.246,90 Euro" becomes "5.246,90",
				// then "5246,90", then "5246.90".
				String spiralQuoteString = spiraleQuotes.get(number.length()-1).replaceAll(" Euro", "");
				if (spiralQuoteString.contains(".")){
					spiralQuoteString = spiralQuoteString.replaceAll("\\.", "");
				}
				if (spiralQuoteString.contains(",")){
					spiralQuoteString = spiralQuoteString.replace(",", ".");
				}
				if (spiralQuoteString.length()>0){
					float spiralWinAmount = Float.parseFloat(spiralQuoteString);
					winAmount+=spiralWinAmount;
				}
			}
		}
		return winAmount;
	}
	
	/**
	 * Needs at least nine numbers.
	 */
	public String toNumberString(){
		return "Gewinnklasse 1: "+numbers.get(0)+"\n"+
				"Gewinnklasse 2: "+numbers.get(1)+"\n"+
				"Gewinnklasse 3: "+numbers.get(2)+"\n"+
				"Gewinnklasse 4: "+numbers.get(3)+"\n"+
				"Gewinnklasse 5: "+numbers.get(4)+"\n"+
				"Gewinnklasse 6: "+numbers.get(5)+", "+numbers.get(6)+"\n"+
				"Gewinnklasse 7: "+numbers.get(7)+", "+numbers.get(8)+"\n";
	}
	
	@Override
	public String toString() {
		// The list text "[a, b]" loses its brackets, spaces and newlines, giving "a,b" for the
		// comma-separated head.
		String numString = getNumbers().toString().replaceAll(" ", "").replaceAll("\n", "");
		numString = numString.substring(1, numString.length()-1);
		numString += ","+time+",";
		numString += date+",";
		// Removing spaces also drops the space before Euro. Each "Euro," separator between quotes
		// then becomes "Euro;", so the constructor's semicolon split works on the output again.
		String quoteString = spiraleQuotes.toString().replaceAll(" ", "").replaceAll("\n", "").replaceAll("\u20ac", " Euro").replaceAll("Euro,", "Euro;");
		numString += quoteString.substring(1, quoteString.length()-1);
		return numString;
	}
	
	public boolean isOutOfDate(){
		long nowTime = System.currentTimeMillis();
		// 334800000 ms is 93 hours.
		if (nowTime - time > 334800000L){
			return true;
		}
		return false;
	}
	
	public boolean isComplete(){
		// Quotes are not checked, so a line without quotes still counts as complete.
		if (time==0 || date==null || numbers==null || numbers.size()==0){
			return false;
		}
		return true;
	}

	@Override
	public int compareTo(LottoData another) {
		// Stays 0 when another is neither a Spirale nor a Quote.
		int result = 0;
		if (another instanceof Spirale){
			Spirale spirale = (Spirale) another;
			StringTokenizer st = new StringTokenizer(getDate(), ".");
			int day = Integer.parseInt(st.nextToken());
			int month = Integer.parseInt(st.nextToken());
			int year = Integer.parseInt(st.nextToken());
	
			StringTokenizer stB = new StringTokenizer(spirale.getDate(), ".");
			int dayB = Integer.parseInt(stB.nextToken());
			int monthB = Integer.parseInt(stB.nextToken());
			int yearB = Integer.parseInt(stB.nextToken());
			
			// Dates are packed as year*100000 + month*1000 + day*10, so 26.06.2013 gives
			// 201306260. An earlier own date returns 1, so sorting puts the newest first.
			result = (year*100000 + month*1000 + day*10 < yearB*100000 + monthB*1000 + dayB*10) ? 1
					: (year*100000 + month*1000 + day*10 > yearB*100000 + monthB*1000 + dayB*10) ? -1
					: 0;
		}else if (another instanceof Quote){
			Quote quote = (Quote) another;
			StringTokenizer st = new StringTokenizer(getDate(), ".");
			int day = Integer.parseInt(st.nextToken());
			int month = Integer.parseInt(st.nextToken());
			int year = Integer.parseInt(st.nextToken());

			StringTokenizer stB = new StringTokenizer(quote.getDate(), ".");
			int dayB = Integer.parseInt(stB.nextToken());
			int monthB = Integer.parseInt(stB.nextToken());
			int yearB = Integer.parseInt(stB.nextToken());
			
			// Uses the same date key and newest-first order as the Spirale branch.
			result = (year*100000 + month*1000 + day*10 < yearB*100000 + monthB*1000 + dayB*10) ? 1
					: (year*100000 + month*1000 + day*10 > yearB*100000 + monthB*1000 + dayB*10) ? -1
					: 0;
		}
		return result;
	}
}
