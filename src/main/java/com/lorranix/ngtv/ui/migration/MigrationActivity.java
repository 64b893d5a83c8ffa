/*
 * Activity whose injection hook does nothing, so no dependencies are injected into it.
 */
package com.lorranix.ngtv.ui.migration;

import com.lorranix.ngtv.di.application.AppComponent;
import com.lorranix.ngtv.ui.activity.BaseActivity;

public class MigrationActivity extends BaseActivity {
    @Override
    public void injectActivity(AppComponent appComponent) {
    }
}
