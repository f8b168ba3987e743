/*
 * Formats lines for the file printer: the tag "base:" yields the wrapper's header text and any
 * other tag yields an event line built from the message, each with its prefix added.
 */
package com.allalix.bosslog.printer;

import com.elvishew.xlog.flattener.Flattener;
import com.allalix.bosslog.wrapper.BossLogWrapper;

public class BossLogFlattener implements Flattener {

	private BossLogWrapper wrapper;


	public BossLogFlattener(BossLogWrapper wrapper) {
		this.wrapper = wrapper;
	}


	@Override
	public CharSequence flatten(int i, String s, String s1) {
		if (s.equals("base:")) {
			return "base:" + wrapper.buildBaseLog();
		} else {
			return "event:" + wrapper.buildEventLog(s1);
		}
	}

}
