/*
 * Single callback that the input dialog calls when its confirm button is clicked.
 */
package com.torvivia.qms.fm.view;

public interface OnConfirmListener {

	/**
	 * 确认时的回调
	 */
	public void onConfirm();
}
