package com.eltanix.home;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.eltanix.ElasTestCase;
import com.eltanix.R;
import com.eltanix.wurequest.client.PartArmState;

import org.junit.Test;

public class HomeActivityTest extends ElasTestCase {

    @Test
    public void armTurnsEveryPartitionArmed() {
        login();
        HomeActivity home = start(HomeActivity.class, null);
        assertEquals(home.getString(R.string.SystemPanelDisarmedStatusText), ((TextView) home.findViewById(R.id.partition_item_title)).getText().toString());
        home.findViewById(R.id.home_arm_btn).performClick();
        waitFor(() -> home.getString(R.string.SystemPanelArmedStatusText).equals(((TextView) home.findViewById(R.id.partition_item_title)).getText().toString()));
        assertEquals(PartArmState.PartArmStateCode.AwayArm, serverState().Partitions.get(1).ArmedState.code);
    }
}
