package com.veldavia.yianshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * 清单与应用资源能加载: 应用类、应用名字符串、启动界面。
 */
@RunWith(RobolectricTestRunner.class)
public class BuildResourcesTest {

    @Test
    public void manifestAndResourcesLoad() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.veldavia.yianshi.application.YASApplication", app.getClass().getName());

        String appName = app.getString(R.string.app_name);
        assertFalse(appName.isEmpty());
        PackageManager pm = app.getPackageManager();
        assertEquals(appName, pm.getApplicationLabel(app.getApplicationInfo()).toString());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = pm.queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        assertEquals("com.veldavia.yianshi.StartupActivity", found.get(0).activityInfo.name);
    }
}
