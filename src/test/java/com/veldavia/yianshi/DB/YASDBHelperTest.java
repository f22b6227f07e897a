/*
 * Checks that users saved through separate calls to saveYASUsers all stay in the store. A lookup
 * by HX user name ignores case. Saving the same user id again replaces its nickname instead of
 * adding a row, so the full list ends with two users.
 */
package com.veldavia.yianshi.DB;

import android.content.Context;

import com.easemob.db.DbOpenHelper;
import com.veldavia.yianshi.DB.Model.YASUserInfoWithHXUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class YASDBHelperTest {

    /**
     * Runs before and after each test, so no open database is carried from one test to the next.
     */
    @Before
    @After
    public void closeDb() {
        DbOpenHelper.getInstance(RuntimeEnvironment.getApplication()).closeDB();
    }

    /**
     * Builds a user whose user name is "1380000000" plus the id, e.g. id 2 gives 13800000002; only
     * id 2 is marked as a vendor.
     */
    private static YASUserInfoWithHXUser user(int id, String hxUserName, String nickName) {
        YASUserInfoWithHXUser user = new YASUserInfoWithHXUser();
        user.setYasUserId(id);
        user.setHxUserName(hxUserName);
        user.setYasUserName("1380000000" + id);
        user.setNickName(nickName);
        user.setIsVendor(id == 2);
        return user;
    }

    /** Users saved in two batches (login, then contact sync) are both found by their HX name. */
    @Test
    public void usersOfEveryBatchAreFoundByHxName() {
        Context context = RuntimeEnvironment.getApplication();
        YASDBHelper.saveYASUsers(context, Collections.singletonList(user(1, "alice=", "Alice")));
        YASDBHelper.saveYASUsers(context, Collections.singletonList(user(2, "bob=", "Bob")));
        YASDBHelper.saveYASUsers(context, Collections.singletonList(user(2, "bob=", "Bobby")));

        // Looks up a lower-case name in upper case, so a match shows that the lookup ignores case.
        YASUserInfoWithHXUser alice = YASDBHelper.getYasUserByHXUserName(context, "ALICE=");
        assertEquals(1, alice.getYasUserId());
        assertEquals("Alice", alice.getNickName());
        YASUserInfoWithHXUser bob = YASDBHelper.getYasUserByHXUserName(context, "bob=");
        assertEquals("Bobby", bob.getNickName());
        assertTrue(bob.isVendor());
        // Three saves but two ids: bob's second save replaced the first.
        assertEquals(2, YASDBHelper.getYasUsers(context).size());
    }
}
