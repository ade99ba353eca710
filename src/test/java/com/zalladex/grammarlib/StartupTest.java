/*
 * Checks start-up work against a ServerStandIn on port 8765: the parent-connect post, the stored
 * server and aggregate info, and a still-locked product with key K1 stored. After the server
 * stops, it checks the streak alarm, the notification channel, one reminder notification and an
 * empty plan table. A second test runs ServerInfoManager with no server and expects only onError.
 */
package com.zalladex.grammarlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;

import com.zalladex.grammarlib.config.ActivationKeyManager;
import com.zalladex.grammarlib.config.ProdManager;
import com.zalladex.grammarlib.config.streak.NotificationHelper;
import com.zalladex.grammarlib.config.streak.StreakReminderReceiver;
import com.zalladex.grammarlib.db.DBHelper;
import com.zalladex.grammarlib.model.TestAggrInfo;
import com.zalladex.grammarlib.net.AbstractServerInfoManager;
import com.zalladex.grammarlib.net.DataSyncManager;
import com.zalladex.grammarlib.net.ServerInfoManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.ServerStandIn;

public class StartupTest extends AppTestBase {

    @Test
    public void startupTasksWithTheServer() throws Exception {
        ServerStandIn server = new ServerStandIn(8765);
        try {
            // With no code stored yet, sync sends nothing.
            DataSyncManager.getInstance().sync4ParentConnect();
            assertTrue(server.progress.isEmpty());
            prefs().set(DataSyncManager.PREF_PARENT_CONNECT_CODE, "P1");
            prefs().set(ActivationKeyManager.PREF_ACTIVATION_KEY, "K1");
            start(new Intent());
            // Waits up to 10 s for start-up to post progress for P1; with no launched tests and an
            // empty plan, the body is "tests=0\nplan=".
            assertTrue(waitFor(() -> server.progress.containsKey("P1"), 10000));
            assertEquals("tests=0\nplan=", server.progress.get("P1"));
            // The info answer echoes the app query and the number of posts held at that moment,
            // here 0, so the info request came before the progress post.
            assertEquals("app=com.zalladex.grammarlib;posts=0", prefs().get(ServerInfoManager.PREF_SERVER_INFO));
            assertEquals("tests=0", prefs().get(TestAggrInfo.PREF_AGGR_INFO));
            assertFalse(ProdManager.hasFullProduct());
        } finally {
            server.stop();
        }
        Context c = RuntimeEnvironment.getApplication();
        assertNotNull(shadowOf(c.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
        NotificationManager notifications = c.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel(NotificationHelper.CHANNEL_STREAK));
        // Firing the reminder receiver directly posts one notification.
        new StreakReminderReceiver().onReceive(c, new Intent());
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(0, DatabaseUtils.queryNumEntries(DBHelper.getInstance().getReadableDatabase(), "test_plan_test"));
    }

    @Test
    public void serverInfoErrorWithoutTheServer() {
        // result[0] records onReceived and result[1] records onError.
        boolean[] result = new boolean[2];
        ServerInfoManager manager = new ServerInfoManager(RuntimeEnvironment.getApplication());
        manager.setOnServerInfoReceivedListener(new AbstractServerInfoManager.OnServerInfoReceivedListener() {
            public void onReceived() { result[0] = true; }

            public void onError() { result[1] = true; }
        });
        manager.synchronize();
        assertArrayEquals(new boolean[]{false, true}, result);
        // A failed call stores nothing.
        assertNull(prefs().get(ServerInfoManager.PREF_SERVER_INFO));
    }
}
