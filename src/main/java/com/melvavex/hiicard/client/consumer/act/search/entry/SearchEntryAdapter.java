/*
 * Adapts a mixed list of search filter items for a list view: String items become divider rows
 * showing the text as a title, while OCate, ODistrict and DistanceNode items become entry rows.
 * createHelper supplies the three callbacks the base adapter works through. isCompatible decides
 * whether a recycled view can be reused, newView builds a holder when it cannot, and fillView
 * writes one item into a holder. Entries whose id equals SearchParamLists.EMPTY_ID or MORE_ID show
 * blank text or the localized "more" label instead of their name.
 */
package com.melvavex.hiicard.client.consumer.act.search.entry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.widget.vholder.DataItemAdapterHelper;
import com.melvavex.android.widget.vholder.DataItemHolder;
import com.melvavex.android.widget.vholder.EntryDividerViewHolder;
import com.melvavex.android.widget.vholder.EntryItemHolder;
import com.melvavex.android.widget.vholder.EntryItemHolderAdapter;
import com.melvavex.debug.DebugHelper;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.utils.CateIdIconMap;
import com.melvavex.hiicard.client.utils.DistanceNode;
import com.melvavex.hiicard.logic.data.object.OCate;
import com.melvavex.hiicard.logic.data.object.ODistrict;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.utils.ImageScaleMethod;

public class SearchEntryAdapter extends EntryItemHolderAdapter<Object>
{
    /**
     * Kept to resolve the "more" label string inside fillView.
     */
    private Context mCxt;
    
    public SearchEntryAdapter(Context cxt) {
        super(cxt);
        
        mCxt = cxt;
    }

    @Override
    protected DataItemAdapterHelper createHelper(Context cxt, BaseAdapter adapter)
    {
        // One inflater, captured by the anonymous helper, builds every divider and entry holder in
        // newView.
        final LayoutInflater inflater = LayoutInflater.from(cxt);
        return new DataItemAdapterHelper(inflater, adapter) {

            // A recycled view is reused only when its tag holder matches the item kind: a divider
            // holder for String items, an entry holder for the three entry types. An untagged
            // view, or any other item type, yields false so a new holder is built.
            @Override
            public boolean isCompatible(Object data, View convertView)
            {
                boolean isCompatible = false;
                
                Object tag = convertView.getTag();
                if(tag != null) {
                    if(data instanceof String && tag instanceof EntryDividerViewHolder)
                        isCompatible = true;
                    else if(tag instanceof EntryItemHolder && (data instanceof DistanceNode || data instanceof ODistrict || data instanceof OCate))
                        isCompatible = true;
                }
                
                return isCompatible;
            }

            // Builds a divider holder for String items and an entry holder for everything else,
            // created with default_category as its drawable resource.
            @Override
            public DataItemHolder newView(Object data)
            {
                DataItemHolder holder;
                               
                if(data instanceof String) {
                    holder = new EntryDividerViewHolder(inflater, null);
                }
                else {
                    EntryItemHolder entryHolder = new EntryItemHolder(inflater, R.drawable.default_category);
                    // The icon setting flag is true only for categories, the one entry kind whose
                    // icon fillView turns on.
                    if(data instanceof OCate)
                        entryHolder.flushIconSetting(true);
                    else
                        entryHolder.flushIconSetting(false);
                    holder = entryHolder;
                }
                
                return holder;
            }

            // Null items leave the holder untouched. The casts rely on newView and isCompatible
            // having paired each item kind with its holder type.
            @Override
            public void fillView(Object node, DataItemHolder vHolder)
            {
                if(node != null) {
                                        
                    if(node instanceof String) {
                        EntryDividerViewHolder titleHolder = (EntryDividerViewHolder) vHolder;
                        titleHolder.mTitleView.setText(node.toString());
                        // Clears any click listener on the divider view, since a recycled view can
                        // arrive with one attached.
                        titleHolder.getView().setOnClickListener(null);
                    }
                    else {
                        // Stays null for DistanceNode items, which supply no id here.
                        Long id = null;
                        EntryItemHolder holder = (EntryItemHolder) vHolder; 
                        // Reset on every fill because the holder may come from a recycled row.
                        holder.mEntryBar.setBackgroundResource(R.drawable.entry_bar_bg);
                        if(node instanceof OCate) {
                            OCate data = (OCate)node;
                            id = data.getId();
                            String str;
                            // Placeholder ids take precedence over the name: EMPTY_ID shows blank
                            // text and MORE_ID shows the "more" string, as for the extra entry
                            // with id -2 that SearchParamLists appends.
                            if(SearchParamLists.isEmpty(id))
                                str = "";
                            else if(SearchParamLists.isMore(id))
                                str = mCxt.getString(R.string.more__);
                            else
                                str = data.Name;
                            holder.mEntryBar.setKeyString(str);
                            holder.mEntryBar.setShowIcon(true);
                            String iconPath = data.IconPath;
                            // Without an icon path the icon is a local resource mapped from the
                            // category id. With a path it is loaded remotely, passing the same
                            // default_category drawable the holder was created with.
                            if(StringUtils.isEmpty(iconPath)) {
                                int iconResId = CateIdIconMap.convertIdToImageRes(id);
                                holder.getIconImageView().setImageResource(iconResId);
                            }
                            else {
                                ViewUtils.setImageRemote(holder.getIconImageView(), 
                                        ImageSize.getCategoryIconSize(holder.getContext()), ImageScaleMethod.Shrink, 
                                        iconPath,FileType.Portrait, false, R.drawable.default_category, false);
                            }
                        }
                        else if(node instanceof ODistrict) {
                            ODistrict data = (ODistrict)node;
                            id = data.getId();
                            String str;
                            if(SearchParamLists.isEmpty(id))
                                str = "";
                            else if(SearchParamLists.isMore(id))
                                str = mCxt.getString(R.string.more__);
                            else
                                str = data.Name;
                            holder.mEntryBar.setKeyString(str);
                            // Set explicitly on every fill so a recycled row never keeps an
                            // earlier category's icon state.
                            holder.mEntryBar.setShowIcon(false);
                        }
                        else if(node instanceof DistanceNode) {
                            DistanceNode data = (DistanceNode) node;
                            holder.mEntryBar.setKeyString(data.Description);
                            holder.mEntryBar.setShowIcon(false);
                        }
                        // In debug mode the raw id is shown as the value text; for distance rows
                        // it reads "null".
                        if(DebugHelper.shouldShowId())
                            holder.mEntryBar.setValueString("" + id);
                    }
                    
                }
            }
        };
    }
}
