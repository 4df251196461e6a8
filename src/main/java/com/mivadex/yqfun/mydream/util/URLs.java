/*
 * Holds the base request URLs for the web services the app calls: history, constellation, zodiac,
 * dream query and dream categories, jokes and character conversion, plus a cached dream list. Each
 * API URL already ends with its key parameter, so callers add further parameters with "&".
 */
package com.mivadex.yqfun.mydream.util;

public class URLs {
	/**
	 * 获取全部历史
	 */
	public final static String HistoryUrl = "http://v.juhe.cn/todayOnhistory/queryEvent.php?key=YOUR_HISTORY_API_KEY";
	/**
	 * 星座运势
	 */
	public final static String HorUrl = "http://web.juhe.cn:8080/constellation/getAll?key=YOUR_CONSTELLATION_API_KEY";
	/**
	 * 生肖运势
	 */
	public final static String ZodiacUrl = "http://apis.juhe.cn/fapig/zodiac/query?key=YOUR_ZODIAC_API_KEY";

	/**
	 * 解梦查询
	 */
	public final static String query = "http://v.juhe.cn/dream/query?key=YOUR_DREAM_QUERY_API_KEY";

	/**
	 * 解梦分类
	 */
	public final static String url = "http://v.juhe.cn/dream/category?key=YOUR_DREAM_CATEGORY_API_KEY";
	public final static String JokeUrl="http://v.juhe.cn/joke/content/text.php?key=YOUR_JOKE_API_KEY";
	public final static String ConvertUrl="http://japi.juhe.cn/charconvert/change.from?key=YOUR_CONVERT_API_KEY";
	public final static String dreamCache = "https://cache.example/dreams.json";
}
