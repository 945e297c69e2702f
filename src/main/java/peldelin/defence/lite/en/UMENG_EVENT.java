/*
 * Two fixed string tables of event and label ids, with 10 and 34 entries.
 */
package peldelin.defence.lite.en;

class UMENG_EVENT {
	/**
	 * Two touch ids, completion ids for difficulties 0 to 4, and three buy ids.
	 */
	static final String[] EventID = {
		"touch_more_game",
		"touch_feed_back",
		"complete_diff_0",
		"complete_diff_1",
		"complete_diff_2",
		"complete_diff_3",
		"complete_diff_4",
		"buy_kuang0",
		"buy_kuang1",
		"buy_kuang2",
	};
	/**
	 * Runs of six lives labels from 0 to 20 in steps of 4, thirteen gold labels from 100 to 7000,
	 * and fifteen crystal labels from 2000 to 30000 in steps of 2000.
	 */
	static final String[] LabelID = {
		"complete_live_0",
		"complete_live_4",
		"complete_live_8",
		"complete_live_12",
		"complete_live_16",
		"complete_live_20",
		"complete_gold_100",
		"complete_gold_300",
		"complete_gold_500",
		"complete_gold_800",
		"complete_gold_1000",
		"complete_gold_1500",
		"complete_gold_2000",
		"complete_gold_2500",
		"complete_gold_3000",
		"complete_gold_4000",
		"complete_gold_5000",
		"complete_gold_6000",
		"complete_gold_7000",
		"complete_crystal_2000",
		"complete_crystal_4000",
		"complete_crystal_6000",
		"complete_crystal_8000",
		"complete_crystal_10000",
		"complete_crystal_12000",
		"complete_crystal_14000",
		"complete_crystal_16000",
		"complete_crystal_18000",
		"complete_crystal_20000",
		"complete_crystal_22000",
		"complete_crystal_24000",
		"complete_crystal_26000",
		"complete_crystal_28000",
		"complete_crystal_30000",
	};
}
