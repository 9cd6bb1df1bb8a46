/*
 * Checks which dividers CameraExpandableAdapter shows on child rows, using one group with a single
 * camera and one group with three. dividers builds a child view and encodes its holder's top,
 * bottom and full-width dividers as a three-digit string, so each assertion reads as a pattern
 * such as 010.
 */
package com.torderel.iboxcamera.adapter;

import android.view.View;

import com.renvivo.sdk.RenvivoCamera;
import com.renvivo.sdk.RenvivoNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CameraExpandableAdapterTest {

    /**
     * Only Name is set on each camera, and it is unique per index.
     */
    private static List<RenvivoCamera> cameras(int count) {
        List<RenvivoCamera> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            RenvivoCamera camera = new RenvivoCamera();
            camera.Name = "cam" + i;
            list.add(camera);
        }
        return list;
    }

    /** top, bottom and full-width dividers of a child, as visible (1) or gone (0). */
    private static String dividers(CameraExpandableAdapter adapter, int group, int child) {
        // A null convertView forces a fresh view on each call. The holder is read from the view's
        // tag, so the adapter must tag every child view with its CameraChildViewHolder.
        CameraChildViewHolder holder = (CameraChildViewHolder) adapter.getChildView(group, child, false, null, null).getTag();
        return "" + (holder.topDivider.getVisibility() == View.VISIBLE ? 1 : 0)
                + (holder.bottomDivider.getVisibility() == View.VISIBLE ? 1 : 0)
                + (holder.fillDivider.getVisibility() == View.VISIBLE ? 1 : 0);
    }

    @Test
    public void onlyTheLastChildOfAGroupGetsTheFullWidthDivider() {
        RenvivoNode single = new RenvivoNode();
        single.Key = "single";
        RenvivoNode three = new RenvivoNode();
        three.Key = "three";
        Map<String, List<RenvivoCamera>> children = new HashMap<>();
        children.put("single", cameras(1));
        children.put("three", cameras(3));
        CameraExpandableAdapter adapter = new CameraExpandableAdapter();
        // Children are looked up by each node's Key, so the map keys must match single and three.
        adapter.setData(List.of(single, three), children);

        // A group's only child shows just the full-width divider (001). In the three-child group,
        // the first two children show only the bottom divider (010) and the last shows the
        // full-width one (001). No child shows the top divider.
        assertEquals("001", dividers(adapter, 0, 0));
        assertEquals("010", dividers(adapter, 1, 0));
        assertEquals("010", dividers(adapter, 1, 1));
        assertEquals("001", dividers(adapter, 1, 2));
    }
}
