// Stand-in for the app framework's list helper (com.zm.ahedy): scrolls a list back to its top.
package com.zm.ahedy.util;

import android.widget.ListView;

public class ListViewUtils {
	public static void smoothScrollListViewToTop(ListView listView) {
		listView.smoothScrollToPosition(0);
	}
}
