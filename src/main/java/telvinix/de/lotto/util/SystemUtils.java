/*
 * Static helpers for device checks and for German-style dates and money. isTablet reads the screen
 * size class, the version checks compare the running SDK level, and getDensity reads the display
 * metrics. getCalendar parses a day.month.year string, and the string weekday checks build on it.
 * formatMoney renders a float as a comma-decimal Euro string.
 */
package telvinix.de.lotto.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.StringTokenizer;

public class SystemUtils {
	public static boolean isTablet(Context ctx){
		// Large and xlarge size classes count as tablets; small and normal do not.
		boolean xlarge = ((ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}
	
	public static boolean isIceCreamSandwich(){
		return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}
	public static boolean isHoneycomb(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
	
	@SuppressWarnings("deprecation")
	public static float getDensity(Activity act){
		DisplayMetrics dm = act.getResources().getDisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.density;
	}
	
	public static Calendar getCalendar(String date){
		// Expects day.month.year, e.g. "3.10.15" or "03.10.2015"; missing parts throw
		// NoSuchElementException and non-digits NumberFormatException.
		StringTokenizer dateTokenizer = new StringTokenizer(date,".");
		int day=Integer.parseInt(dateTokenizer.nextToken());
		int month=Integer.parseInt(dateTokenizer.nextToken());
		String yearString=dateTokenizer.nextToken();
		// A two-digit year is read as 20xx, so "15" becomes 2015.
		if(yearString.length()==2)yearString="20"+yearString;
		int year=Integer.parseInt(yearString);
		Calendar cal=Calendar.getInstance();
		cal.set(Calendar.HOUR, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.YEAR, year);
		// Calendar months are zero-based, so "3.10.15" sets MONTH to 9.
		cal.set(Calendar.MONTH, month-1);
		cal.set(Calendar.DAY_OF_MONTH, day);
		return cal;
	}
	
	public static boolean isSaturday(Calendar calendar){
		return calendar.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY;
	}
	
	public static boolean isWednesday(Calendar calendar){
		return calendar.get(Calendar.DAY_OF_WEEK)==Calendar.WEDNESDAY;
	}
	
	/**
	 * Same check as the Calendar overload, but the string is parsed first, so getCalendar's
	 * exceptions apply.
	 */
	public static boolean isSaturday(String date){
		Calendar calendar=getCalendar(date);
		return calendar.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY;
	}

	public static boolean isWednesday(String date){
		Calendar calendar=getCalendar(date);
		return calendar.get(Calendar.DAY_OF_WEEK)==Calendar.WEDNESDAY;
	}
	public static boolean isWednesdayOrSaturday(Calendar calendar){
		return calendar.get(Calendar.DAY_OF_WEEK)==Calendar.WEDNESDAY||calendar.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY;
	}
	/**
	 * German format with a comma and two decimals. Example: 12.5 gives "12,50 Euro" and 3.0 gives
	 * "3,00 Euro", and 12345678 gives "12345678,00 Euro". Longer fractions are cut off, not rounded.
	 */
	public static String formatMoney(float euro){
		// Float.toString gives the shortest decimal for the float, and toPlainString removes
		// exponent form, so 1.2345678E7 becomes "12345678".
		String value=new BigDecimal(""+euro).toPlainString();
		if(value.contains("."))value=value.replace(".", ",");
		// The suffix depends on the comma position: no comma adds ",00", one digit after it adds
		// "0", two are kept, and longer fractions are truncated, e.g. "3,14159" becomes "3,14
		// Euro".
		if(!value.contains(","))value+=","+"00"+" Euro";
		else if(value.length()-2>=0&&value.indexOf(",")==value.length()-2) value+="0"+" Euro";
		else if(value.length()-3>=0&&value.indexOf(",")==value.length()-3) value+=" Euro";
		else value=value.substring(0,value.indexOf(",")+3)+" Euro";
		return value;
	}
}
