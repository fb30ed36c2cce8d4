/*
 * Logging facade whose d, i and e methods take a tag and a message and discard both, producing no
 * output.
 */
package telvinix.de.lotto.util;

public class Logger {
	public static void d(String logtag, String log){
	}
	
	public static void i(String logtag, String log){
	}
	
	public static void e(String logtag, String log){
	}
}
