/*
 * Holds one public string constant named EMPTY.
 */
package telvinix.de.lotto.io;

public class Utils {

	public static final String EMPTY = " , , , , , , , ,       ,      , , , ";
}
