/*
 * Maps a drag distance to an offset equal to the constructor's maxOffset plus the distance divided
 * by 2.5.
 */
package com.torvivia.qms.fm.view;

public class DampCalculator {

    final DampView dampView;
	private int baseOffset;
	private int startOffset;

	public DampCalculator(DampView dampView, int offset, int maxOffset, int startX, int startY) {
		this.dampView = dampView;
		this.startOffset = offset;
		this.baseOffset = maxOffset;
	}

	public int computeDampedOffset(float distance) {
		// The cast truncates toward zero. Base 100 with distance 50 gives 120; distance -7 gives
		// 97.2, which becomes 97.
		int offset = (int)(this.baseOffset + distance/2.5f);
		return offset;
	}
}
