/*
 * Checks EventManager's handler bookkeeping: adding the same Handler twice yields one delivery,
 * and a removed Handler gets none. The recorder handlers append each message's event, wparam and
 * lparam bundle ints as "name:event/wparam/lparam" to one shared list.
 */
package com.renvivo.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {

    private final List<String> received = new ArrayList<>();

    private Handler recorder(String name) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(name + ":" + msg.getData().getInt("event") + "/" + msg.getData().getInt("wparam") + "/" + msg.getData().getInt("lparam"));
            }
        };
    }

    @Test
    public void aHandlerAddedTwiceGetsAnEventOnceAndARemovedOneNone() {
        EventManager events = new EventManager();
        Handler twice = recorder("twice");
        Handler removed = recorder("removed");
        events.addHandler(twice);
        events.addHandler(twice);
        events.addHandler(removed);
        events.removeHandler(removed);

        events.callback(771, 1026, 7);
        // Idling the main looper delivers whatever callback sent before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The entry 771/1026/7 shows that the three callback arguments land under the event,
        // wparam and lparam keys in that order.
        assertEquals(List.of("twice:771/1026/7"), received);
    }
}
