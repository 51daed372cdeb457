package com.unity3d.player;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * What the tests share: the app's clock is moved through the default time zone, to a Monday
 * 10:00 unless a test sets another, so that the play-time limit acts the same on every day.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void monday() {
        setClock(Calendar.MONDAY, 10, 0);
    }

    @After
    public void restoreClock() {
        TimeZone.setDefault(zone);
    }

    static void setClock(int dayOfWeek, int hour, int minute) {
        long now = System.currentTimeMillis();
        Calendar at = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        at.setTimeInMillis(now);
        at.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        // The gap between the wanted UTC time and now becomes the zone's offset. For example, from
        // Wednesday 08:00 UTC, Monday 10:00 of that week gives -46 hours.
        TimeZone.setDefault(new SimpleTimeZone((int) (at.getTimeInMillis() - now), "test"));
    }
}
