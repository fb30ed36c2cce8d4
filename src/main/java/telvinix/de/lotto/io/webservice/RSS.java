package telvinix.de.lotto.io.webservice;

public class RSS {

	/**
	 * Base address that every feed file name is appended to; the system property lotto.path
	 * points it elsewhere.
	 */
	public static final String PATH 		= System.getProperty("lotto.path", "http://203.0.113.10/lotto/");
	public static final String ZIEHUNG 		= PATH + "ziehung.txt";
	public static final String SPIRALE 		= PATH + "spirale.txt";
	public static final String QUOTE 		= PATH + "quote.txt";
	
}
