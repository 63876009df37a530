/*
 * Runs the welcome page shown while no account is active, and hands off to the main frame as soon
 * as one is. onCreate wires the entry rows: each event and brand list it opens carries the same
 * not-logged-in item callback and the same sign-in main button. Each onResume with no active
 * account loads the three advert slots and checks for a new version. Each advert slot is drawn
 * first from the locally stored record and then refreshed over RPC, and the fresh result is
 * written back to local storage. The version receiver and the static instance are set in onCreate
 * and released in onDestroy.
 */
package com.melvavex.hiicard.client.consumer.act.mainframe;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.melvavex.android.bitmap.render.NoRender;
import com.melvavex.android.task.pack.ActPackProcessor;
import com.melvavex.android.task.reaction.ProcessUiType;
import com.melvavex.android.task.reaction.StatusShowSituation;
import com.melvavex.android.utils.ActivityUtils;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.view.EntryView;
import com.melvavex.debug.DebugHelper;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.HiicardAppInfoBase;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.consumer.act.other.AboutActivity;
import com.melvavex.hiicard.client.consumer.act.other.MoreFuncActivity;
import com.melvavex.hiicard.client.consumer.act.search.entry.SearchEntryActivity;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.intent.consumer.CBrandIntents;
import com.melvavex.hiicard.client.intent.consumer.CEventIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.listdef.callbacks.SMainButtonSetter;
import com.melvavex.hiicard.client.listdef.callbacks.SOnDataItemCallback;
import com.melvavex.hiicard.client.login.LoginFailBehavior;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.client.utils.SimpleRpcCallPack;
import com.melvavex.hiicard.client.version.VersionReceiver;
import com.melvavex.hiicard.logic.MetaManager;
import com.melvavex.hiicard.logic.data.object.OAdvertise;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.server.SpecifiedLoader;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.IDataCreator;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.handy.ICommand;
import com.melvavex.utils.ImageScaleMethod;

/**
 * 程序启动时的信息：版本号、广告语、欢迎、Logo等
 */
public class WelcomeActivity extends BaseActivity
{
	public static final String EXTRA_WELCOME_ACT_IN_FRONT = "welcome.in.front";

	/**
	 * Item-click callback shared by all four lists opened from this page, so taps on list items
	 * there go through its login check.
	 */
	private SOnDataItemCallback mNotloginHandler;
	/**
	 * Sign-in button setter for the lists opened from here; it passes CLOSE_CALLER as the fail
	 * behavior, unlike the DO_NOTHING setter that onCreate sets up on this activity itself.
	 */
	private SMainButtonSetter mSetupActHandler;
	/**
	 * Advert slot views; they are filled on each onResume while no account is active.
	 */
	private ImageView mIvSlot0;
	private ImageView mIvSlot1;
	private ImageView mIvSlot2;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setListenDownloader(true);
		super.onCreate(savedInstanceState);
		setBackable(false);
		super.setContentView(R.layout.page_welcome);

		this.setTitle(R.string.hiicard);
		mIvSlot0 = (ImageView) mContentView.findViewById(R.id.ivAdSlot0);
		mIvSlot1 = (ImageView) mContentView.findViewById(R.id.ivAdSlot1);
		mIvSlot2 = (ImageView) mContentView.findViewById(R.id.ivAdSlot2);
		
		mNotloginHandler = new WelcomeOnDataItemCallback();

		// This page's own button setter is set up right away with DO_NOTHING as the login fail
		// behavior.
		SMainButtonSetter setupAct2LoginHandler = new WelcomeSetLoginButtonCallback(LoginFailBehavior.DO_NOTHING);
		setupAct2LoginHandler.setup(this);

		mSetupActHandler = new WelcomeSetLoginButtonCallback(LoginFailBehavior.CLOSE_CALLER);

		// Captured so the anonymous intent creators can pass the activity, since `this` inside
		// them is the creator.
		final WelcomeActivity activity = this;
		// List activity class used by the nearby, hot-event and random lists; the hot-brand list
		// uses _BaseIntents.getListActClass() instead.
		Class<?> springCls = BaseClientApp.getVisMapping().getCommonListActivityClass();

		ActivityUtils.onClickStartActivity(this, R.id.rlNearbyEvent, new IDataCreator<Intent>()
		{
			@Override
			public Intent create()
			{
				// The owner is a consumer id object with id -1, the same value onResume treats as
				// no active account.
				OConsumer cons = IObjectHelper.makeIdObject(OConsumer.class, -1L);
				ListDefineSpring lds = CEventIntents.listDefineEventsNearBy(activity, cons, 5000.0);
				return lds.setOnDataItemClickCallback(mNotloginHandler).setMainButtonSetter(mSetupActHandler)
						.buildIntent(activity, springCls);
			}
		});

		ActivityUtils.onClickStartActivity(this, R.id.rlHotEvent, new IDataCreator<Intent>()
		{
			@Override
			public Intent create()
			{
				return CEventIntents.listHotEvent(WelcomeActivity.this)
					.setOnDataItemClickCallback(mNotloginHandler)
					.setMainButtonSetter(mSetupActHandler).buildIntent(activity, springCls);
			}
		});

		ActivityUtils.onClickStartActivity(this, R.id.rlHotBrand, new IDataCreator<Intent>()
		{
			@Override
			public Intent create()
			{
				ListDefineSpring lds = CBrandIntents.listDefineBrandHot(activity);
				lds.setOnDataItemClickCallback(mNotloginHandler)
					.setMainButtonSetter(mSetupActHandler);
				return lds.buildIntent(activity, _BaseIntents.getListActClass());
			}
		});

		EntryView ev = (EntryView) findViewById(R.id.rlAboutHiicard);
		// The about row's label is formatted with the application name from HiicardAppInfoBase.
		String aboutStr = getString(R.string.about_XX, HiicardAppInfoBase.getInstance().getAppName());
		ev.setKeyString(aboutStr);
		ActivityUtils.onClickStartActivity(this, R.id.rlAboutHiicard, AboutActivity.class, 2);

		ActivityUtils.onClickStartActivity(this, R.id.rlRandom, new IDataCreator<Intent>()
		{
			@Override
			public Intent create()
			{
				// Starts from the hot-brand definition, then replaces its owner, link code,
				// startup-clean flag and title.
				return CBrandIntents.listDefineBrandHot(activity).setOwner(OConsumer.class, -1L)
						.setLinkCode(R.id.LINKER_CONSUMER__EVENTS_RANDOM).setStartupClean(true)
						.setTitle(activity, R.string.help_self).setOnDataItemClickCallback(mNotloginHandler)
						.setMainButtonSetter(mSetupActHandler).buildIntent(activity, springCls);
			}
		});

		ActivityUtils.onClickStartActivity(this, R.id.rlSearch, SearchEntryActivity.class);

		ActivityUtils.onClickInvoke(this, R.id.rlMore, new ICommand()
		{
			@Override
			public void execute()
			{
				Intent intent = new Intent();
				intent.setClass(WelcomeActivity.this, MoreFuncActivity.class);
				startActivity(intent);
			}
		});

		// The Random, More and Search rows are visible only when DebugHelper.isInDevelopement()
		// returns true; otherwise they are gone.
		boolean inDev = DebugHelper.isInDevelopement();
		ViewUtils.setVisibleOrGone(mContentView, R.id.rlRandom, inDev);
		ViewUtils.setVisibleOrGone(mContentView, R.id.rlMore, inDev);
		ViewUtils.setVisibleOrGone(mContentView, R.id.rlSearch, inDev);

		// Published for getInstance(); onDestroy clears it.
		sInstance = this;

		// 注册广播接收器
		if (mVersionReceiver == null)
		{
			// Listens for the version-check-finished and APK-download-finished actions; onDestroy
			// unregisters it.
			mVersionReceiver = new VersionReceiver(this);
			IntentFilter versionIntentFilter = new IntentFilter();
			versionIntentFilter.addAction("com.melvavex.hiicard.check.version.finished");
			versionIntentFilter.addAction("com.melvavex.hiicard.download.apk.finish");
			registerReceiver(mVersionReceiver, versionIntentFilter);

		}

	}

	private BroadcastReceiver mVersionReceiver;

	@Override
	protected void onResume()
	{
		super.onResume();
		// A missing or unparseable account id falls back to -1L, so it counts as logged out.
		long accountId = PrimeTypeUtils.toLong(AccountUtils.getActivieAccountId(), -1L);

		if (accountId != -1L)
		{
			// Logged-in users skip the welcome content and go to the main frame.
			MainFrameActivity.startMainFrameActivity(this);
		}
		else
		{
			ClientApp.sShouldGoWelcomePage = false;

			// Slot ids 3, 4 and 5 are keys both for the stored record and for the RPC read; the
			// first slot uses the full advert size and the other two use the minimum size.
			setDymImage(mIvSlot0, ImageSize.getAdvSize(this), 3);
			setDymImage(mIvSlot1, ImageSize.getAdvMinSize(this), 4);
			setDymImage(mIvSlot2, ImageSize.getAdvMinSize(this), 5);
			
			// 检查版本更新
			MainFrameActivity.checkVersion(this);
		}
		
	}

	/**
	 * Does nothing for a null advertise, which leaves the image and its click handler as they
	 * were. Otherwise it loads the large image, or the small one when the large is empty. On click
	 * it goes to an object page when a nav type and a nav id are both present, otherwise to the
	 * link, and otherwise does nothing.
	 */
	private void fillAdv2ImageView(ImageView iv, ImageSize imgSz, final OAdvertise advertise)
	{
		if (advertise != null)
		{
			String largeImg = advertise.LargeImage;
			String smallImg = advertise.SmallImage;
			
			String img = largeImg;
			if (StringUtils.isEmpty(img))
				img = smallImg;
			
			ViewUtils.setImageRemote(iv, imgSz, ImageScaleMethod.Expand, img, FileType.Image, false, null,
					new NoRender(), false);
			
			iv.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View view)
				{
					// Navigation fields are read from a fresh OAdvertise that copyTo fills at
					// click time.
					OAdvertise clone = new OAdvertise();
					advertise.copyTo(clone);
					
					String navType = clone.NavType;
					// NavId falls back to -1L. For example, NavType "X" with a null NavId gives
					// -1, so the link branch is tried instead.
					Long navId = PrimeTypeUtils.toLong(clone.NavId, -1L);
					String link = clone.Link;
					
					if (!StringUtils.isEmpty(navType) && navId != -1)
					{
						Class<? extends IObject> objCls = MetaManager.getClassOf(navType);
						ActivityUtils.startObjectActivity(WelcomeActivity.this, objCls, navId);
					}
					else if (!StringUtils.isEmpty(link))
					{
						Uri uri = Uri.parse(link);
						Intent intent = new Intent("android.intent.action.VIEW", uri);
				        // NEW_TASK flag set on the VIEW intent before it is started.
				        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				        startActivity(intent);
					}
				}
				
			});
		}
	}

	/**
	 * Fills the slot in two steps. It first shows the stored record with id slotId, if there is
	 * one. It then reads the slot over RPC without UI or status display, and on a non-null result
	 * stores it and refills the view.
	 */
	private void setDymImage(final ImageView iv, final ImageSize imgSz, final int slotId)
	{
		IClient client = BaseClientApp.getClient();
		final DataAccessHelper dah = DataAccessHelper.instance(client);

		// 先用旧数据充数
		OAdvertise oldadv = dah.getRecord(OAdvertise.class, slotId);
		if (oldadv != null)
		{
			fillAdv2ImageView(iv, imgSz, oldadv);
		}

		// All three slots submit their tasks under the same tag, OAdvertise's simple name.
		ActPackProcessor.newInstance(new SimpleRpcCallPack<OAdvertise>(this, null, null, ProcessUiType.None,
				StatusShowSituation.None)
		{
			@Override
			protected OAdvertise executeAction(RpcError error)
			{
				OAdvertise adv = SpecifiedLoader.instance(BaseClientApp.getClient().getRpcInvoker())
						.consumerReadAdvertise(slotId, mRpcError);
				if (adv != null)
				{
					// Stored so the next visit can show this advert before the RPC returns.
					dah.insertOrUpdate(adv);
				}
				return adv;
			}

			@Override
			protected boolean isDataValid(OAdvertise data)
			{
				// A null advertisement is rejected as invalid data.
				return data != null;
			}
			
			@Override
			protected void onExecuteSuccess(OAdvertise advertise)
			{
				// Replaces whatever the stored record put in the view.
				fillAdv2ImageView(iv, imgSz, advertise);
				super.onExecuteSuccess(advertise);
			}
			
		}, OAdvertise.class.getSimpleName()).executeIfFree();
	}


	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Unregisters only when a receiver was created.
		if (mVersionReceiver != null)
		{
			unregisterReceiver(mVersionReceiver);
		}
		sInstance = null;
	}

	/**
	 * Latest created welcome activity, or null after it is destroyed.
	 */
	private static WelcomeActivity sInstance;

	public static WelcomeActivity getInstance()
	{
		return sInstance;
	}

}
