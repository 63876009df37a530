/*
 * Builds the three option lists shown by the search entry screen and flattens any one of them into
 * the mixed item list that SearchEntryAdapter renders. buildUp must run first. It loads at most
 * three districts of the active city and at most ten top-level categories, and appends a MORE_ID
 * placeholder to either list when more records exist. It also reads the distances from a resource
 * array and resolves the section titles. appendEntries then copies one list, optionally preceded
 * by its title string, into the caller's list. isValid reports whether the last buildUp found an
 * active city and at least one district and one category.
 */
package com.melvavex.hiicard.client.consumer.act.search.entry;

import android.content.Context;

import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.utils.DistanceNode;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.data.object.OCate;
import com.melvavex.hiicard.logic.data.object.ODistrict;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.dataaccess.LocalCityHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchParamLists {
    /**
     * Placeholder id that SearchEntryAdapter renders with blank text.
     */
    public static final long EMPTY_ID = -1;
    // Id of the placeholder entry that stands for "more"
    public static final long MORE_ID = -2;
        
    /**
     * A null id is neither placeholder, and the Long is only unboxed after the null check.
     */
    public static boolean isEmpty(Long id) {
        return id != null && id == SearchParamLists.EMPTY_ID;
    }
    
    public static boolean isMore(Long id) {
        return id != null && id == SearchParamLists.MORE_ID;
    }
    
    /**
     * Caps on the rows loaded before the more entry stands in for the rest.
     */
    private static final int MAX_DIS_COUNT = 3;
    private static final int MAX_CATE_COUNT = 10;
    
    public List<ODistrict> Districtes;
    public List<DistanceNode> Distances;
    public List<OCate> Categories;
    
    /**
     * Section titles, null until buildUp runs.
     */
    private String mCategoryString;
    private String mDistanceString;
    private String mDistrictString;
    
    private boolean hasMoreCate = true;
    private boolean hasMoreDistrict = true;
    /**
     * Starts false so an instance that never ran buildUp reports invalid.
     */
    private boolean mIsValid = false;
    
    public SearchParamLists() {
        mIsValid = false;
        hasMoreCate = true;
        hasMoreDistrict = true;
    }
    
    public boolean isValid() {
        return mIsValid;
    }
    
    public void buildUp(Context cxt) {
        // Set before the builders because they only ever clear it.
        mIsValid = true;
        buildDistrictes(cxt);
        Distances = buildDistances(cxt);
        buildCategories(cxt);
        
        mCategoryString = cxt.getString(R.string.category);
        mDistanceString = cxt.getString(R.string.distance);
        mDistrictString = cxt.getString(R.string.district);
    }
    
    private void buildDistrictes(Context cxt) {
        hasMoreDistrict = true;
        Districtes = new ArrayList<ODistrict>();
        
        IDataAccess da = ClientApp.getClient().getDataAccess();
        DataAccessHelper dah = DataAccessHelper.instance(da);
        // Without an active city no district is queried and the lists are marked invalid.
        Long city = LocalCityHelper.getActiveCityCode(da);
        if(city != null) {
            Class<ODistrict> c = ODistrict.class;
            ArrayList<ICondition> cond = ConditionBuilder.createInstance()
                    .appendEqual("city_id", city).getResult();
            int districtCount = (int) dah.count(c, cond);
            // For example, 5 districts in the city give queryCount 3, hasMoreDistrict true and a
            // four-entry list ending in the more entry. 2 districts give 2 entries and no more
            // entry.
            int queryCount = Math.min(districtCount, MAX_DIS_COUNT);
            List<ODistrict> districts = dah.getRecords(c, cond, queryCount);
            if(districts != null && !districts.isEmpty()) {
                Districtes.addAll(districts);
            }
            else
                mIsValid = false;
            hasMoreDistrict = districtCount > queryCount;
        }
        else
            mIsValid = false;
        
        // When no active city is found the flag keeps its initial true, so the list holds only the
        // more entry.
        if(hasMoreDistrict) {
            ODistrict moreDist = new ODistrict();
            moreDist.setId(SearchParamLists.MORE_ID);
            Districtes.add(moreDist);
        }
    }
    
    /**
     * Loads the top-level categories, those with a null parent_id, the same way districts are
     * loaded but capped at ten; 12 categories give 10 rows plus the more entry.
     */
    private void buildCategories(Context cxt) {
        hasMoreCate = true;
        Categories = new ArrayList<OCate>();
        Class<OCate> c = OCate.class;
        
        IDataAccess da = ClientApp.getClient().getDataAccess();
        DataAccessHelper dah = DataAccessHelper.instance(da);
        ArrayList<ICondition> conds = ConditionBuilder.createInstance()
                .appendIsNull("parent_id", true).getResult();
        int dataCount = (int) dah.count(c, conds);
        int queryCount = Math.min(dataCount, MAX_CATE_COUNT);
        List<OCate> cats = dah.getRecords(c, 
                conds, queryCount);
        if(cats != null && !cats.isEmpty()) {
            Categories.addAll(cats);
        }
        else
            mIsValid = false;
        // With no categories at all, dataCount and queryCount are both 0, so the list stays empty
        // and gets no more entry.
        hasMoreCate = dataCount > queryCount;
        
        if(hasMoreCate) {
            OCate moreCat = new OCate();
            moreCat.setId(SearchParamLists.MORE_ID);
            Categories.add(moreCat);
        }
    }
    
    /**
     * One DistanceNode per value in the search_distances array, in array order, with no cap and no
     * more entry. It is static, so it needs no built instance.
     */
    public static List<DistanceNode> buildDistances(Context cxt) {
        ArrayList<DistanceNode> distances = new ArrayList<DistanceNode>();
        int[] dises = cxt.getResources().getIntArray(R.array.search_distances);
        for(int dis: dises) {
            distances.add(new DistanceNode(cxt, dis));
        }
        return distances;
    }
    
    /**
     * The title is added only when needTitle is set and the chosen list exists; before buildUp
     * every list is null and nothing is appended. A Category call with a title yields the category
     * title, up to ten categories, then the more entry if present.
     */
    public void appendEntries(List<Object> nodes, SearchEntry entryType, boolean needTitle) {
        List<?> subarray = null;
        String titleStr = null;
        
        switch(entryType) {
        case Distance:
            subarray = this.Distances;
            titleStr = this.mDistanceString;
            break;
        case District:
            subarray = this.Districtes;
            titleStr = this.mDistrictString;
            break;
        case Category:
            subarray = this.Categories;
            titleStr = this.mCategoryString;
            break;
        }
        
        if(subarray != null) {
            if(needTitle)
                nodes.add(titleStr);
            for(Object obj:subarray) {
                nodes.add(obj);
            }
        }
    }
}
