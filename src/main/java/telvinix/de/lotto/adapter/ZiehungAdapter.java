/*
 * Backs an expandable list in which each draw (Ziehung) is one group with exactly one child row.
 * The group row shows a weekday label and the date. The child row shows the six main numbers in
 * ascending order, the Superzahl, the seven Spiel 77 digits, the six Super 6 digits and, when a
 * Spirale entry has the same date, its numbers. Both lists are read at render time, so replacing
 * them through the setters changes what later calls show.
 */
package telvinix.de.lotto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import telvinix.de.lotto.Constants;
import telvinix.de.lotto.R;
import telvinix.de.lotto.db.SpiraleData;
import telvinix.de.lotto.model.Spirale;
import telvinix.de.lotto.model.Ziehung;

public class ZiehungAdapter extends BaseExpandableListAdapter{
	
	private Context mContext;
	/**
	 * May be null; getGroupCount then reports zero groups.
	 */
	private ArrayList<Ziehung> mZiehungen;
	/**
	 * May be null; getChildView skips the Spirale lookup in that case.
	 */
	private ArrayList<SpiraleData> mSpiralen;
	
	
	public ZiehungAdapter(Context pContext, ArrayList<Ziehung> pZiehungen, ArrayList<SpiraleData> pSpiralen){
		mContext = pContext;
		mZiehungen = pZiehungen;
		mSpiralen = pSpiralen;
	}


	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition is ignored because every group has a single child, so this returns the
		// same Ziehung as getGroup.
		return mZiehungen.get(groupPosition);
	}

	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are only positions, which is why hasStableIds reports false.
		return groupPosition;
	}

	
	@Override
	public View getChildView(int groupPosition, int childPosition,
	                         boolean isLastChild, View convertView, ViewGroup parent) {
		View result = convertView;
		
		LayoutInflater inflater = LayoutInflater.from(mContext);
		Ziehung ziehung = mZiehungen.get(groupPosition);
		// A fresh view is inflated on every call, so views are not reused from convertView.
		result = inflater.inflate(R.layout.list_item_ziehung, null);
		((TextView)result.findViewById(R.id.textview_ziehung_date)).setText(ziehung.getDate());
		// Each element is cast to String below, so getNumbers must hold numeric strings; any other
		// content throws a ClassCastException or NumberFormatException.
		Object[] numbers = ziehung.getNumbers().toArray();
		
		//	convert all numbers from String[] to int[] because we need to sort them		 
		int[] numbers_int = new int[numbers.length];
		// Sorting needs ints because sorting strings would put "12" before "5". For example,
		// "12","5","33","7","41","28" become 5,7,12,28,33,41. At least six numbers are required,
		// since indexes 0 to 5 are read.
		for(int i=0; i<numbers.length; i++){
			numbers_int[i] = Integer.parseInt((String) numbers[i]);
		}
		//	sort the numbers
		Arrays.sort(numbers_int);
		
		//	actually fill the view
		((TextView)result.findViewById(R.id.no1)).setText(numbers_int[0]+"");
		((TextView)result.findViewById(R.id.no2)).setText(numbers_int[1]+"");
		((TextView)result.findViewById(R.id.no3)).setText(numbers_int[2]+"");
		((TextView)result.findViewById(R.id.no4)).setText(numbers_int[3]+"");
		((TextView)result.findViewById(R.id.no5)).setText(numbers_int[4]+"");
		((TextView)result.findViewById(R.id.no6)).setText(numbers_int[5]+"");
		
		((TextView)result.findViewById(R.id.nosz)).setText(ziehung.getSuperzahl());
		
		((TextView)result.findViewById(R.id.no77_1)).setText(ziehung.getSpiel77().charAt(0)+"");
		((TextView)result.findViewById(R.id.no77_2)).setText(ziehung.getSpiel77().charAt(1)+"");
		((TextView)result.findViewById(R.id.no77_3)).setText(ziehung.getSpiel77().charAt(2)+"");
		((TextView)result.findViewById(R.id.no77_4)).setText(ziehung.getSpiel77().charAt(3)+"");
		((TextView)result.findViewById(R.id.no77_5)).setText(ziehung.getSpiel77().charAt(4)+"");
		((TextView)result.findViewById(R.id.no77_6)).setText(ziehung.getSpiel77().charAt(5)+"");
		((TextView)result.findViewById(R.id.no77_7)).setText(ziehung.getSpiel77().charAt(6)+"");
		
		((TextView)result.findViewById(R.id.nos6_1)).setText(ziehung.getSuper6().charAt(0)+"");
		((TextView)result.findViewById(R.id.nos6_2)).setText(ziehung.getSuper6().charAt(1)+"");
		((TextView)result.findViewById(R.id.nos6_3)).setText(ziehung.getSuper6().charAt(2)+"");
		((TextView)result.findViewById(R.id.nos6_4)).setText(ziehung.getSuper6().charAt(3)+"");
		((TextView)result.findViewById(R.id.nos6_5)).setText(ziehung.getSuper6().charAt(4)+"");
		((TextView)result.findViewById(R.id.nos6_6)).setText(ziehung.getSuper6().charAt(5)+"");
				
		// Dates are compared with the "20" of a four-digit year removed, so "06.05.2015" and
		// "06.05.15" both become "06.05.15" and match each other.
		if(mSpiralen != null){
			// Every Spirale whose date matches writes into the same views, so with several matches
			// the text of the last one remains.
			for(SpiraleData spiraleData : mSpiralen){
				
				Spirale spirale = spiraleData.mSpirale;
				
				String spiraleDate = spirale.getDate();
				// Only the first two digits of a four-digit year are dropped; a two-digit year
				// such as "20" stays.
				if(spiraleDate.contains(".20")){
					spiraleDate = spiraleDate.replaceAll("\\.20(\\d\\d)$", ".$1");
				}
				String ziehungDate = ziehung.getDate();
				if(ziehungDate.contains(".20")){
					ziehungDate = ziehungDate.replaceAll("\\.20(\\d\\d)$", ".$1");
				}
				// If no date matches, the two Spirale views keep the visibility they were inflated
				// with.
				if(ziehungDate.equals(spiraleDate)){
					//	this spirale matches the ziehung of this ziehung data container
					//	so we have to display it 
					result.findViewById(R.id.textView_spirale).setVisibility(View.VISIBLE);
					result.findViewById(R.id.textview_spirale_value).setVisibility(View.VISIBLE);
					((TextView)result.findViewById(R.id.textview_spirale_value)).setText(spirale.toNumberString());
				}
			}
		}
		
		return result;
	}

	
	@Override
	public int getChildrenCount(int groupPosition) {
		// Exactly one child per group, holding the full detail of that draw.
		return 1;
	}

	
	@Override
	public Object getGroup(int groupPosition) {
		return mZiehungen.get(groupPosition);
	}

	
	@Override
	public int getGroupCount() {
		return (mZiehungen == null) ? 0 : mZiehungen.size();
	}

	
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
	                         View convertView, ViewGroup parent) {
		View result = convertView;
		
		LayoutInflater inflater = LayoutInflater.from(mContext);
		result = inflater.inflate(R.layout.list_group_ziehung, null);
		Ziehung ziehung = mZiehungen.get(groupPosition);
		// Only two labels exist: any draw for which isWednesday is false is shown as "Samstag".
		if(ziehung.isWednesday()){
			((TextView)result.findViewById(R.id.textview_group_date)).setText("Mittwoch, "+ziehung.getDate());
		}
		else{			
			((TextView)result.findViewById(R.id.textview_group_date)).setText("Samstag, "+ziehung.getDate());
		}
		// The row height is 40 density-independent units scaled by Constants.density. For example,
		// a density of 2.0 gives 80 pixels.
		result.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)(40.0f*Constants.density)));
		
		return result;
	}


	@Override
	public boolean hasStableIds() {
		return false;
	}
	

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	
	public void setZiehungen(ArrayList<Ziehung> pZiehungen){
		mZiehungen = pZiehungen;
	}
	
	
	public void setSpiralen(ArrayList<SpiraleData> pSpiralen){
		mSpiralen = pSpiralen;
	}

}
