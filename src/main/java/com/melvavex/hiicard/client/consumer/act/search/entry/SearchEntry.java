/*
 * Entry lists that updateVisualByMode asks SearchParamLists to append.
 */
package com.melvavex.hiicard.client.consumer.act.search.entry;

public enum SearchEntry
{
	Distance, District, Category
}
