/*
 * A FrameLayout panel of playback controls that inflates its layout, binds its child views with
 * ButterKnife and forwards clicks, D-pad keys, touch repeats and seek-bar drags to listener
 * interfaces that are set from outside. Outside code drives its state through the ScreenContract
 * setters: enabling or dimming buttons, swapping icons, writing times and progress, and switching
 * between film and live layouts. The audio and video track buttons share a main-thread Handler
 * that turns a deselected button off after a delay, and together they decide whether the settings
 * button is enabled. One tempPopup slot holds the open track selector, so showing a new selector
 * or calling close() dismisses the old one.
 */
package com.lorranix.ngtv.ui.screen.playback

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.devbrackets.android.exomedia.core.video.multi_language.AudioTrackItem
import com.devbrackets.android.exomedia.core.video.multi_resolution.VideoTrackItem
import com.lorranix.common.extensions.updateMargin
import com.lorranix.messages.ToastMessage
import com.lorranix.ngtv.domain.helpers.EventHelper
import com.lorranix.ngtv.mvp.view.Openable
import com.lorranix.ngtv.ui.screen.ScreenContract
import com.lorranix.ngtv.ui.screen.playback.audioVideoSelector.SelectorPopupWindow
import com.lorranix.ngtv.ui.screen.playback.audioVideoSelector.SelectorUtil
import com.lorranix.ngtv.ui.screen.playback.audioVideoSelector.SelectorView
import com.lorranix.ngtv.ui.screen.playback.audioVideoSelector.mapToDialogSelector
import ua.`in`.wifihouse.tv.R

class PlaybackView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ScreenContract.PlaybackControlView, Openable {

  /**
   * Message codes for mainHandler; separate values let removeMessages cancel the pending turn-off
   * of one track button without touching the other.
   */
  private val FOCUSABLE_OFF_BT_AUDIO = 1
  private val FOCUSABLE_OFF_BT_VIDEO = 2
  /**
   * Delay in milliseconds before a deselected track button is turned off; a selection that arrives
   * within this time cancels the message, so the button never loses focus.
   */
  private val TIMEOUT_FOCUSABLE_OFF = 800L

  // Turns a track button off once its delayed message arrives
  private val mainHandler =
    Handler(Looper.getMainLooper(), Handler.Callback { msg ->
      when (msg.what) {
        FOCUSABLE_OFF_BT_AUDIO -> {
          btSelectAudio.isEnabled = false
          btSelectAudio.isFocusable = false
          // Returning true marks the message as handled, so the Handler's own handleMessage is not
          // called.
          true
        }
        FOCUSABLE_OFF_BT_VIDEO -> {
          btSelectVideo.isEnabled = false
          btSelectVideo.isFocusable = false
          true
        }
        else -> {
          // Any other message code is left to the Handler's default handling.
          false
        }
      }
    })

  @BindView(R.id.playback_bt_settings)
  lateinit var btSettingsPlayback: ImageView
  @BindView(R.id.playback_bt_select_audio)
  lateinit var btSelectAudio: AppCompatButton
  @BindView(R.id.playback_bt_select_video)
  lateinit var btSelectVideo: AppCompatButton
  @BindView(R.id.playback_view_seekbar)
  lateinit var seekBar: CustomSeekBar
  @BindView(R.id.playback_view_tv_start_time)
  lateinit var startTime: TextView
  @BindView(R.id.playback_view_tv_end_time)
  lateinit var endTime: TextView
  @BindView(R.id.playback_view_btn_play_pause)
  lateinit var btnPlayPause: AppCompatImageButton
  @BindView(R.id.playback_view_btn_rewind)
  lateinit var btnRewind: AppCompatImageButton
  @BindView(R.id.playback_view_btn_forward)
  lateinit var btnForward: AppCompatImageButton

  @BindView(R.id.playback_view_btn_live)
  lateinit var btnLive: AppCompatImageButton

  @BindView(R.id.playback_view_btn_next)
  lateinit var btnNext: AppCompatImageButton

  @BindView(R.id.playback_view_btn_previous)
  lateinit var btnPrevious: AppCompatImageButton

  @BindView(R.id.playback_view_btn_block)
  lateinit var btnBlock: AppCompatImageButton

  @BindView(R.id.playback_view_btn_favorite)
  lateinit var btnFavorite: AppCompatImageButton

  @BindView(R.id.playback_view_btn_aspect)
  lateinit var btnAspect: AppCompatImageButton

  @BindView(R.id.playback_view_top_line)
  lateinit var view: View

  /**
   * Looked up with findViewById in init rather than bound, so it is null when the inflated layout
   * has no such id; setUIToFilm and setUIToLive change its bottom margin only when it is present.
   */
  var bottomLinePort: View? = null

  /**
   * Each track flag recomputes enablePlaybackSetting as the OR of both flags. For example, audio
   * false and video true still leaves the settings button enabled.
   */
  private var enableSelectAudio = false
    set(enable) {
      field = enable
      enablePlaybackSetting = enable || enableSelectVideo
    }
  private var enableSelectVideo = false
    set(enable) {
      field = enable
      enablePlaybackSetting = enable || enableSelectAudio
    }
  /**
   * Starts true so that the assignment of false in init gets past the equality guard and really
   * disables and dims the button; after that the guard skips repeated view updates.
   */
  private var enablePlaybackSetting = true
    set(enable) {
      if (field == enable) return
      field = enable
      btSettingsPlayback.isEnabled = enable
      btSettingsPlayback.alpha = if (enablePlaybackSetting) 1.0f else 0.4f
    }

  var anyTouchEventListener: ScreenContract.PlaybackControlView.AnyTouchEventListener? = null

  /**
   * Uses isShown, so this reads false while any ancestor is hidden, even when this view itself is
   * VISIBLE.
   */
  override val isOpened: Boolean
    get() = isShown

  /**
   * True from onStartTrackingTouch until onStopTrackingTouch; only while it is true are user
   * progress changes forwarded.
   */
  var isDragging: Boolean = false

  private var playbackControlListener: ScreenContract.PlaybackControlView.PlaybackControlsListener? = null

  private var channelActionListener: ScreenContract.PlaybackControlView.ChannelActionListener? = null

  private var channelNavigationListener: ScreenContract.PlaybackControlView.ChannelNavigationListener? = null

  private var onStateChangedListener: Openable.OnStateChangedListener? = null

  /**
   * Appended after every start time; init sets it to a slash in portrait, and it stays empty in
   * other orientations.
   */
  private var suffixTimeStartPortrait = ""

  /**
   * Keeps the last error dialog, so showAudioTrackSelectorByError opens no second one while it is
   * still showing.
   */
  private var tempDialogSelectAudioByError: Dialog? = null
  /**
   * The single open track popup; every selector method dismisses it before putting a new one in
   * its place.
   */
  private var tempPopup: PopupWindow? = null

  init {
    // Binding has to come before temporaryDisableButtons and attachListener, because both of them
    // use bound views.
    val rootView = inflate(context, R.layout.playback_view, this)
    ButterKnife.bind(this, rootView)
    temporaryDisableButtons()
    attachListener()
    // Orientation is read once here, so the slash suffix and the full-screen handler follow the
    // orientation at construction time.
    if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
      suffixTimeStartPortrait = "/"
      rootView.findViewById<ImageButton>(com.lorranix.ngtv.R.id.playback_view_btn_full_screen)
          .setOnClickListener { onFullScreenBtnClick() }
    }
    // The settings button starts disabled and dimmed until a track setter reports a selected audio
    // or video track.
    enablePlaybackSetting = false

    bottomLinePort = findViewById(R.id.playback_view_bottom_line)
  }

  @OnClick(R.id.playback_view_btn_previous)
  internal fun onPreviousBtnClick() {
    channelNavigationListener?.onLoadingFinished()
  }

  @OnClick(R.id.playback_view_btn_next)
  internal fun onNextBtnClick() {
    channelNavigationListener?.onLoadingStarted()
  }

  @OnClick(R.id.playback_view_btn_play_pause)
  internal fun onPlayPauseBtnClick() {
    playbackControlListener?.play()
  }

  @OnClick(R.id.playback_view_btn_block)
  internal fun onBlockBtnClick() {
    channelActionListener?.hidePlaceholder()
  }

  @OnClick(R.id.playback_view_btn_favorite)
  internal fun onFavoriteBtnClick() {
    channelActionListener?.showPlaceholder()
  }

  /**
   * The live button calls pause on the playback listener.
   */
  @OnClick(R.id.playback_view_btn_live)
  internal fun onLiveBtnClick() {
    playbackControlListener?.pause()
  }

  @OnClick(R.id.playback_view_btn_aspect)
  internal fun onAspectBtnClick() {
    channelActionListener?.clearPlayback()
  }

  /**
   * The audio button calls mute, the video button calls unmute and the settings button calls
   * toggleFullscreen.
   */
  @OnClick(R.id.playback_bt_select_audio)
  internal fun onSelectAudio() {
    playbackControlListener?.mute()
  }

  @OnClick(R.id.playback_bt_select_video)
  internal fun onSelectVideo() {
    playbackControlListener?.unmute()
  }

  @OnClick(R.id.playback_bt_settings)
  internal fun onClickPlaybackSettings() {
    playbackControlListener?.toggleFullscreen()
  }

  /**
   * Shows the audio tracks in a SelectorPopupWindow anchored to the audio button. The last size
   * argument grows with the track count while the other stays at four items: with 40 px items, 3
   * tracks give 160 and 160, and 6 tracks give 160 and 280.
   */
  override fun showAudioTrackSelector(
    tracks: MutableList<AudioTrackItem>,
    selectItemListener: ScreenContract.PlaybackControlView.ChannelAudioListener
  ) {
    tempPopup?.dismiss()

    val selectorView = SelectorView(context)
    // The 200 ms delayed dismiss reads tempPopup when it runs, so it closes whichever popup is
    // current at that moment.
    selectorView.setDismissCallback { postDelayed({ tempPopup?.dismiss() }, 200) }
    selectorView.setSelectedCallback {
      // An unchecked cast; it throws ClassCastException if the selected item's value is not an
      // AudioTrackItem.
      val track = it.value as AudioTrackItem
      selectItemListener.onEvent(track)
      channelActionListener?.showFormat(track.format)
      tempPopup?.dismiss()
    }
    selectorView.setAnyEventCallback { anyTouchEventListener?.onReady() }
    selectorView.setItems(tracks.mapToDialogSelector().toMutableList())
    val itemHeight = context.resources.getDimensionPixelOffset(R.dimen.height_item_selector_track_dialog)
    tempPopup = SelectorPopupWindow(context, selectorView, itemHeight * 4, itemHeight * (tracks.size + 1))
    tempPopup?.showAsDropDown(btSelectAudio, 0, 0, Gravity.TOP)
  }

  /**
   * Shows the tracks in a modal AlertDialog with an unavailable-track title instead of a popup. It
   * does nothing while an earlier error dialog is still showing, so repeated errors do not stack
   * dialogs, but any open track popup is still dismissed.
   */
  override fun showAudioTrackSelectorByError(
    tracks: MutableList<AudioTrackItem>,
    selectItemListener: ScreenContract.PlaybackControlView.ChannelAudioListener
  ) {
    tempPopup?.dismiss()
    if (tempDialogSelectAudioByError == null || tempDialogSelectAudioByError?.isShowing?.not() == true) {
      // Declared before the callbacks that capture it and assigned after create(). The callbacks
      // run only after show(), so by then they see the created dialog.
      var dialog: AlertDialog? = null
      val onSelected: (AudioTrackItem) -> Unit = { track ->
        selectItemListener.onEvent(track)
        channelActionListener?.showFormat(track.format)
        dialog?.dismiss()
      }
      val selectorView = SelectorView(context)
      selectorView.setDismissCallback { postDelayed({ dialog?.dismiss() }, 200) }
      selectorView.setSelectedCallback { onSelected(it.value as AudioTrackItem) }
      selectorView.setAnyEventCallback { anyTouchEventListener?.onReady() }
      selectorView.setItems(tracks.mapToDialogSelector().toMutableList())

      val tvTitle = selectorView.findViewById<TextView>(R.id.title_dialog)
      tvTitle.visibility = View.VISIBLE
      tvTitle.setText(R.string.dialog_msg_audio_track_is_unavailable)
      // Keeps any existing layout params but always forces match-parent width and wrap-content
      // height before the view goes into the dialog.
      val layoutParams = selectorView.layoutParams
          ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
      layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
      selectorView.layoutParams = layoutParams

      dialog = AlertDialog.Builder(context, R.style.DialogSelectorTrackStyle)
          .setView(selectorView)
          .create()
      dialog?.show()
      tempDialogSelectAudioByError = dialog
    }
  }

  /**
   * Always updates the label. Selected cancels any pending turn-off and enables the button at
   * once; not selected schedules the turn-off for 800 ms later.
   */
  override fun setSelectedAudioTrack(label: String, selected: Boolean) {
    enableSelectAudio = selected
    btSelectAudio.text = label

    // Cancelling first means only the latest call counts. For example, a deselect followed by a
    // select within 800 ms leaves the button enabled.
    mainHandler.removeMessages(FOCUSABLE_OFF_BT_AUDIO)
    if (selected.not()) {
      mainHandler.sendEmptyMessageDelayed(FOCUSABLE_OFF_BT_AUDIO, TIMEOUT_FOCUSABLE_OFF)
    } else {
      // Focus is read before the button is made focusable again; clearFocus runs only when the
      // button did not hold focus, so a button that had focus keeps it.
      val hasFocus = btSelectAudio.hasFocus()
      btSelectAudio.isFocusable = true
      btSelectAudio.isEnabled = true
      if (hasFocus.not()) {
        btSelectAudio.clearFocus()
      }
    }
  }

  /**
   * Mirrors showAudioTrackSelector, but it anchors on the video button and reports the choice
   * through onVideoSizeChanged and showFormatDetails.
   */
  override fun showVideoTrackSelector(
    tracks: MutableList<VideoTrackItem>,
    selectItemListener: ScreenContract.PlaybackControlView.ChannelVideoListener
  ) {
    tempPopup?.dismiss()

    val selectorView = SelectorView(context)
    selectorView.setDismissCallback { postDelayed({ tempPopup?.dismiss() }, 200) }
    selectorView.setSelectedCallback {
      val track = it.value as VideoTrackItem
      selectItemListener.onVideoSizeChanged(track)
      channelActionListener?.showFormatDetails(track.format)
      tempPopup?.dismiss()
    }
    selectorView.setAnyEventCallback { anyTouchEventListener?.onReady() }
    selectorView.setItems(tracks.mapToDialogSelector().toMutableList())
    val itemHeight = context.resources.getDimensionPixelOffset(R.dimen.height_item_selector_track_dialog)
    tempPopup = SelectorPopupWindow(context, selectorView, itemHeight * 4, itemHeight * (tracks.size + 1))
    tempPopup?.showAsDropDown(btSelectVideo, 0, 0, Gravity.TOP)
  }

  /**
   * Portrait form that shows one combined audio-and-video selector from SelectorUtil at the end
   * edge of this view. Its callbacks read tempPopup when they run, and by then it holds the popup
   * returned here.
   */
  override fun showVideoAndAudioTrackSelectorPort(
    trackAudio: MutableList<AudioTrackItem>,
    trackVideo: MutableList<VideoTrackItem>,
    selectAudioListener: ScreenContract.PlaybackControlView.ChannelAudioListener,
    selectVideoListener: ScreenContract.PlaybackControlView.ChannelVideoListener
  ) {
    tempPopup?.dismiss()

    tempPopup = SelectorUtil.showVideoAndAudioTrackSelector(
        context,
        trackAudio,
        trackVideo,
        {
          selectAudioListener.onEvent(it)
          channelActionListener?.showFormat(it.format)
          tempPopup?.dismiss()
        },
        {
          selectVideoListener.onVideoSizeChanged(it)
          channelActionListener?.showFormatDetails(it.format)
          tempPopup?.dismiss()
        },
        { postDelayed({ tempPopup?.dismiss() }, 200) },
        { anyTouchEventListener?.onReady() }
    )
    tempPopup?.showAtLocation(this, Gravity.END, 0, 0)
  }

  /**
   * Same enable and turn-off scheduling as setSelectedAudioTrack; the label comes from the auto-on
   * or auto-off plural, chosen by videoSelected.
   */
  override fun setSelectedVideoTrack(height: Int, videoSelected: Boolean, selected: Boolean) {
    enableSelectVideo = selected

    // The plural form is chosen by height, which is also the format argument. For
    // example, 720 gives quantity 720 and shows 720.
    btSelectVideo.text =
        context.resources.getQuantityString(
            if (videoSelected) R.plurals.auto_video_resolution_on else
              R.plurals.auto_video_resolution_off, height, height
        )
    mainHandler.removeMessages(FOCUSABLE_OFF_BT_VIDEO)
    if (selected.not()) {
      mainHandler.sendEmptyMessageDelayed(FOCUSABLE_OFF_BT_VIDEO, TIMEOUT_FOCUSABLE_OFF)
    } else {
      val hasFocus = btSelectVideo.hasFocus()
      btSelectVideo.isFocusable = true
      btSelectVideo.isEnabled = true
      if (hasFocus.not()) {
        btSelectVideo.clearFocus()
      }
    }
  }

  fun release() {
    // Drops every pending message, so a button that was waiting to be turned off stays enabled.
    mainHandler.removeCallbacksAndMessages(null)
  }

  /**
   * Shows the audiotrack_changed text as an error toast centred on the screen.
   */
  override fun showMsgForceAudioChange() {
    val toast = ToastMessage.error(
        context,
        context.resources.getString(R.string.audiotrack_changed),
        3000,
        false
    )
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
  }

  /**
   * Casts context to Activity, which throws ClassCastException when the view was built with any
   * other context.
   */
  internal fun onFullScreenBtnClick() {
    (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
  }

  /**
   * Wires remote keys and touch for forward, rewind and the seek bar. The forward paths call
   * setVolume(0) and the rewind paths call setBrightness(0), so key presses and touch reach the
   * same listener call.
   */
  private fun attachListener() {
    btnForward.setOnKeyListener(object : OnKeyListener {
      override fun onKey(
        view: View,
        keyCode: Int,
        event: KeyEvent
      ): Boolean {
        // Only key-down events of DPAD_CENTER or ENTER are consumed; key-up and all other keys
        // return false and get the button's default handling.
        if (event.action == KeyEvent.ACTION_DOWN) {
          when (keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
              playbackControlListener?.setVolume(0)
              return true
            }
          }
        }
        return false
      }
    })
    btnRewind.setOnKeyListener(object : OnKeyListener {
      override fun onKey(
        view: View,
        keyCode: Int,
        event: KeyEvent
      ): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
          when (keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
              playbackControlListener?.setBrightness(0)
              return true
            }
          }
        }
        return false
      }
    })


    // The same action as the key handler is wrapped in a RepeatingTouchListener built with the
    // values 400 and 100.
    btnRewind.setOnTouchListener(
        RepeatingTouchListener(
            400,
            100,
            View.OnClickListener { playbackControlListener?.setBrightness(0) }
        )
    )
    btnForward.setOnTouchListener(
        RepeatingTouchListener(
            400,
            100,
            View.OnClickListener { playbackControlListener?.setVolume(0)
            }
        )
    )
    seekBar.setOnKeyListener(object : OnKeyListener {
      override fun onKey(
        view: View,
        keyCode: Int,
        event: KeyEvent
      ): Boolean {
        // Left and right presses are consumed and sent to the listener, so the seek bar never
        // moves itself on those keys; other keys keep the SeekBar's default handling.
        if (event.action == KeyEvent.ACTION_DOWN) {
          when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
              playbackControlListener?.setBrightness(0)
              return true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
              playbackControlListener?.setVolume(0)
              return true
            }
          }
        }
        return false
      }
    })
    seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean
      ) {
        // Programmatic changes from setProgress or setProgressAnimate have fromUser false, so only
        // real user drags are forwarded.
        if (isDragging && fromUser) {
          playbackControlListener?.setVolumeAnimated(progress, true)
        }
      }

      override fun onStartTrackingTouch(seekBar: SeekBar) {
        isDragging = true
      }

      // isDragging is cleared before stop is called, so progress changes during stop are not
      // forwarded as drag updates.
      override fun onStopTrackingTouch(seekBar: SeekBar) {
        isDragging = false
        playbackControlListener?.stop()
      }
    })
  }

  /**
   * Only the live button starts disabled; enableLive turns it on.
   */
  private fun temporaryDisableButtons() {
    disableButton(btnLive)
  }

  /**
   * Disabling also removes focusability and sets alpha to 0.5, so the D-pad skips the button and
   * it looks dimmed.
   */
  private fun disableButton(button: AppCompatImageButton) {
    button.isEnabled = false
    button.isFocusable = false
    button.setAlpha(0.5f)
  }

  /**
   * Acts only on a disabled button, so calling it on an enabled one leaves that button's focus
   * untouched.
   */
  private fun enableButton(button: AppCompatImageButton) {
    if (button.isEnabled.not()) {
      button.isEnabled = true
      button.isFocusable = true
      button.clearFocus()
      button.setAlpha(1f)
    }
  }

  override fun setBlocked(isBlocked: Boolean) {
    if (isBlocked) {
      btnBlock.setImageResource(R.drawable.ic_padlock)
    } else {
      btnBlock.setImageResource(R.drawable.ic_padlock_unlock)
    }
  }

  override fun setFavorite(isFavorite: Boolean) {
    if (isFavorite) {
      btnFavorite.setImageResource(R.drawable.ic_bookmark_shape)
    } else {
      btnFavorite.setImageResource(R.drawable.ic_bookmark_border)
    }
  }

  override fun setOnStageChangedListener(onStateChangedListener: Openable.OnStateChangedListener?) {
    this.onStateChangedListener = onStateChangedListener
  }

  override fun setCurrentlyPlaying(isPlaying: Boolean) {
    if (isPlaying) {
      btnPlayPause.setImageResource(R.drawable.pause_button_port)
    } else {
      btnPlayPause.setImageResource(R.drawable.play_button_port)
    }
  }

  override fun setTimeString(playbackTime: String) {
    startTime.text = playbackTime
    startTime.append(suffixTimeStartPortrait)
  }

  override fun setDurationString(durationTime: String) {
    endTime.text = durationTime
  }

  override fun setPlaybackControlListener(value: ScreenContract.PlaybackControlView.PlaybackControlsListener?) {
    playbackControlListener = value
  }

  override fun setChannelActionListener(channelActionListener: ScreenContract.PlaybackControlView.ChannelActionListener) {
    this.channelActionListener = channelActionListener
  }

  override fun getChannelActionListener(): ScreenContract.PlaybackControlView.ChannelActionListener? {
    return channelActionListener
  }

  override fun setChannelNavigationListener(channelNavigationListener: ScreenContract.PlaybackControlView.ChannelNavigationListener) {
    this.channelNavigationListener = channelNavigationListener
  }

  /**
   * VISIBLE enables seeking and the play/pause, rewind and forward buttons; any other value
   * disables them. Their view visibility never changes.
   */
  override fun setPlaybackControlsVisibility(controlsVisibility: Int) {
    if (controlsVisibility == View.VISIBLE) {
      seekBar.enableSeek(true)
      enableButton(btnPlayPause)
      enableButton(btnRewind)
      enableButton(btnForward)
    } else {
      seekBar.enableSeek(false)
      disableButton(btnPlayPause)
      disableButton(btnRewind)
      disableButton(btnForward)
    }
  }

  override fun setPlaybackProgressVisibility(progressVisibility: Int) {
    // Without the live button the progress is always shown
    val realProgressVisibility =
      if (btnLive.visibility != View.VISIBLE) View.VISIBLE else progressVisibility
    seekBar.setVisibility(realProgressVisibility)
    startTime.visibility = realProgressVisibility
    endTime.visibility = realProgressVisibility

    // A hidden progress bar is reset to empty times and zero progress, so stale values are not
    // shown when it appears again.
    if (realProgressVisibility != View.VISIBLE) {
      endTime.text = null
      startTime.text = null
      seekBar.progress = 0
    }
  }

  /**
   * Each argument works on its own: VISIBLE enables that button, and any other value disables and
   * dims it.
   */
  override fun setChannelActionsVisibility(
    favoriteVisibility: Int,
    blockVisibility: Int,
    aspectVisibility: Int
  ) {
    if (favoriteVisibility == View.VISIBLE) {
      enableButton(btnFavorite)
    } else {
      disableButton(btnFavorite)
    }

    if (blockVisibility == View.VISIBLE) {
      enableButton(btnBlock)
    } else {
      disableButton(btnBlock)
    }

    if (aspectVisibility == View.VISIBLE) {
      enableButton(btnAspect)
    } else {
      disableButton(btnAspect)
    }
  }

  /**
   * Uses the one value for favorite, block and aspect alike.
   */
  override fun setChannelActionsVisibility(favoriteVisibility: Int) {
    setChannelActionsVisibility(favoriteVisibility, favoriteVisibility, favoriteVisibility)
  }

  override fun setChannelNavigationVisibility(navigationVisibility: Int) {
    if (navigationVisibility == View.VISIBLE) {
      enableButton(btnPrevious)
      enableButton(btnNext)
    } else {
      disableButton(btnPrevious)
      disableButton(btnNext)
    }
  }

  /**
   * Like open(), but it requests no focus, so the focus stays wherever it was.
   */
  fun openUnfocused() {
    seekBar.canTakeFocus = true
    visibility = View.VISIBLE
    bringToFront()
    if (onStateChangedListener != null) {
      onStateChangedListener?.onStateChanged(true)
    }
  }

  override fun open() {
    seekBar.canTakeFocus = true
    visibility = View.VISIBLE
    // Focus goes to play/pause when it is enabled and to next otherwise.
    if (btnPlayPause.isEnabled) {
      btnPlayPause.requestFocus()
    } else {
      btnNext.requestFocus()
    }
    bringToFront()
    if (onStateChangedListener != null) {
      onStateChangedListener?.onStateChanged(true)
    }
  }

  /**
   * Dismisses the track popup but not the error dialog, and tells the state listener that the
   * panel is closed.
   */
  override fun close() {
    seekBar.canTakeFocus = false
    visibility = View.GONE
    tempPopup?.dismiss()
    if (onStateChangedListener != null) {
      onStateChangedListener?.onStateChanged(false)
    }
  }

  override fun setProgress(progress: Int) {
    seekBar.progress = progress
  }

  /**
   * Animates through the seek bar's progress setter for 1000 ms with deceleration; for example,
   * going from 20 to 80 moves fast at first and slows near 80. Nothing starts when the value is
   * already equal.
   */
  fun setProgressAnimate(progress: Int) {
    if (seekBar.progress != progress) {
      val animation = ObjectAnimator.ofInt(seekBar, "progress", seekBar.progress, progress)
      animation.duration = 1000
      animation.interpolator = DecelerateInterpolator()
      animation.start()
    }
  }

  override fun setLiveProgress(progress: Int) {
    seekBar.setLiveProgress(progress)
  }

  override fun clearState() {
    seekBar.hideLiveThumb()
  }

  override fun hideLiveProgress() {
  }

  fun disableLive() {
    // Moves focus to play/pause first when live or forward holds it, because a disabled,
    // unfocusable button would otherwise keep the focus.
    if (btnLive.hasFocus() || btnForward.hasFocus()) {
      btnPlayPause.requestFocus()
    }
    // Clears the down link from play/pause, so D-pad down no longer aims at the disabled live
    // button; enableLive sets it back.
    btnPlayPause.nextFocusDownId = View.NO_ID
    disableButton(btnLive)
  }

  fun enableLive() {
    enableButton(btnLive)
    btnPlayPause.nextFocusDownId = R.id.playback_view_btn_live
  }

  fun disableFastForward() {
    disableButton(btnForward)
  }

  fun enableFastForward() {
    enableButton(btnForward)
  }

  override fun disableFavorite() {
    disableButton(btnFavorite)
  }

  override fun enableFavorite() {
    enableButton(btnFavorite)
  }

  override fun disableAspect() {
    disableButton(btnAspect)
  }

  override fun enableAspect() {
    enableButton(btnAspect)
  }

  fun showMessageTimeshiftUnavailable() {
    // Posts an information notification under the TIMESHIFT_UNAVAILABLE key through EventHelper.
    EventHelper.showNotification(
        "TIMESHIFT_UNAVAILABLE",
        EventHelper.TypeNotification.INFORMATION,
        true,
        false,
        true,
        0
    )
  }

  /**
   * Hides live and sets the navigation buttons: when previousChannelEnabled is false both are
   * hidden; otherwise a first channel hides previous and a last channel hides next. For example,
   * first true and last false shows only next. INVISIBLE keeps their space in the layout.
   */
  fun setUIToFilm(
    previousChannelEnabled: Boolean,
    isFirstChannel: Boolean,
    isLastChannel: Boolean
  ) {
    btnLive.visibility = View.GONE
    btnLive.isFocusable = false
    if (previousChannelEnabled.not()) {
      btnNext.visibility = View.INVISIBLE
      btnPrevious.visibility = View.INVISIBLE
    } else {
      if (isFirstChannel && isLastChannel) {
        btnNext.visibility = View.INVISIBLE
        btnPrevious.visibility = View.INVISIBLE
      } else if (!isFirstChannel && isLastChannel) {
        btnNext.visibility = View.INVISIBLE
        btnPrevious.visibility = View.VISIBLE
        btnPrevious.clearFocus()
      } else if (isFirstChannel && !isLastChannel) {
        btnNext.visibility = View.VISIBLE
        btnNext.clearFocus()
        btnPrevious.visibility = View.INVISIBLE
      } else {
        btnNext.visibility = View.VISIBLE
        btnNext.clearFocus()
        btnPrevious.visibility = View.VISIBLE
        btnPrevious.clearFocus()
      }
    }
    // Live is now GONE, so setPlaybackProgressVisibility keeps the progress visible whatever it is
    // passed; clearState then hides the live thumb.
    setPlaybackProgressVisibility(View.VISIBLE)
    clearState()
    // Raises the bottom line by one large icon size while in film mode; setUIToLive sets the
    // margin back to zero.
    bottomLinePort?.updateMargin(
        bottom = resources.getDimensionPixelSize(R.dimen.icon_size_large)
    )
  }

  /**
   * Makes live, next and previous visible, but does not re-enable a live button that disableLive
   * turned off.
   */
  fun setUIToLive() {
    btnLive.visibility = View.VISIBLE
    btnLive.clearFocus()
    btnNext.visibility = View.VISIBLE
    btnNext.clearFocus()
    btnPrevious.visibility = View.VISIBLE
    btnPrevious.clearFocus()
    bottomLinePort?.updateMargin(bottom = 0)
  }

  /**
   * Static accessors for Java callers that read this view's private listener and error-dialog
   * fields.
   */
  companion object {
    @JvmStatic
    fun getChannelActionListenerOf(view: PlaybackView): ScreenContract.PlaybackControlView.ChannelActionListener? =
        view.channelActionListener

    @JvmStatic
    fun getTempDialog(view: PlaybackView): Dialog? = view.tempDialogSelectAudioByError
  }
}
