/*
 * Empty class with no members beyond the implicit default constructor.
 */
package telvinix.de.lotto;

public class TODO {

}
