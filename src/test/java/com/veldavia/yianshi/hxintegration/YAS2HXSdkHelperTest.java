package com.veldavia.yianshi.hxintegration;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.db.DbOpenHelper;
import com.easemob.domain.User;
import com.veldavia.yianshi.application.YASApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class YAS2HXSdkHelperTest {

    /** Contacts come back from the local DB, which an earlier test may have filled: start from a fresh one. */
    @Before
    public void freshDb() {
        DbOpenHelper.getInstance(RuntimeEnvironment.getApplication()).closeDB();
    }

    /**
     * Logout ends the chat session, forgets the password and the contacts, keeps the HX id (the
     * login screen pre-fills the user from it) and then calls the callback.
     */
    @Test
    public void logoutClearsSessionButKeepsUserName() {
        YASApplication app = (YASApplication) RuntimeEnvironment.getApplication();
        EMChatManager.getInstance().login("alice", "secret", null);
        app.setUserName("alice");
        app.setPassword("secret");
        app.setContactList(Collections.singletonMap("bob", new User("bob")));

        final boolean[] called = {false};
        app.logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                called[0] = true;
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });

        assertTrue(called[0]);
        assertEquals("", EMChatManager.getInstance().getCurrentUser());
        assertNull(app.getPassword());
        assertEquals("alice", app.getUserName());
        assertTrue(app.getContactList().isEmpty());
        app.logout(null);
    }
}
