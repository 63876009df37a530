package com.melvavex.hiicard.client.intent;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.order.OrderBuilder;

import java.util.List;

/** Base of the classes that build the intents of the app's lists. */
public class _BaseIntents {
	/** The common list screen. */
	public static Class<?> getListActClass() {
		return BaseClientApp.getVisMapping().getCommonListActivityClass();
	}

	/** The map screen for rows of dataCls. */
	protected static Class<?> getMapActClass(Class<? extends IObject> dataCls) {
		return BaseClientApp.getVisMapping().getMapActivityClass(dataCls);
	}

	protected static Long idOf(IObject o) {
		return o == null ? null : o.getId();
	}

	/** Conditions column = value. */
	protected static List<ICondition> where(String column, Object value) {
		return ConditionBuilder.createInstance().appendEqual(column, value).getResult();
	}

	/** Order by the column, largest (latest) first. */
	protected static List<OrderBuilder.Order> latest(String column) {
		return OrderBuilder.createInstance().addOrderLatestAtTop(column).getResult();
	}
}
