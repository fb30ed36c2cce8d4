/*
 * Feeds an expandable list of prize tables. Groups 0 (Spiel 77) and 1 (Super 6) hold fixed amount
 * strings. Each later group maps to one entry of lottoData: a Quote shows nine 6 aus 49 classes
 * and a Spirale shows seven Glücksspirale classes. lottoData is built only by setQuotes, which
 * merges the quotes and spirals and sorts them. Until that call, getGroupCount reports only the
 * two fixed groups, so the lottoData lookups are never reached. The row icons are decoded once
 * into static arrays that every instance shares and indexes by child position.
 */
package telvinix.de.lotto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import telvinix.de.lotto.Constants;
import telvinix.de.lotto.R;
import telvinix.de.lotto.db.SpiraleData;
import telvinix.de.lotto.model.LottoData;
import telvinix.de.lotto.model.Quote;
import telvinix.de.lotto.model.Spirale;

public class QuotesItemAdapter extends BaseExpandableListAdapter {

	public static final String TAG = QuotesItemAdapter.class.getSimpleName();
	private LayoutInflater mInflater;
	private Context mContext;

	/**
	 * getChild returns null for every position while this list is null, even for the fixed groups.
	 */
	private ArrayList<Quote> quotes;
	private ArrayList<Spirale> spiralen;
	/**
	 * Merged and sorted list behind groups 2 and up: group n reads lottoData.get(n - 2), so group
	 * 3 reads index 1.
	 */
	private ArrayList<LottoData> lottoData;

	/**
	 * These arrays are static, so they are decoded once with the first adapter's context and
	 * reused by all later instances.
	 */
	private static Bitmap[] icons6aus49;
	private static Bitmap[] icons77and6;
	private static Bitmap[] iconsSpirale;

	public QuotesItemAdapter(final Context context, final ArrayList<Quote> quotes,
			final ArrayList<Spirale> spiralen) {
		mContext = context;
		this.quotes = quotes;
		this.spiralen = spiralen;
		mInflater = LayoutInflater.from(context);
		// The index equals the child position in a 6 aus 49 group (0–8, matching its nine
		// children).
		if (icons6aus49 == null) {
			icons6aus49 = new Bitmap[9];
			icons6aus49[0] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.sechszz);
			icons6aus49[1] = BitmapFactory
					.decodeResource(context.getResources(), R.drawable.sechs);
			icons6aus49[2] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.fuenfzz);
			icons6aus49[3] = BitmapFactory
					.decodeResource(context.getResources(), R.drawable.fuenf);
			icons6aus49[4] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.vierzz);
			icons6aus49[5] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vier);
			icons6aus49[6] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.dreiizz);
			icons6aus49[7] = BitmapFactory
					.decodeResource(context.getResources(), R.drawable.drei);
			icons6aus49[8] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.zweizz);
		}
		// Spiel 77 children use indices 0–6 directly. Super 6 children use childPosition + 1, so
		// Super 6 child 0 shows icons77and6[1] and child 5 shows icons77and6[6].
		if (icons77and6 == null) {
			icons77and6 = new Bitmap[9];
			icons77and6[0] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.siebenmal);
			icons77and6[1] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.sechsmal);
			icons77and6[2] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.fuenfmal);
			icons77and6[3] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.viermal);
			icons77and6[4] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.dreimal);
			icons77and6[5] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.zweimal);
			icons77and6[6] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.einmal);
			icons77and6[7] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.einmal);
		}
		// There is one icon per Glücksspirale child, 0–6, which matches the seven children
		// reported for a Spirale.
		if (iconsSpirale == null) {
			iconsSpirale = new Bitmap[7];
			iconsSpirale[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.eins);
			iconsSpirale[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.zwei);
			iconsSpirale[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.drei);
			iconsSpirale[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vier);
			iconsSpirale[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.fuenf);
			iconsSpirale[5] = BitmapFactory
					.decodeResource(context.getResources(), R.drawable.sechs);
			iconsSpirale[6] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.sieben);
		}
	}

	@Override
	public Object getChild(final int groupPosition, final int childPosition) {
		// Groups 0 and 1 return fixed amount strings. A child position outside their cases leaves
		// the result null.
		Object child = null;
		if (quotes != null) {
			switch (groupPosition) {
			case 0:
				switch (childPosition) {
				case 0:
					child = "Jackpot";
					break;
				case 1:
					child = "77.777,00 Euro";
					break;
				case 2:
					child = "7.777,00 Euro";
					break;
				case 3:
					child = "777,00 Euro";
					break;
				case 4:
					child = "77,00 Euro";
					break;
				case 5:
					child = "17,00 Euro";
					break;
				case 6:
					child = "5,00 Euro";
					break;
				}
				break;
			case 1:
				switch (childPosition) {
				case 0:
					child = "100.000,00 Euro";
					break;
				case 1:
					child = "6.666,00 Euro";
					break;
				case 2:
					child = "666,00 Euro";
					break;
				case 3:
					child = "66,00 Euro";
					break;
				case 4:
					child = "6,00 Euro";
					break;
				case 5:
					child = "2,50 Euro";
					break;
				}
				break;
			default:
				if (lottoData.get(groupPosition - 2) instanceof Quote) {
					child = ((Quote) lottoData.get(groupPosition - 2)).getKlassen()[groupPosition][childPosition];
				} else {
					if (lottoData.get(groupPosition - 2) instanceof Spirale) {
						// Children 0–4 map one-to-one to spiral quotes, 5 and 6 both read quote 5,
						// 7 and 8 read quote 7, and any other position gives an empty string.
						// Because getChildrenCount reports 7 for a Spirale, the list itself asks
						// only for positions 0–6.
						switch (childPosition) {
						case 0:
						case 1:
						case 2:
						case 3:
						case 4:
							child = ((Spirale) lottoData.get(groupPosition - 2))
									.getSpiraleQuotes().get(childPosition);
							break;
						case 5:
						case 6:
							child = ((Spirale) lottoData.get(groupPosition - 2))
									.getSpiraleQuotes().get(5);
							break;
						case 7:
						case 8:
							child = ((Spirale) lottoData.get(groupPosition - 2))
									.getSpiraleQuotes().get(7);
							break;
						default:
							child = "";
							break;
						}
					} else {
						child = "";
					}
				}
				break;
			}
		}

		return child;
	}

	@Override
	public long getChildId(final int groupPosition, final int childPosition) {
		// Child positions are unique within a group, which is enough for the stable ids declared
		// in hasStableIds.
		return childPosition;
	}

	@Override
	public int getChildrenCount(final int groupPosition) {
		// These counts must stay within the icon arrays used by getChildView: 7 for Spiel 77, 6
		// for Super 6 (offset by one), 9 for a Quote and 7 for a Spirale.
		int count = 0;
		switch (groupPosition) {
		case 0:
			count = 7;
			break;
		case 1:
			count = 6;
			break;
		default:
			if (lottoData.get(groupPosition - 2) instanceof Quote) {
				count = 9;
			} else {
				if (lottoData.get(groupPosition - 2) instanceof Spirale) {
					count = 7;
				} else {
					count = 0;
				}
			}
			break;
		}
		return count;
	}

	@Override
	public int getGroupCount() {
		// There are two fixed groups, plus one group per merged quote or spiral once setQuotes has
		// run.
		return lottoData == null ? 2 : lottoData.size() + 2;
	}

	@Override
	public long getGroupId(final int groupPosition) {
		return groupPosition;
	}

	@Override
	public Object getGroup(final int groupPosition) {
		String group = "";
		switch (groupPosition) {
		case 0:
			group = "Spiel 77";
			break;
		case 1:
			group = "Super 6";
			break;
		default:
			if (lottoData.get(groupPosition - 2) instanceof Quote) {
				group = "6 aus 49";
			} else {
				if (lottoData.get(groupPosition - 2) instanceof Spirale) {
					group = "Glücksspirale";
				}
			}
			break;
		}
		return group;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(final int groupPosition, final int childPosition) {
		return true;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			final boolean isLastChild, View convertView, final ViewGroup parent) {

		// A new row is inflated on every call and convertView is ignored, so the ViewHolder tag is
		// written but never read back.
		View row = mInflater.inflate(R.layout.list_item_quotes_entry, null);
		final ViewHolder viewHolder = new ViewHolder();
		viewHolder.text = (TextView) row.findViewById(R.id.text);
		viewHolder.icon = (ImageView) row.findViewById(R.id.icon);
		row.setTag(viewHolder);
		switch (groupPosition) {
		case 0:
			viewHolder.icon.setImageBitmap(icons77and6[childPosition]);
			viewHolder.text.setText((CharSequence) getChild(groupPosition, childPosition));
			break;
		case 1:
			viewHolder.icon.setImageBitmap(icons77and6[childPosition + 1]);
			viewHolder.text.setText((CharSequence) getChild(groupPosition, childPosition));
			break;
		default:
			if (lottoData.get(groupPosition - 2) instanceof Quote) {
				viewHolder.icon.setImageBitmap(icons6aus49[childPosition]);
				// The 6 aus 49 text comes from the first row of the quote's class table, indexed
				// by child position.
				viewHolder.text.setText(((Quote) lottoData.get(groupPosition - 2)).getKlassen()[0][childPosition]);
			} else {
				if (lottoData.get(groupPosition - 2) instanceof Spirale) {
					viewHolder.icon.setImageBitmap(iconsSpirale[childPosition]);
					// Children 5 and 6 get a "  *" suffix; for example, child 5 shows the spiral
					// quote at index 5 followed by "  *".
					if (childPosition > 4) {
						viewHolder.text.setText(new StringBuilder(String.valueOf(((Spirale) lottoData
								.get(groupPosition - 2)).getSpiraleQuotes().get(childPosition)))
								.append("  *").toString());
					} else {
						viewHolder.text.setText(((Spirale) lottoData.get(groupPosition - 2))
								.getSpiraleQuotes().get(childPosition));
					}
				}
			}
			break;
		}
		// the last entry of a group shows the divider
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			row.findViewById(R.id.divider).setVisibility(View.VISIBLE);
		}
		return row;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View view,
			final ViewGroup parent) {
		view = LayoutInflater.from(mContext)
				.inflate(R.layout.list_item_quotes_group, null);
		StringBuilder grouptext = new StringBuilder();
		grouptext.append(getGroup(groupPosition).toString());
		switch (groupPosition) {
		case 0:
		case 1:
			break;
		default:
			// A weekday prefix comes from the quote's own flags (a Spirale always gets "Samstag
			// "). The stored date then has its weekday words, "Ziehung" and all spaces stripped,
			// so the weekday is not printed twice.
			grouptext.append(", ");
			if (lottoData.get(groupPosition - 2) instanceof Quote) {
				if (((Quote) lottoData.get(groupPosition - 2)).isWednesday()) {
					grouptext.append("Mittwoch ");
				} else {
					if (((Quote) lottoData.get(groupPosition - 2)).isSaturday()) {
						grouptext.append("Samstag ");
					}
				}
				String date = ((Quote) lottoData.get(groupPosition - 2)).getDate();
				if (date != null) {
					date = date.replace("Samstag", "").replace("Mittwoch", "")
							.replace("Ziehung", "").replaceAll(" ", "");
					grouptext.append(date);
				}
			} else {
				if (lottoData.get(groupPosition - 2) instanceof Spirale) {
					grouptext.append("Samstag ");
					String date = ((Spirale) lottoData.get(groupPosition - 2)).getDate();
					if (date != null) {
						date = date.replace("Samstag", "").replace("Mittwoch", "")
								.replace("Ziehung", "").replaceAll(" ", "");
						grouptext.append(date);
					}
				}
			}
			break;
		}
		((TextView) view.findViewById(R.id.text)).setText(grouptext.toString());
		// The header height is 40 scaled by Constants.density.
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (40 * Constants.density)));
		return view;
	}

	/**
	 * Converts each SpiraleData into its Spirale, then merges quotes and spirals into a new
	 * lottoData and sorts it by the natural order of LottoData. Both lists must be non-null, since
	 * both are iterated. This method does not call notifyDataSetChanged itself.
	 */
	public void setQuotes(final ArrayList<Quote> quotes, final ArrayList<SpiraleData> spiralen) {
		this.quotes = quotes;
		this.spiralen = new ArrayList<Spirale>();
		for (int i = 0; i < spiralen.size(); i++) {
			this.spiralen.add(spiralen.get(i).mSpirale);
		}
		this.lottoData = new ArrayList<LottoData>();
		for (Quote q : quotes) {
			this.lottoData.add(q);
		}
		for (Spirale s : this.spiralen) {
			this.lottoData.add(s);
		}
		Collections.sort(lottoData);
	}

	/**
	 * Only the spiral list is replaced here; lottoData, and therefore the groups, stay unchanged
	 * until setQuotes runs again.
	 */
	public void setSpiralen(final ArrayList<Spirale> spiralen) {
		this.spiralen = spiralen;
	}

	/**
	 * Holds the row's text and icon views; each row creates a new holder.
	 */
	static class ViewHolder {

		TextView text;
		ImageView icon;
	}
}
