package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Dialog;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.security.Permission;

@RunWith(FreshProcessTestRunner.class)
public class AppExitPromptTest {

    /** Stands for the process's end: System.exit throws instead, with its status. */
    static class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void backOnTheRootScreenAsksFirstAndExitEndsTheApp() throws Exception {
        try (Phone phone = new Phone()) {
            RegistrationActivity root = (RegistrationActivity) phone.open(RegistrationActivity.class);
            root.onBackPressed();
            phone.settle();
            phone.dialog().findViewById(R.id.btn_no).performClick();
            phone.settle();
            assertNull(phone.dialog());
            assertFalse(root.isFinishing());

            root.onBackPressed();
            phone.settle();
            Dialog prompt = phone.dialog();
            SecurityManager before = System.getSecurityManager();
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkExit(int status) {
                    throw new Exit(status);
                }

                @Override
                public void checkPermission(Permission permission) {
                }
            });
            try {
                prompt.findViewById(R.id.btn_exit_app).performClick();
                fail("the app did not end");
            } catch (Exit exit) {
                assertEquals(0, exit.status);
            } finally {
                System.setSecurityManager(before);
            }
        }
    }
}
