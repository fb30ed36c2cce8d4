/*
 * Holds one spirale row as its id and parsed Spirale, and orders holders by delegating compareTo
 * to Spirale, so sorting a list follows Spirale's own order.
 */
package telvinix.de.lotto.db;

import telvinix.de.lotto.model.Spirale;

public class SpiraleData implements Comparable<SpiraleData>{
	public long mId;
	
	public long getmId() {
		return mId;
	}
	
	public void setmId(long mId) {
		this.mId = mId;
	}
	
	public Spirale getSpirale() {
		return mSpirale;
	}
	
	public void setSpirale(Spirale mSpirale) {
		this.mSpirale = mSpirale;
	}
	
	public Spirale mSpirale;
	
	public SpiraleData() {
		super();
	}
	
	public SpiraleData(Spirale spirale) {
		super();
		mSpirale = spirale;
	}
	
	/**
	 * Builds a fixed instance with id 1245 from a constant semicolon-separated text, without
	 * touching the database.
	 */
	public static SpiraleData getSample() {
		SpiraleData spirale = new SpiraleData();
		spirale.mId = 1245;
		spirale.mSpirale = new Spirale("Jackpot;Jackpot;22.911,70 Euro;5.246,90 Euro;231,70 Euro;53,00 Euro;24,00 Euro;11,80 Euro;5,00 Euro;1372273202446;26.06.2013");
		return spirale;
	}
	
	public boolean isTransient() {
		return (mId == 0L);
	}

	/**
	 * Throws NullPointerException when either holder's mSpirale is null.
	 */
	@Override
	public int compareTo(SpiraleData another) {
		return this.mSpirale.compareTo(another.mSpirale);
	}
}
