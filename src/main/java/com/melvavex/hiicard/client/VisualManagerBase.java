package com.melvavex.hiicard.client;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melvavex.hiicard.client.view.DataViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps data classes to the list item holder that draws them and the screen that opens them; a
 * class without its own entry takes its nearest registered superclass's.
 */
public abstract class VisualManagerBase implements IVisualManager {
	private final Map<Class<?>, Class<?>> mItemViews = new HashMap<Class<?>, Class<?>>();
	private final Map<Class<?>, Class<?>> mActivities = new HashMap<Class<?>, Class<?>>();

	public VisualManagerBase() {
		registerClassItemViewSet();
		registerClassActivitySet();
	}

	protected abstract void registerClassItemViewSet();

	protected abstract void registerClassActivitySet();

	protected void registerClassItemView(Class<?> dataCls, Class<?> holderCls) {
		mItemViews.put(dataCls, holderCls);
	}

	protected void registerActivityView(Class<?> dataCls, Class<?> actCls) {
		mActivities.put(dataCls, actCls);
	}

	private static Class<?> lookUp(Map<Class<?>, Class<?>> map, Class<?> c) {
		for (; c != null; c = c.getSuperclass())
			if (map.containsKey(c))
				return map.get(c);
		return null;
	}

	@Override
	public Class<?> getActivityClass(Class<?> objCls) {
		return lookUp(mActivities, objCls);
	}

	@Override
	public Class<?> getItemViewClass(Class<?> objCls) {
		return lookUp(mItemViews, objCls);
	}

	/** A new item holder for rows of dataCls (made with (LayoutInflater, ViewGroup)), or null. */
	@SuppressWarnings("unchecked")
	public static DataViewHolder<Object> makeItemHolder(Class<?> dataCls, LayoutInflater inflater, ViewGroup parent) {
		Class<?> c = BaseClientApp.getVisMapping().getItemViewClass(dataCls);
		try {
			return c == null ? null
					: (DataViewHolder<Object>) c.getConstructor(LayoutInflater.class, ViewGroup.class).newInstance(inflater,
							parent);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
