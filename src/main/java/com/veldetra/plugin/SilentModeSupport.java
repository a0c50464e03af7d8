/*
 * Cordova plugin that reports whether the device ringer is set to silent or vibrate. It handles
 * only the "isInSilentMode" action and replies 1 or 0, and any other action returns false.
 */
package com.veldetra.plugin;

import android.content.Context;
import android.media.AudioManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class SilentModeSupport extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (action.equals("isInSilentMode")) {
            try {
                callbackContext.success(isInSilentMode() ? 1 : 0);
                return true;
            } catch (Exception e) {
                // On failure the exception message goes to the error callback, and false is
                // returned.
                callbackContext.error(e.getMessage());
                return false;
            }
        }
        return false;
    }

    private boolean isInSilentMode() {
        AudioManager audioManager = (AudioManager) cordova.getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Vibrate mode also counts as silent here, so the plugin replies 1 for either mode.
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT || audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
    }
}
