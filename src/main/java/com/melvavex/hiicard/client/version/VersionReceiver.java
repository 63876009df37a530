package com.melvavex.hiicard.client.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.data.object.OVersionInfo;

/**
 * Offers a newer version in a dialog (download opens its link); after the user's own check it
 * also says when there is none or the server cannot be reached. Each check is shown once, by the
 * screen in front (the one with the window focus).
 */
public class VersionReceiver extends BroadcastReceiver {
	private static long sShownStamp;
	private final Activity mActivity;

	public VersionReceiver(Activity act) {
		mActivity = act;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!VersionServiceBase.ACTION_CHECK_FINISHED.equals(intent.getAction()) || mActivity.isFinishing()
				|| !mActivity.hasWindowFocus())
			return;
		long stamp = intent.getLongExtra(VersionServiceBase.EXTRA_STAMP, 0);
		synchronized (VersionReceiver.class) {
			if (stamp == sShownStamp)
				return;
			sShownStamp = stamp;
		}
		final OVersionInfo info = (OVersionInfo) intent.getSerializableExtra(VersionServiceBase.EXTRA_VERSION);
		if (intent.getBooleanExtra(VersionServiceBase.EXTRA_NEWER, false)) {
			String desc = info.Description == null ? "" : info.Description;
			new AlertDialog.Builder(mActivity).setTitle(R.string.upgrade_notification)
					.setMessage(mActivity.getString(R.string.upgrade_notification_content, info.VersionName, desc))
					.setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BaseClientApp.getClient().getRpcInvoker().resolveUrl(info.DownloadUrl))));
						}
					}).setNegativeButton(R.string.cancel, null).show();
		} else if (intent.getBooleanExtra(VersionServiceBase.EXTRA_MANUAL, false)) {
			Toast.makeText(mActivity, info == null ? R.string.SERVER_CONNECTION_ERROR : R.string.no_upgrade_now, Toast.LENGTH_SHORT).show();
		}
	}
}
