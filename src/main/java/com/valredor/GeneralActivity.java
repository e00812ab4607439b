/*
 * Four parallel static tables describe the same 30 tones, so index i in every array refers to one
 * tone. MainActivity feeds the names and base thumbnails to its grid adapter, plays RingtoneSounds
 * entries on tap, and passes the name and sound resource to SetAsActivity on long press. Any tone
 * added, removed or reordered must change all four arrays in step.
 */
package com.valredor;

public class GeneralActivity {

	/**
	 * Display names, also used to build the saved file name as name + ".mp3". Names repeat, so
	 * entries 10 and 15 both give "New message.mp3", and 12 and 18 both give "Short sms.mp3".
	 */
	public static String[] mThumbTxt = new String[]{

			"Soft SMS tone",
			"Trumpet SMS",
			"Arcade",
			"Error",
			"Bird SMS",
			"Echo SMS",
			"Vibrating",
			"Cool SMS tone",
			"Cool SMS",
			"Happy SMS",
			"New message",
			"Beep echo",
			"Short sms",
			"Email tone",
			"Nice sms",
			"New message",
			"Notification",
			"Dong ding",
			"Short sms",
			"Notification voice",
			"Alien sms",
			"Cool SMS tone",
			"SMS tone",
			"Beep beep beeeep",
			"Birds",
			"Level up!",
			"Incorrect",
			"New email",
			"Classic SMS",
			"Alert"

	};



	/**
	 * Normal grid thumbnail for each tone, in the same order as the names.
	 */
	public static int[] mThumbIds = new int[]{

			R.drawable.pos1,
			R.drawable.pos2,
			R.drawable.pos3,
			R.drawable.pos4,
			R.drawable.pos5,
			R.drawable.pos6,
			R.drawable.pos7,
			R.drawable.pos8,
			R.drawable.pos9,
			R.drawable.pos10,
			R.drawable.pos11,
			R.drawable.pos12,
			R.drawable.pos13,
			R.drawable.pos14,
			R.drawable.pos15,
			R.drawable.pos16,
			R.drawable.pos17,
			R.drawable.pos18,
			R.drawable.pos19,
			R.drawable.pos20,
			R.drawable.pos21,
			R.drawable.pos22,
			R.drawable.pos23,
			R.drawable.pos24,
			R.drawable.pos25,
			R.drawable.pos26,
			R.drawable.pos27,
			R.drawable.pos28,
			R.drawable.pos29,
			R.drawable.pos30

	};

	/**
	 * Alternate thumbnail for each tone; it pairs with mThumbIds entry by entry.
	 */
	public static int[] mThumbIdsChange = new int[]{

			R.drawable.pos1change,
			R.drawable.pos2change,
			R.drawable.pos3change,
			R.drawable.pos4change,
			R.drawable.pos5change,
			R.drawable.pos6change,
			R.drawable.pos7change,
			R.drawable.pos8change,
			R.drawable.pos9change,
			R.drawable.pos10change,
			R.drawable.pos11change,
			R.drawable.pos12change,
			R.drawable.pos13change,
			R.drawable.pos14change,
			R.drawable.pos15change,
			R.drawable.pos16change,
			R.drawable.pos17change,
			R.drawable.pos18change,
			R.drawable.pos19change,
			R.drawable.pos20change,
			R.drawable.pos21change,
			R.drawable.pos22change,
			R.drawable.pos23change,
			R.drawable.pos24change,
			R.drawable.pos25change,
			R.drawable.pos26change,
			R.drawable.pos27change,
			R.drawable.pos28change,
			R.drawable.pos29change,
			R.drawable.pos30change

	};


	
	/**
	 * Raw audio resource for each tone. MainActivity indexes it directly with the grid position,
	 * so it must be at least as long as mThumbTxt.
	 */
	public static int[] RingtoneSounds = new int[]{

			R.raw.case1sound,
			R.raw.case2sound,
			R.raw.case3sound,
			R.raw.case4sound,
			R.raw.case5sound,
			R.raw.case6sound,
			R.raw.case7sound,
			R.raw.case8sound,
			R.raw.case9sound,
			R.raw.case10sound,
			R.raw.case11sound,
			R.raw.case12sound,
			R.raw.case13sound,
			R.raw.case14sound,
			R.raw.case15sound,
			R.raw.case16sound,
			R.raw.case17sound,
			R.raw.case18sound,
			R.raw.case19sound,
			R.raw.case20sound,
			R.raw.case21sound,
			R.raw.case22sound,
			R.raw.case23sound,
			R.raw.case24sound,
			R.raw.case25sound,
			R.raw.case26sound,
			R.raw.case27sound,
			R.raw.case28sound,
			R.raw.case29sound,
			R.raw.case30sound

	};


}
