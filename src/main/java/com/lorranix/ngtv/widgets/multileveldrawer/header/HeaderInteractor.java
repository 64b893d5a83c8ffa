package com.lorranix.ngtv.widgets.multileveldrawer.header;

/**
 * Control of the drawer header: title, arrow, back button, margin and click listeners.
 */
public interface HeaderInteractor {

    void setTitle(String title);

    void setTitle(int title);

    void showArrowLeft();

    void showArrowRight();

    void setRightMargin(int pixels);

    void setOnHeaderViewClickListener(HeaderClickListener headerClickListener);

    void showBackButton();

    void hideBackButton();

    /**
     * The header's navigation arrow closes the drawer, so an arrow click is reported as
     * onCloseClick unless a listener handles the arrow itself.
     */
    interface HeaderClickListener {
        void onBackClick();

        default void onCloseClick() {
        }

        default void onArrowClick() {
            onCloseClick();
        }
    }
}
