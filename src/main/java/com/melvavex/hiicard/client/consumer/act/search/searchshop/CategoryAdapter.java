/*
 * Configures a two-level tree for FtreeAdapter to browse categories, and maps a category id to its
 * index path in that tree. Level 0 holds a single synthetic "all categories" node with id -1.
 * Level 1 lists the top-level categories, those with a null parent_id, whatever parent id it is
 * asked for. getPath walks from a category up its parent links, collecting the category's position
 * among its siblings at each step, then prefixes the 0 of the all-categories node.
 */
package com.melvavex.hiicard.client.consumer.act.search.searchshop;

import android.content.Context;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.data.object.OCate;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.faketree.DefineLevel;
import com.melvavex.hiutils.utils.faketree.DefineLevelSet;
import com.melvavex.utils.FtreeAdapter;

import java.util.ArrayList;
import java.util.List;

class CategoryAdapter extends FtreeAdapter {

    public CategoryAdapter(Context context) {
        super(context, createCategoryDefineLevelSet());
    }
    
    private static DefineLevelSet createCategoryDefineLevelSet() {
        DefineLevelSet desLevelSet = new DefineLevelSet();
        
        // Builds a fresh single-node list on each call and ignores parentId.
        DefineLevel<OCate> defLevel0 = new DefineLevel<OCate>() {

            @Override
            public List<OCate> getContent(Long parentId) {
                String allCate = BaseClientApp.getInstance().getResources().getString(R.string.all_categories);
                List<OCate> cates = new ArrayList<OCate>();
                OCate cate = new OCate();
                // The same -1 that getPath treats as no category.
                cate.setId(-1L);
                cate.Name = allCate;
                cates.add(cate);
                return cates;
            }

            @Override
            public boolean hideSiblingWhenSelectNode() {
                return false;
            }

            @Override
            public String getDisplayName(OCate data) {
                return data.Name;
            }

            @Override
            public Long getDataId(OCate data) {
                return data.getId();
            }
            
        };
        
        DefineLevel<OCate> defLevel1 = new DefineLevel<OCate>() {

            @Override
            public List<OCate> getContent(Long parentId) {
                // Ignores parentId and passes null where SearchParamLists passes a record count.
                DataAccessHelper dah = DataAccessHelper.instance(BaseClientApp.getClient());
                Class<OCate> c = OCate.class;
                List<ICondition> conds = ConditionBuilder.createInstance()
                        .appendIsNull("parent_id", true).getResult();
                return dah.getRecords(c, conds, null);
            }

            @Override
            public String getDisplayName(OCate data) {
                return data.Name;
            }

            @Override
            public boolean hideSiblingWhenSelectNode() {
                return false;
            }

            @Override
            public Long getDataId(OCate data) {
                return data.getId();
            }
            
        };
        
        desLevelSet.add(defLevel0).add(defLevel1);
        
        return desLevelSet;
    }
    
    /**
     * A null id becomes -1 and yields [0], the all-categories node alone. A top-level category at
     * position 2 yields [0, 2]. A subcategory at position 3 under a top-level parent at position 1
     * yields [0, 1, 3].
     */
    public static List<Integer> getPath(Long categoryId) {
        DataAccessHelper dah = DataAccessHelper.instance(BaseClientApp.getClient());
        List<Integer> path = new ArrayList<Integer>();
        long cateId = PrimeTypeUtils.toLong(categoryId, -1);
        
        getPath(dah, cateId, path);
        
        // Inserted after the recursion so the root index leads the path.
        path.add(0, 0);
        
        return path;
    }
    
    @SuppressWarnings("unchecked")
    private static boolean getPath(DataAccessHelper dah, Long categoryId, List<Integer> path) {
        // A missing record gives parentId -1, so the id is then searched among top-level
        // categories.
        OCate cate = dah.getRecord(OCate.class, categoryId);
        long parentId = cate == null ? -1 : PrimeTypeUtils.toLong(cate.ParentId, -1);
        List<OCate> sibling;
        Integer idx;
        
        boolean found;
        // The -1 id adds no index and ends the recursion.
        if(PrimeTypeUtils.toLong(categoryId, -1) == -1) {
            found = true;
        }
        else if(parentId != -1) {
            Class<OCate> c = OCate.class;
            ConditionBuilder cb = ConditionBuilder.createInstance().
                    appendEqual("parent_id", parentId);     
            sibling = dah.getRecords(c, cb.getResult(), null);
            // Indices are inserted at the front because the walk runs from the category toward the
            // root.
            idx = IObjectHelper.getRecordPosition(cate.getId(), sibling);
            // An id not found among its siblings adds no index, leaving the path one level
            // shorter.
            if(idx != null)
                path.add(0, idx);
            found = getPath(dah, parentId, path);
        }
        else {
            Class<OCate> c = OCate.class;
            ConditionBuilder cb = ConditionBuilder.createInstance().
                    appendIsNull("parent_id", true);
            sibling = dah.getRecords(c, cb.getResult(), null);
            idx = IObjectHelper.getRecordPosition(categoryId, sibling);
            if(idx != null) {
                path.add(0, idx);
            }
            found = true;
        }
        
        return found;
    }
    
}
