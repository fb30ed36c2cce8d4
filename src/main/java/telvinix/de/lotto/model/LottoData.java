/*
 * Empty abstract base that lets different draw results share one Comparable ordering.
 */
package telvinix.de.lotto.model;

public abstract class LottoData implements Comparable<LottoData>
{

}
