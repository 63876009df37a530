/*
 * Checks that condition and order builders pick the same shops in the local store and on the
 * server. The test first copies the shops the server lists into the local store. check then runs
 * the same builders against both sides and compares each comma-joined id list with the expected
 * string. tearDown stops the client and the stub server even though setUp only calls
 * Launch.prepare.
 */
package com.melvavex.hiicard.logicimp.database;

import static org.junit.Assert.assertEquals;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.order.OrderBuilder;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.server.Launch;
import com.melvavex.hiicard.server.StubServer;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.dataaccess.RpcDataAccessHelper;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The same conditions and orders select the same rows in the local store (SQL) and on the server. */
@RunWith(RobolectricTestRunner.class)
public class SqliteDataAccessTest {
	@Before
	public void setUp() {
		Launch.prepare();
	}

	@After
	public void tearDown() {
		ClientApp.stop();
		StubServer.stop();
	}

	private static void check(String ids, ConditionBuilder cb, OrderBuilder ob) {
		DataAccessHelper local = DataAccessHelper.instance(BaseClientApp.getClient());
		// Both sides receive the same getResult values, so a mismatch points at how one side
		// translates a condition or an order.
		List<OShop> server = RpcDataAccessHelper.instance(BaseClientApp.getClient()).list(OShop.class, cb.getResult(),
				ob.getResult(), 0, 0, new RpcError());
		// Ids are joined with commas in the order each side returns them, so the order is checked
		// as well as the set.
		assertEquals(ids, server.stream().map(s -> "" + s.Id).collect(Collectors.joining(",")));
		assertEquals(ids, local.getRecords(OShop.class, cb.getResult(), ob.getResult()).stream().map(s -> "" + s.Id)
				.collect(Collectors.joining(",")));
	}

	@Test
	public void conditionsAndOrdersSelectTheSameRows() {
		DataAccessHelper local = DataAccessHelper.instance(BaseClientApp.getClient());
		for (OShop s : RpcDataAccessHelper.instance(BaseClientApp.getClient()).list(OShop.class, null, null, 0, 0, new RpcError()))
			local.insertOrUpdate(s);
		// "=" null and unknown columns filter nothing
		check("201,207", ConditionBuilder.createInstance().appendEqual("brand_id", null).appendEqual("district_id", 11L)
				.append("show_unbinded", "=", 1), OrderBuilder.createInstance().addOrderLargestAtTop("score"));
		// The expected rows need "WOK" to match names regardless of case on both sides; the 4.5
		// score floor leaves 202 and 201, lowest score first.
		check("202,201", ConditionBuilder.createInstance().appendLike("name", "WOK").append("score", ">=", 4.5),
				OrderBuilder.createInstance().addOrderSmalliestAtTop("score"));
		// id > 202 and id <> 207 with a non-null name leave 203 to 206, and addOrderLatestAtTop on
		// id puts the largest id first.
		check("206,205,204,203", ConditionBuilder.createInstance().append("id", ">", 202L).append("id", "<>", 207L)
				.appendIsNull("name", false), OrderBuilder.createInstance().addOrderLatestAtTop("id"));
	}
}
