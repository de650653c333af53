/*
 * Carries an error returned by the API, with its code, message, HTTP status and retry delay, and
 * turns the code into a localized message.
 */
package com.torvivia.net.json.objects;

import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.App;

public class ApiError implements Item {
    /**
     * Starts at -1000, which matches no case in getMessage, so an error whose code is never set
     * gets the default string.
     */
    public int errorCode = -1000;
    public String message;
    public int httpStatus;
    public int retryDelay;

    /**
     * Reads the text from the App singleton's string resources by errorCode, not from the message
     * field; any code other than 0 and 22004 to 22008 falls to the default resource.
     */
    public String getMessage() {
        String message = "";
        switch (errorCode) {
            case 0:
                message = App.getInstance().getString(2131296402);
                break;
            case 22004:
                message = App.getInstance().getString(2131296491);
                break;
            case 22005:
                message = App.getInstance().getString(2131296492);
                break;
            case 22006:
                message = App.getInstance().getString(2131296347);
                break;
            case 22007:
                message = App.getInstance().getString(2131296415);
                break;
            case 22008:
                message = App.getInstance().getString(2131296455);
                break;
            default:
                message = App.getInstance().getString(2131296398);
        }

        return message;
    }
}
