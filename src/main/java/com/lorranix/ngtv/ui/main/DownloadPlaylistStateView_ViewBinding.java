/*
 * Binds ten child views of a download-playlist state view into its fields and later clears them
 * again. The constructor looks up each view by resource id inside source and casts it to the
 * declared widget type. unbind() nulls every field and then refuses any further call, so each
 * instance supports a single bind and unbind cycle.
 */
package com.lorranix.ngtv.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.in.wifihouse.tv.R;

public final class DownloadPlaylistStateView_ViewBinding implements Unbinder {
    private DownloadPlaylistStateView target;

    public DownloadPlaylistStateView_ViewBinding(DownloadPlaylistStateView target, View source
    ) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the quoted field when the id is
        // absent from source or the view has another type, so the layout must contain all ten ids.
        target.ivError = Utils.findRequiredViewAsType(source, R.id.error_view_iv_error, "field 'ivError'", ImageView.class);
        target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.error_view_tv_error_msg, "field 'tvErrorMsg'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.error_view_progress_bar, "field 'progressBar'", ProgressBar.class);
        target.btnAction = Utils.findRequiredViewAsType(source, R.id.error_view_btn_error_view_action, "field 'btnAction'", Button.class);
        target.llContainerCompany = Utils.findRequiredViewAsType(source, R.id.error_view_container_company, "field 'llContainerCompany'", LinearLayout.class);

        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_company_phone, "field 'tvPhone'", TextView.class);
        target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_company_url, "field 'tvUrl'", TextView.class);

        target.tvIp = Utils.findRequiredViewAsType(source, R.id.tv_format_ip, "field 'tvIp'", TextView.class);
        target.tvUniq = Utils.findRequiredViewAsType(source, R.id.tv_format_uniq, "field 'tvUniq'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and this.target is cleared first, so a second unbind()
        // sees null and throws instead of clearing the same view's fields again.
        DownloadPlaylistStateView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivError = null;
        target.tvErrorMsg = null;
        target.progressBar = null;
        target.btnAction = null;
        target.llContainerCompany = null;

        target.tvCompanyName = null;
        target.tvPhone = null;
        target.tvUrl = null;

        target.tvIp = null;
        target.tvUniq = null;
    }
}
