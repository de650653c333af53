package com.torvivia.qms.fm.fragment;

import android.view.View;
import android.widget.Button;

class NewHomeSecondTabClickListener implements View.OnClickListener {
    final NewHomeFragment fragment;
    final Button firstButton, secondButton;

    NewHomeSecondTabClickListener(final NewHomeFragment aFragment, final Button aFirstButton,
            final Button aSecondButton) {
        fragment = aFragment;
        firstButton = aFirstButton;
        secondButton = aSecondButton;
    }

    @Override
    public void onClick(View v) {
        // Switches to tab 0 (latest) and marks the second button selected and the first not, so only one
        // looks selected.
        fragment.switchTab(0);
        firstButton.setSelected(false);
        secondButton.setSelected(true);

    }
}
