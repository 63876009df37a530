/*
 * Turns the search parameters held by a shop search screen into the condition list the list
 * framework uses to query shops. It delegates all conversion to SearchCondition.makeCondition.
 */
package com.melvavex.hiicard.client.consumer.act.search.utils;

import android.app.Activity;

import com.melvavex.hiicard.client.consumer.act.search.searchshop.ShopSearchActivity;
import com.melvavex.hiicard.client.listdef.callbacks.SConditionFetcher;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logicimp.search.SearchCondition;
import com.melvavex.hiicard.logicimp.search.SearchParam;

import java.util.List;

public class ShopSearchConditionFetcher extends SConditionFetcher
{

    private static final long serialVersionUID = -3219194736699164477L;

    @Override
    public List<ICondition> buildCondition(Activity caller)
    {
        // The caller must be a ShopSearchActivity; any other activity makes this cast throw
        // ClassCastException.
        ShopSearchActivity searchAct = (ShopSearchActivity) caller;
        SearchParam sp = searchAct.getSearchParam();
        List<ICondition> conds = SearchCondition.makeCondition(sp);
        return conds;
    }
}
