/*
 * Shows an OMember as label and value lines. makeLoader chooses how the member is found: with an
 * id it uses the base loader. Without one it takes the brand and consumer ids from the extras set
 * by startActivity and queries the server on biz_id and consumer_id. startActivity opens the class
 * that the app's visual mapping gives for OMember.
 */
package com.melvavex.hiicard.client.actapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseCommonObjectActivity;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OMember;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.utils.dataaccess.RpcDataAccessHelper;
import com.melvavex.hiutils.utils.handy.ILoader;

import java.util.List;

/**
 * A consumer's membership of a brand: card code, level and score. Opened with the member's id, or
 * with a brand and a consumer (startActivity), then the membership is looked up on the server.
 */
public class BaseMemberActivity extends BaseCommonObjectActivity<OMember, Void> {

	private static final String EXTRA_BRAND = "member.brand";
	private static final String EXTRA_CONSUMER = "member.consumer";

	public static void startActivity(Context cxt, Long brandId, Long consumerId) {
		Intent i = new Intent(cxt, BaseClientApp.getVisMapping().getActivityClass(OMember.class));
		i.putExtra(EXTRA_BRAND, brandId);
		i.putExtra(EXTRA_CONSUMER, consumerId);
		cxt.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.member);
	}

	@Override
	public Class<OMember> getDataType() {
		return OMember.class;
	}

	@Override
	protected ILoader<OMember> makeLoader() {
		if (mId != null) {
			return super.makeLoader();
		}
		// The ids were put in as Long objects, which are Serializable, so they are read back with
		// getSerializableExtra; either may be null if it was not supplied.
		final Object brandId = getIntent().getSerializableExtra(EXTRA_BRAND);
		final Object consumerId = getIntent().getSerializableExtra(EXTRA_CONSUMER);
		return new ILoader<OMember>() {
			@Override
			public OMember load(RpcError error) {
				List<OMember> list = RpcDataAccessHelper.instance(BaseClientApp.getClient()).list(OMember.class,
						ConditionBuilder.createInstance().appendEqual("biz_id", brandId)
								.appendEqual("consumer_id", consumerId).getResult(), null, 0, 1, error);
				// An empty list means the query ran but found no membership, so error code 3 is
				// set with the not-a-member message; a null list leaves the error as the call set
				// it.
				if (list != null && list.isEmpty()) {
					error.setError(3, getString(R.string.not_biz_member_cannot_use_benifit));
				}
				// Returns null both on failure and when there is no match; the error contents tell
				// the two cases apart.
				return list == null || list.isEmpty() ? null : list.get(0);
			}
		};
	}

	@Override
	protected void onLoadDataSuccess(OMember d) {
		showLines(getString(R.string.brand), nameOf(d.Biz),
				getString(R.string.card_number), d.CardCode,
				getString(R.string.level), d.Level == null ? null : String.valueOf(d.Level),
				getString(R.string.score), d.Score == null ? null : String.valueOf(d.Score),
				getString(R.string.time), formatTime(d.CreateTime));
	}
}
