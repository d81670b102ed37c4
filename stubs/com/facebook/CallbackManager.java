package com.facebook;

import android.content.Intent;

/**
 * Stand-in for Facebook's SDK CallbackManager: the stand-in's login and share answer their
 * callbacks directly, so no activity result is Facebook's.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
