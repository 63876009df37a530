/*
 * Shows a passport page. onCreate fills the body of passport_space with the subclass's view and
 * keeps its header holder and a hidden footer. When the base class delivers the loaded object, the
 * header is filled and the passport is added to the visit history. If a compass was asked for, the
 * distance is shown too, and extra data refills the header later. The two link buttons toggle
 * following or club membership through runCall and update themselves from the server's answer.
 */
package com.melvavex.hiicard.client.act;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.ILocationService;
import com.melvavex.hiicard.client.view.header.PassportHeadHolder;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.server.SpecifiedLoader;
import com.melvavex.hiicard.utils.dataaccess.HistoryHelper;
import com.melvavex.hiutils.utils.SimpleLocation;

/**
 * Page of a passport (shop, brand, consumer) in layout passport_space: the header the subclass
 * makes, its body view, and a footer with the distance to the passport when a compass is needed.
 * Attention and club membership switch on the server; a loaded passport is recorded as visited.
 */
public abstract class PassportActivity<T extends OPassportMini, TExtra> extends BaseCommonObjectActivity<T, TExtra> {

	/** The footer: distance from the last known position, shown with setNeedsCompass(true). */
	public static class PassportFooter {
		private final View mView;
		private final TextView mTvDistance;

		PassportFooter(View view) {
			mView = view;
			mTvDistance = (TextView) view.findViewById(R.id.tvDistance);
		}

		public View getView() {
			return mView;
		}
	}

	protected PassportHeadHolder<T, TExtra> mPassportHeader;
	protected PassportFooter mPassportFooter;
	/**
	 * Off by default. showDistance reads this only when data arrives, so set it before the load
	 * completes.
	 */
	private boolean mNeedsCompass;

	protected abstract View createBodyView();

	protected abstract PassportHeadHolder<T, TExtra> createHeaderView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passport_space);
		((ViewGroup) mContentView.findViewById(R.id.flBody)).addView(createBodyView());
		mPassportHeader = createHeaderView();
		mPassportFooter = new PassportFooter(mContentView.findViewById(R.id.footer));
		// Stays hidden until showDistance has both positions; nothing hides it again once it is
		// shown.
		mPassportFooter.getView().setVisibility(View.GONE);
		mPassportHeader.mBtSwitchAttention.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchLink(false);
			}
		});
		mPassportHeader.mBtSwitchMembership.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchLink(true);
			}
		});
	}

	public void setNeedsCompass(boolean needs) {
		mNeedsCompass = needs;
	}

	@Override
	protected void onLoadDataSuccess(T data) {
		mPassportHeader.fillPassportData(data);
		// Every successful load, reloads included, records the passport in the visit history.
		HistoryHelper.instance(BaseClientApp.getClient()).addCache(data);
		showDistance(data);
	}

	private void showDistance(T data) {
		// Only an OPassport carries coordinates; other passport types get no distance.
		OPassport p = data instanceof OPassport ? (OPassport) data : null;
		ILocationService ls = BaseClientApp.getLocationService();
		SimpleLocation here = ls == null ? null : ls.getLastSimpleLocation();
		// Any missing piece leaves the footer as it was: no compass wanted, no coordinates, or no
		// fix yet.
		if (!mNeedsCompass || p == null || p.Latitude == null || p.Longitude == null || here == null) {
			return;
		}
		float[] meters = new float[1];
		Location.distanceBetween(here.Latitude, here.Longitude, p.Latitude, p.Longitude, meters);
		mPassportFooter.getView().setVisibility(View.VISIBLE);
		// Under 1000 m the distance is shown in whole meters, otherwise in kilometers. For
		// example, 850.7 m shows as 850, and 2350 m is passed as 2.35 to the kilometer format.
		ViewUtils.setText(mPassportFooter.mTvDistance, meters[0] < 1000 ? getString(R.string.distance_format_in_m,
				(int) meters[0]) : getString(R.string.distance_format_in_f_km, meters[0] / 1000f));
	}

	@Override
	protected void onLoadExtraSuccess(TExtra data) {
		// Extra data is requested only after the object has arrived, so mData is normally set
		// here.
		if (mData != null) {
			mPassportHeader.fillPassportExtraData(mData, data);
		}
	}

	/** Follows or unfollows the passport, or joins or quits its club, on the server. */
	private void switchLink(final boolean membership) {
		final PassportHeadHolder.LinkButton bt = membership ? mPassportHeader.mBtSwitchMembership
				: mPassportHeader.mBtSwitchAttention;
		// The wanted state is the opposite of what the button shows now.
		final boolean to = !bt.isLinked();
		// A button without its own target acts on this page's passport.
		final Long target = bt.getTargetId() != null ? bt.getTargetId() : mId;
		// The button stays disabled until done runs, so a second tap cannot start a parallel
		// switch; if the screen is gone by then, done is skipped.
		bt.mButton.setEnabled(false);
		runCall(new Call<Boolean>() {
			@Override
			protected Boolean run(RpcError err) {
				SpecifiedLoader sl = SpecifiedLoader.instance(BaseClientApp.getClient().getRpcInvoker());
				if (!membership) {
					return sl.consumerSetAttention(target, to, err);
				}
				Boolean ok = to ? sl.consumerJoinClub(target, err) : sl.consumerQuitClub(target, err);
				// Any non-null join or quit answer counts as success and yields the wanted state;
				// null marks a failed call.
				return ok == null ? null : to;
			}

			@Override
			protected void done(Boolean linked, RpcError err) {
				bt.mButton.setEnabled(true);
				// On failure the button keeps its old state and the server's message is shown.
				if (linked == null) {
					NotificationUtils.showToast(PassportActivity.this, err.getMessage());
					return;
				}
				bt.setLinked(linked);
				bt.setStateViaLink();
				NotificationUtils.showToast(PassportActivity.this, bt.getDoneText(linked));
				if (membership) {
					onSwitchMembershipDone();
				} else {
					onSwitchAttentionDone();
				}
			}
		});
	}

	protected void onSwitchAttentionDone() {
	}

	protected void onSwitchMembershipDone() {
	}
}
