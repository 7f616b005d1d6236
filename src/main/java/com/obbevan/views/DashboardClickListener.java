/*
 * Routes taps on the dashboard's feature views to the screens they open. onClick reads the tapped
 * view's id, builds an explicit Intent for the matching activity class and starts it through the
 * stored DashboardMain. An id with no matching case falls through the switch and does nothing. The
 * listener keeps no state beyond the dashboard reference.
 */
package com.obbevan.views;

import android.content.Intent;
import android.view.View;

import com.obbevan.R;
import com.obbevan.calculator.ApertureFinder;
import com.obbevan.calculator.DistanceFinderPro;
import com.obbevan.calculator.ExposureZonePowerLevelFinderPro;
import com.obbevan.calculator.IsoFinderPro;
import com.obbevan.calculator.PowerFinderPro;

class DashboardClickListener implements View.OnClickListener {

    final DashboardMain dashboard;

    DashboardClickListener(DashboardMain dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        Intent i;
        int id = v.getId();

        // Cases are not in id order: feature_5 opens the ISO finder and feature_4 opens the
        // exposure zone finder, so check the layout ids before reordering or adding cases.
        switch (id) {
            case R.id.feature_1:
                i = new Intent(v.getContext(), DistanceFinderPro.class);
                dashboard.startActivity(i);
                break;
            case R.id.feature_2:
                i = new Intent(v.getContext(), ApertureFinder.class);
                dashboard.startActivity(i);
                break;
            case R.id.feature_3:
                i = new Intent(v.getContext(), PowerFinderPro.class);
                dashboard.startActivity(i);
                break;
            case R.id.feature_5:
                i = new Intent(v.getContext(), IsoFinderPro.class);
                dashboard.startActivity(i);
                break;
            case R.id.feature_4:
                i = new Intent(v.getContext(), ExposureZonePowerLevelFinderPro.class);
                dashboard.startActivity(i);
                break;
            case R.id.feature_6:
                i = new Intent(dashboard, StrobeList.class);
                dashboard.startActivity(i);
                break;
            case R.id.feature_7:
                i = new Intent(dashboard, Prefs.class);
                dashboard.startActivity(i);
                break;
        }
    }

}
