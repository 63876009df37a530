/*
 * Configures a three-level location tree for FtreeAdapter and maps a selected location to its
 * index path in that tree. Level 0 holds only the active city. Level 1 holds the districts whose
 * city_id equals the id it is given, and level 2 the business districts whose district_id equals
 * the id it is given. getPath first resolves which district and city a selection belongs to. It
 * then returns 0 for the city node, the district's position among its city's districts and, when a
 * business district is selected, that business district's position within its district.
 */
package com.melvavex.hiicard.client.consumer.act.search.searchshop;

import android.content.Context;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.data.object.OBizDistrict;
import com.melvavex.hiicard.logic.data.object.OCity;
import com.melvavex.hiicard.logic.data.object.ODistrict;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.dataaccess.LocalCityHelper;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.faketree.DefineLevel;
import com.melvavex.hiutils.utils.faketree.DefineLevelSet;
import com.melvavex.utils.FtreeAdapter;

import java.util.ArrayList;
import java.util.List;

public class DistrictAdapter extends FtreeAdapter
{
    public DistrictAdapter(Context context)
    {
        super(context, createDistrictDefineLevelSet());
    }

    private static DefineLevelSet createDistrictDefineLevelSet()
    {
        DefineLevelSet desLevelSet = new DefineLevelSet();

        DefineLevel<OCity> defLevel0 = new DefineLevel<OCity>() {
            @Override
            public List<OCity> getContent(Long parentId)
            {
                DataAccessHelper dah = DataAccessHelper.instance(BaseClientApp.getClient());
                // The level is empty when no record exists for the active city code.
                Long cityCode = LocalCityHelper.getActiveCityCode(dah.getDataAccess());
                List<OCity> cities = new ArrayList<OCity>();
                OCity city = dah.getRecord(OCity.class, cityCode);
                if(city != null)
                    cities.add(city);
                return cities;
            }

            @Override
            public boolean hideSiblingWhenSelectNode()
            {
                return false;
            }

            @Override
            public String getDisplayName(OCity data)
            {
                return data.Name;
            }

            @Override
            public Long getDataId(OCity data)
            {
                return data.getId();
            }
        };
        
        // Loads every district whose city_id equals the id passed in.
        DefineLevel<ODistrict> defLevel1 = new DefineLevel<ODistrict>() {
            @Override
            public List<ODistrict> getContent(Long cityId)
            {
                DataAccessHelper dah = DataAccessHelper.instance(BaseClientApp.getClient());
                Class<ODistrict> c = ODistrict.class;
                List<ICondition> conds = ConditionBuilder.createInstance()
                        .appendEqual("city_id", cityId).getResult();
                return dah.getRecords(c, conds, null);
            }

            @Override
            public String getDisplayName(ODistrict data)
            {
                return data.Name;
            }

            @Override
            public boolean hideSiblingWhenSelectNode()
            {
                return false;
            }

            @Override
            public Long getDataId(ODistrict data)
            {
                return data.getId();
            }
        };
        
        // Loads every business district whose district_id equals the id passed in.
        DefineLevel<OBizDistrict> defLevel2 = new DefineLevel<OBizDistrict>() {
            @Override
            public List<OBizDistrict> getContent(Long districtId)
            {
                DataAccessHelper dah = DataAccessHelper.instance(BaseClientApp.getClient());
                Class<OBizDistrict> c = OBizDistrict.class;
                List<ICondition> conds = ConditionBuilder.createInstance()
                        .appendEqual("district_id", districtId).getResult();
                return dah.getRecords(c, conds, null);
            }

            @Override
            public String getDisplayName(OBizDistrict data)
            {
                return data.Name;
            }

            @Override
            public boolean hideSiblingWhenSelectNode()
            {
                return false;
            }

            @Override
            public Long getDataId(OBizDistrict data)
            {
                return data.getId();
            }
        };
        
        desLevelSet.add(defLevel0).add(defLevel1).add(defLevel2);

        return desLevelSet;
    }
    
    @SuppressWarnings("unchecked")
    public static List<Integer> getPath(Long bizDisId, Long disId, Long cityId) {
        DataAccessHelper dah = DataAccessHelper.instance(BaseClientApp.getClient());
        List<Integer> path = new ArrayList<Integer>();
        List<OBizDistrict> bizDistricts;
        List<ODistrict> districts;
        int idx;
        
        long bizDistId = PrimeTypeUtils.toLong(bizDisId, -1);
        long distId = PrimeTypeUtils.toLong(disId, -1);
        long cityValue = PrimeTypeUtils.toLong(cityId, -1);
        if(bizDistId != -1) {
            OBizDistrict bizDis = dah.getRecord(OBizDistrict.class, bizDisId);
            // A business district missing from the store selects only the city.
            distId = bizDis == null ? -1 : bizDis.DistrictId;
            cityValue = bizDis == null ? cityValue : bizDis.CityId;
        }
        else if(distId != -1) {
            // A found district replaces the passed city with its own CityId, so its position is
            // computed within the city that holds it.
            ODistrict district = dah.getRecord(ODistrict.class, distId);
            // So does a district missing from the store.
            distId = district == null ? -1 : distId;
            cityValue = district == null ? cityValue : district.CityId;
        }
        
        // Always first: level 0 has the single city node.
        path.add(0);
        // A district that could not be resolved stops the path at the city.
        if(distId != -1) {
            // Looks up the district's position among all districts of the resolved city, the same
            // set level 1 loads for that city id.
            districts = dah.getRecords(ODistrict.class, "city_id", cityValue, null);
            idx = IObjectHelper.getRecordPosition(distId, districts);
            path.add(idx);
            
            // Added only when a business district was requested and found, since a missing record
            // already reset distId to -1.
            if(bizDistId != -1) {
                bizDistricts = dah.getRecords(OBizDistrict.class, "district_id", distId, null);
                idx = IObjectHelper.getRecordPosition(bizDistId, bizDistricts);
                path.add(idx);
            }
            
        }
        return path;
    }
}
