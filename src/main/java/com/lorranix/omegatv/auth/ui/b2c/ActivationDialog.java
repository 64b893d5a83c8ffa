/*
 * Wraps one AlertDialog built from a custom layout and changes its views in place for each
 * message, error, loading or image state. The constructor inflates the layout and looks up every
 * view once. The same dialog object is then reused across bind, showLoading and showImage, and
 * each of these ends by showing it. bind reads a DialogBundle to set the title, the message, up to
 * two buttons with callbacks, optional company info and error details. A call does not reset every
 * view the previous call changed, so what is displayed depends on the order of calls.
 */
package com.lorranix.omegatv.auth.ui.b2c;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.lorranix.omegatv.auth.ui.R;

public class ActivationDialog {

    Context context;
    ConstraintLayout exitZone;
    ConstraintLayout infoZone;
    TextView headView;
    TextView messageView;
    TextView uniqView;
    TextView companyNameView;
    TextView companyPhoneView;
    TextView companyWebView;


    TextView noButton;
    TextView okButton;
    ImageView imageView;
    ProgressBar progressBar;
    ProgressBar progressButton;
    View dialogView;
    Dialog dialog;

    String message = "";

    public ActivationDialog(String message, Context context) {
        // The cast requires the Context to be an Activity; any other Context throws
        // ClassCastException before anything is built.
        Activity activity = (Activity) context;
        this.context = context;
        this.message = message;
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(activity);
        // Inflated with a null parent because the AlertDialog supplies the container once the view
        // is set.
        dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_custom_view, null);
        exitZone = dialogView.findViewById(R.id.dialog_exit);
        headView = dialogView.findViewById(R.id.dialog_head);
        imageView = dialogView.findViewById(R.id.dialog_image);

        messageView = dialogView.findViewById(R.id.dialog_message);
        infoZone = dialogView.findViewById(R.id.info_zone);
        uniqView = dialogView.findViewById(R.id.uniq);
        companyNameView = dialogView.findViewById(R.id.company_name);
        companyPhoneView = dialogView.findViewById(R.id.company_phone);
        companyWebView = dialogView.findViewById(R.id.company_web);
        okButton = dialogView.findViewById(R.id.dialog_ok);
        noButton = dialogView.findViewById(R.id.dialog_no);
        progressBar = dialogView.findViewById(R.id.progress_bar);
        progressButton = dialogView.findViewById(R.id.progress_bar_button);


        builder.setView(dialogView);
        // The constructor's message becomes the initial title; bind later overwrites or hides it.
        headView.setText(message);

        dialog = builder.create();
        // Touching outside does not close the dialog, but the back key still can, because
        // setCancelable keeps its default.
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


    }

    public void show() {
        // Dismissing first lets the same dialog be shown again after each rebind.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog.show();
    }


    public void bind(final DialogBundle bundle) {
        // Buttons and the button spinner are reset first because an earlier bind, such as one with
        // error code 752, may have hidden OK and shown the spinner.
        okButton.setVisibility(View.VISIBLE);
        noButton.setVisibility(View.VISIBLE);
        progressButton.setVisibility(View.GONE);
        messageView.setText(bundle.getMessage());

        // A null or empty title hides the header: "" gives GONE, while "Login" sets that text and
        // makes the header VISIBLE.
        if (bundle.getTitle() != null) {
            if (bundle.getTitle().equals("")) {
                headView.setVisibility(View.GONE);
            } else {
                headView.setText(bundle.getTitle());
                headView.setVisibility(View.VISIBLE);
            }
        } else {
            headView.setVisibility(View.GONE);
        }


        if (bundle.getPositiveButton() != null) {
            okButton.setVisibility(View.VISIBLE);
            okButton.setText(bundle.getPositiveButton().getFirst());
            // The pair's first item is the label and the second is the callback, which runs before
            // the dialog is dismissed.
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bundle.getPositiveButton().getSecond().invoke();
                    dismiss();
                }
            });
        } else {
            okButton.setVisibility(View.GONE);
        }

        if (bundle.getNegativeButton() != null) {
            noButton.setText(bundle.getNegativeButton().getFirst());
            // When a negative button is given, it takes the initial focus.
            noButton.requestFocus();
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bundle.getNegativeButton().getSecond().invoke();
                    dismiss();
                }
            });
        } else {
            noButton.setVisibility(View.GONE);

            // With neither button given, OK falls back to the dialog_seen label and cancels the
            // dialog instead of dismissing it.
            if (bundle.getPositiveButton() == null) {
                okButton.setText(context.getResources().getString(R.string.dialog_seen));
                okButton.setVisibility(View.VISIBLE);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivationDialog.this.cancel();
                    }
                });
            }
            okButton.requestFocus();
        }

        // Shown only when both the info and its company exist. Only the first phone is used, so
        // getPhones() must hold at least one entry. Nothing here hides the zone again, so it stays
        // visible on later binds.
        if (bundle.getInfo() != null && bundle.getInfo().getCompany() != null && bundle.getInfo().getCompany() != null) {
            infoZone.setVisibility(View.VISIBLE);
            uniqView.setText("UNIQ  - " + bundle.getInfo().getUniq());
            companyNameView.setText(bundle.getInfo().getCompany().getName());
            companyPhoneView.setText(bundle.getInfo().getCompany().getPhones()[0]);
            companyWebView.setText(bundle.getInfo().getCompany().getUrl());

            uniqView.setVisibility(View.VISIBLE);
            companyNameView.setVisibility(View.VISIBLE);
            companyPhoneView.setVisibility(View.VISIBLE);
            companyWebView.setVisibility(View.VISIBLE);
        }

        if (bundle.getError() != null) {
            // Code 752 sets the attention title, keeps the bundle message and swaps the OK button
            // for the spinner. Any other code gives a title such as "Failed (500)" with the
            // error's own message.
            if (bundle.getError().getCode() == 752) {
                headView.setText(R.string.dialog_attention);
                messageView.setText(bundle.getMessage());
                okButton.setVisibility(View.GONE);
                progressButton.setVisibility(View.VISIBLE);


            } else {
                headView.setText(bundle.getError().getTitle() + " (" + bundle.getError().getCode() + ")");
                messageView.setText(bundle.getError().getMessage());
            }

            // Only the zone and the uniq line are made visible here; the company lines keep
            // whatever state they had before.
            if (bundle.getError().getUniq() != null) {
                infoZone.setVisibility(View.VISIBLE);
                uniqView.setText("UNIQ  - " + bundle.getError().getUniq());
                uniqView.setVisibility(View.VISIBLE);
            }

        }
        // bind always ends by showing, so show(DialogBundle) and showDialog need no further step.
        show();


    }


    /** Binds the bundle and shows the dialog. */
    public void show(DialogBundle bundle) {
        bind(bundle);
    }

    /**
     * Same effect as show(DialogBundle).
     */
    public void showDialog(DialogBundle bundle) {
        bind(bundle);
    }

    public void closeDialog() {
        // Unlike dismiss(), this does nothing when the dialog is not showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void cancel() {
        // Dialog.cancel runs any cancel listener before it dismisses; the default seen button uses
        // this path.
        dialog.cancel();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void showLoading() {
        // The header and negative button are hidden and OK becomes a plain dismiss button.
        // hideLoading does not restore them; a later bind restores the buttons, and the header too
        // when a title is given.
        progressBar.setVisibility(View.VISIBLE);
        headView.setVisibility(View.GONE);
        noButton.setVisibility(View.GONE);
        okButton.setVisibility(View.VISIBLE);
        okButton.setText(context.getResources().getString(R.string.cancel));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        show();
    }

    public void hideLoading() {
        // INVISIBLE keeps the spinner's layout space, so the rest of the dialog does not shift.
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * image is a drawable resource id, and a null Integer fails when it is unboxed. Both buttons
     * keep the labels and listeners an earlier call gave them.
     */
    public void showImage(String message, Integer image) {
        okButton.setVisibility(View.VISIBLE);
        noButton.setVisibility(View.VISIBLE);
        messageView.setText(message);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(image);
        // Copies the constraints of the exitZone layout, moves only the top edge of the message
        // and applies the result back, so the message sits 10 pixels below the image.
        final ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(exitZone);
        constraintSet.connect(R.id.dialog_message, ConstraintSet.TOP, R.id.dialog_image, ConstraintSet.BOTTOM, 10);
        constraintSet.applyTo(exitZone);
        show();
    }

    public void onError(Throwable e) {

    }

}
