/*
 * Seven constants whose declaration order fixes their ordinals, with ZIEHUNGEN at 0.
 */
package telvinix.de.lotto;

public enum TAB {
    ZIEHUNGEN,
    QUOTES,
    SCHEINE,
    SCHEINEINGABE,
    ESTIMATOR,
    SPIRALE,
    COMPLETED
}
