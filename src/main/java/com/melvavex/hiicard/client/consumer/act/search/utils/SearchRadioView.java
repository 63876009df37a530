/*
 * Binds a search-type radio group and its district and distance buttons. The views come either
 * from a freshly inflated search_type_radio layout or from an existing view. It overrides the
 * holder's inflate hook to supply that layout and its fetchViews hook to fill the three public
 * fields from the top view.
 */
package com.melvavex.hiicard.client.consumer.act.search.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.hiicard.client.consumer.R;

public class SearchRadioView extends AViewHolder
{

    public RadioGroup mRadioGroup;

    public RadioButton mRadioDistrict;

    public RadioButton mRadioDistance;

    public SearchRadioView(Context cxt, ViewGroup viewGrpToInflate)
    {
        super(cxt, viewGrpToInflate);
    }

    public SearchRadioView(LayoutInflater inflater, ViewGroup parentToInflate)
    {
        super(inflater, parentToInflate);
    }

    public SearchRadioView(View viewHolder, int subViewId)
    {
        super(viewHolder, subViewId);
    }

    public SearchRadioView(View view)
    {
        super(view);
    }

    @Override
    protected View inflate(LayoutInflater inflater, ViewGroup parentToInflate)
    {
        return inflater.inflate(R.layout.search_type_radio, parentToInflate);
    }

    @Override
    protected void fetchViews(View topView)
    {
        // View.findViewById also matches the top view itself, so a null here means the top view
        // lacks the main_radio id; the cast below is unconditional and throws ClassCastException
        // if that view is not a RadioGroup.
        mRadioGroup = (RadioGroup) topView.findViewById(R.id.main_radio);
        if (null == mRadioGroup)
        {
            // 说明topview就是radiogroup
            mRadioGroup = (RadioGroup) topView;
        }
        // The buttons are searched from the top view rather than from the group, and either field
        // stays null if the layout lacks its id.
        mRadioDistrict = (RadioButton) topView.findViewById(R.id.rbSearchByDistrict);
        mRadioDistance = (RadioButton) topView.findViewById(R.id.rbSearchByDistance);
    }
}
