/*
 * Inflates the footer layout and keeps references to its content, progress bar and hint text.
 * setState switches between the last two, the margin pair reads and writes the content's bottom
 * margin, and hide and show zero or restore the content's height.
 */
package com.torvivia.qms.fm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvivia.qms.fm.R;

/**
 * Load-more footer of the list engine. States: 0 normal, 1 ready to load (pulled past the
 * threshold), 2 loading. The bottom margin is how far the list is pulled up past its end.
 */
public class DefaultFooter extends LinearLayout {
	private View contentView;
	private View progressBar;
	private TextView hintText;

	public DefaultFooter(Context context) {
		super(context);
		// The layout is inflated with a null root, so its own root params are dropped; width and
		// height are set explicitly after adding it.
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintText = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}

	public void setState(int state) {
		// 加载中只显示进度条，其他状态显示提示文字
		if (state == 2) {
			hintText.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.INVISIBLE);
			hintText.setVisibility(View.VISIBLE);
			// Any state other than 1 and 2, not only 0, shows the normal hint.
			hintText.setText(state == 1 ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
		}
	}

	public void setBottomMargin(int height) {
		// A negative height is ignored and the previous margin stays in place.
		if (height < 0)
			return;
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * hide footer when disable pull load more
	 */
	public void hide() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		// Height 0 collapses the content, so the footer takes no space while its views keep their
		// state.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	/**
	 * show footer
	 */
	public void show() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}
}
