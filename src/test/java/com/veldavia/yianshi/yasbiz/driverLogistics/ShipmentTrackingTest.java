package com.veldavia.yianshi.yasbiz.driverLogistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.yasbiz.driverLogistics.broadcast.SyncBroadcast;
import com.veldavia.yianshi.yasbiz.driverLogistics.controller.TrackLocationDBCtrl;
import com.veldavia.yianshi.yasbiz.driverLogistics.fragment.LogisticsOrderDetailFragment;
import com.veldavia.yianshi.yasbiz.driverLogistics.fragment.LogisticsStatementFragment;
import com.veldavia.yianshi.yasbiz.driverLogistics.service.LocationService;
import com.veldavia.yianshi.yasbiz.driverLogistics.service.ShipmentTrackService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.concurrent.TimeUnit;

/**
 * Background tracking of a taken ticket: the service YASApplication starts, the start-timing broadcast, the
 * location service fed by the host's LocationManager, the local table, the batch upload, the 20 s alarm and the
 * distance the server then counts.
 */
@RunWith(RobolectricTestRunner.class)
public class ShipmentTrackingTest {

    private Application app;

    @Before
    public void setUp() {
        DriverLogisticsActivityTest.startAsDriver();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void fixesAreStoredUploadedAndCountedInTheDistance() throws Exception {
        // the tracking service YASApplication started, running
        ServiceController<ShipmentTrackService> tracker = Robolectric.buildService(ShipmentTrackService.class,
                nextStartedService(ShipmentTrackService.class)).create().startCommand(0, 1);

        // the driver takes the ticket: timing starts, the location service is asked to track it
        DriverLogisticsActivity acty = DriverLogisticsActivityTest.open(com.veldavia.yianshi.yasbiz.driverLogistics.fragment.DriverLogisticsActivityFragment.class);
        DriverLogisticsActivityTest.typeNumber(acty, "000007-894");
        DriverLogisticsActivityTest.awaitScreen(acty, LogisticsOrderDetailFragment.class);
        Intent start = nextStartedService(LocationService.class);
        assertEquals(201, start.getIntExtra(LocationService.INTENT_KEY_SHIPMENTTRACKID, 0));
        ServiceController<LocationService> locator = Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);

        // the 20 s alarm restarts the location service through MyWakefulReceiver with the same ticket
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(20000, alarm.interval);
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent again = nextStartedService(LocationService.class);
        assertEquals(201, again.getIntExtra(LocationService.INTENT_KEY_SHIPMENTTRACKID, 0));
        locator.withIntent(again).startCommand(0, 2);

        // 12 GPS fixes, 5 s apart, ~111 m apart: a full batch of 10 is uploaded while timing runs
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < 12; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(30.500 + i * 0.001);
            fix.setLongitude(114.400);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        }
        assertTrue(AppDriver.await(() -> StubServer.table("shipmentLocations").size() == 10
                && TrackLocationDBCtrl.getAllShipmentLocaList(app).size() == 2, 8000));

        // timing ends: tracking stops and what is left is uploaded
        SyncBroadcast.sendEndTimingTimingBroadcast(app);
        assertTrue(AppDriver.await(() -> StubServer.table("shipmentLocations").size() == 12
                && TrackLocationDBCtrl.getAllShipmentLocaList(app).isEmpty(), 8000));
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // the statement of the unloaded ticket shows the distance of the uploaded path (11 x 111 m)
        DriverLogisticsActivityTest.setTrack(10003);
        DriverLogisticsActivity again2 = DriverLogisticsActivityTest.open(LogisticsOrderDetailFragment.class);
        again2.findViewById(R.id.btnTakeOrderView).performClick();
        DriverLogisticsActivityTest.awaitScreen(again2, LogisticsStatementFragment.class);
        assertTrue(AppDriver.await(() -> "1.22".equals(((TextView) again2.findViewById(R.id.txtDistanceView)).getText().toString()), 5000));
        tracker.destroy();
    }

    /** The last start of the given service the app asked for. */
    private Intent nextStartedService(Class<?> service) {
        Intent found = null;
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(service.getName())) {
                found = i;
            }
        }
        assertNotNull(service.getSimpleName(), found);
        return found;
    }
}
