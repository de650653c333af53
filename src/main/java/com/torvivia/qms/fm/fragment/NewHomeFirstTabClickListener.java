package com.torvivia.qms.fm.fragment;

import android.view.View;
import android.widget.Button;

class NewHomeFirstTabClickListener implements View.OnClickListener {
    final NewHomeFragment fragment;
    final Button firstButton, secondButton;

    NewHomeFirstTabClickListener(final NewHomeFragment aFragment, final Button aFirstButton,
            final Button aSecondButton) {
        fragment = aFragment;
        firstButton = aFirstButton;
        secondButton = aSecondButton;
    }

    @Override
    public void onClick(View v) {
        // Switches to tab 1 (hot) and marks the first button selected and the second not, so only one
        // looks selected.
        fragment.switchTab(1);
        firstButton.setSelected(true);
        secondButton.setSelected(false);

    }
}
