/*
 * Handler tied to a PlayerService whose handleMessage only calls the base implementation, so
 * messages sent to it have no effect.
 */
package com.torvivia.qms.fm.service;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler {

    ServiceHandler(PlayerService playerService) {
        service = playerService;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
    }

    final PlayerService service;
}
