// Stand-in for the Umeng update SDK's callback (com.umeng.update).
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
