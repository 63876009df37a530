package scratch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melvavex.R;
import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.client.consumer.act.mainframe.EventMasterActivity;
import com.melvavex.hiicard.client.intent.consumer.*;
import com.melvavex.hiicard.client.intent.general.*;
import com.melvavex.hiicard.client.listact.BaseCommonListFlipActivity;
import com.melvavex.hiicard.logic.data.object.*;
import com.melvavex.hiicard.server.Launch;
import com.melvavex.hiicard.server.StubServer;
import com.melvavex.hiicard.utils.ConsumerLoginHelper;
import com.melvavex.hiicard.logic.server.RpcError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListsScratchTest {
	@After
	public void tearDown() {
		StubServer.stop();
	}

	static int count(Activity a) {
		ListView lv = (ListView) a.findViewById(R.id.innerListView);
		return lv.getAdapter().getCount() - lv.getFooterViewsCount();
	}

	@Test
	public void lists() {
		Launch.prepare();
		android.app.Application app = RuntimeEnvironment.getApplication();
		Activity a = Launch.open(CEventIntents.listHotEvent(app).buildIntent(app, CConsumerIntents.getListActClass()));
		System.out.println(Launch.describe(a));
		ListView lv = (ListView) a.findViewById(R.id.innerListView);
		
		shadowOf(lv).performItemClick(0);
		Intent next = Launch.nextStarted();
		System.out.println("tap -> " + next);
		Activity ev = Launch.open(next);
		System.out.println(Launch.describe(ev));

		Activity hs = Launch.open(CShopIntents.listHotShops(app));
		System.out.println(Launch.describe(hs));
		Activity hb = Launch.open(CBrandIntents.listBrandHot(app));
		System.out.println(Launch.describe(hb));
		Activity hk = Launch.open(CConsumerIntents.listConsumerRecommended(app));
		System.out.println(Launch.describe(hk));

		
	}

	@Test
	public void welcome() {
		Launch.prepare();
		android.app.Application app = RuntimeEnvironment.getApplication();
		Activity w = Launch.open(new Intent(app, com.melvavex.hiicard.client.consumer.act.mainframe.WelcomeActivity.class));
		w.findViewById(R.id.rlHotEvent).performClick();
		Intent li = Launch.nextStarted();
		Activity l = Launch.open(li);
		System.out.println(Launch.describe(l));
		shadowOf((ListView) l.findViewById(R.id.innerListView)).performItemClick(0);
		System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " next " + Launch.nextStarted());
		((com.melvavex.hiicard.client.act.BaseActivity) l).getHeader().mButtonRight.performClick();
		System.out.println("after sign-in click next " + Launch.nextStarted());
	}

	@Test
	public void signedIn() throws Exception {
		Launch.prepare();
		android.app.Application app = RuntimeEnvironment.getApplication();
		RpcError err = new RpcError();
		Object acc = ConsumerLoginHelper.instance(null).login("alice", "alice123", err);
		System.out.println("login " + acc + " " + err);
		Activity dummy = Robolectric.buildActivity(Activity.class).setup().get();
		OBrand brand = new OBrand(); brand.Id = 101L; brand.Name = "Golden Wok";
		OConsumer me = new OConsumer(); me.Id = 1L; me.Name = "Alice";
		OShop shop = new OShop(); shop.Id = 201L;
		Intent[] is = {
			CBrandIntents.listBranchOf(dummy, brand),
			GBrandIntents.listMemberOf(dummy, brand),
			CPassportIntents.listFansOf(dummy, R.id.LINKER_BIZ_HIIKE, shop, 1),
			CEventIntents.listEventOfBiz(dummy, 101L, R.string.events),
			CEventIntents.listEventOfBiz(dummy, 201L, R.string.events),
			CCommentIntents.listCommentsReceived(dummy, shop, R.string.comment),
			CCommentIntents.listCommentsSent(dummy, me, R.string.comment),
			CCouponIntents.listBizCoupon(dummy, 101L, 1L, R.string.my_coupon),
			CCouponIntents.listBizCoupon(dummy, null, 1L, R.string.my_coupon),
			CTradeIntents.listTradeHistoryOf(dummy, brand, 1L, R.string.trade_history),
			CTradeIntents.listTradeHistoryOfShop(dummy, null, 1L, 1, R.string.trade_history),
			CMemberIntents.listMemberOf(dummy, R.string.elec_card, 1L),
			CMessageIntents.listMessageBriefOfMe(dummy),
			CConsumerIntents.listFavoriteEvents(dummy, 1L, null, 2, R.string.event_favorite),
			CConsumerIntents.searchConsumer(dummy, R.string.search_hiike, "bo"),
			CCheckInIntents.listDefineCheckIns(dummy, 1L, null, null, false).buildIntent(dummy, CCheckInIntents.getListActClass()),
			CPassportIntents.listAtsBizOf(dummy, R.string.business, R.id.LINKER_CONSUMER_AT_BIZ, me, null, 1),
			CPassportIntents.listAtsConsumerOf(dummy, R.string.hiike, R.id.LINKER_CONSUMER_AT_CONSUMER, me, 1, null),
			CEventIntents.listFavoriteBrandEventsOfCurrentUser(dummy),
			CBusinessIntents.listCommentsReceived(dummy, R.string.X_new_comments),
			CBusinessIntents.listTrade(dummy, null, R.string.X_new_trades),
			CBusinessIntents.listCheckIns(dummy, R.string.X_new_check_ins),
			GCardIntents.listCardsOf(dummy, null, 1L, R.string.phy_card, true).buildIntent(dummy, CCardIntents.getListActClass()),
			GHelpIntents.listBrandForCardBind(dummy),
		};
		for (Intent i : is) {
			Activity a = Launch.open(i);
			System.out.println(count(a) + " " + Launch.describe(a).replace('\n', '|'));
		}
		// for result
		Activity pick = Launch.open(GHelpIntents.listBrandForCardBind(dummy));
		shadowOf((ListView) pick.findViewById(R.id.innerListView)).performItemClick(1);
		System.out.println("result " + shadowOf(pick).getResultCode() + " " + shadowOf(pick).getResultIntent().getExtras() + " finishing " + pick.isFinishing());
		// flip
		Intent flip = CCardIntents.listUserTypedCards(dummy, 1L, R.string.mem_card);
		Activity f = Launch.open(flip);
		System.out.println(Launch.describe(f));
		((BaseCommonListFlipActivity) f).switchMode("1");
		Launch.settle();
		System.out.println(Launch.describe(f));
		Activity em = Launch.open(new Intent(app, EventMasterActivity.class));
		System.out.println(Launch.describe(em));
		((BaseCommonListFlipActivity) em).switchMode("1");
		Launch.settle();
		System.out.println(Launch.describe(em));
		// recent shops
		OShop s1 = com.melvavex.hiicard.utils.dataaccess.RpcDataAccessHelper.instance(ClientApp.getClient()).read(OShop.class, 203L, new RpcError());
		com.melvavex.hiicard.utils.dataaccess.HistoryHelper.instance(ClientApp.getClient()).addCache(s1);
		Activity rs = Launch.open(new Intent(app, com.melvavex.hiicard.client.consumer.act.biz.RecentShopActivity.class));
		System.out.println(Launch.describe(rs));
		com.melvavex.hiicard.logicimp.search.SearchParam sp = new com.melvavex.hiicard.logicimp.search.SearchParam();
		sp.Keywords.add("wok");
		com.melvavex.hiicard.client.consumer.act.search.searchshop.ShopSearchActivity.startActivity(dummy, sp);
		Activity ss = Launch.open(Launch.nextStarted());
		System.out.println(Launch.describe(ss));
		ClientApp.stop();
	}
}
