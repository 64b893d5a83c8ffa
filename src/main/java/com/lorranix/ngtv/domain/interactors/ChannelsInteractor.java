/*
 * Keeps the playlist's channels in memory, grouped by category, and publishes channels, categories
 * and the current selection to the UI through Rx subjects. The constructor hooks source changes to
 * a full reload and playlist readiness to init. A load goes loadData → fetchChannels, which zips
 * the playlist with stored metadata, files each channel into channelsByCategory, and then has
 * reloadCategories rebuild the category list and restore the saved channel and category. Favorite
 * and block toggles first persist the changed item through the repository, then move it between
 * category buckets and republish. The multimap channelsByCategory and the categories list are the
 * shared state behind every query.
 */
package com.lorranix.ngtv.domain.interactors;

import android.content.res.Resources;

import com.google.common.collect.LinkedHashMultimap;
import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.android.ResourceProvider;
import com.lorranix.common.extensions.DisposableKt;
import com.lorranix.common.time.Profiler;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.AuthConfig;
import com.lorranix.ngtv.contracts.ChannelsContract;
import com.lorranix.ngtv.contracts.EpgContract;
import com.lorranix.ngtv.contracts.SourceContract;
import com.lorranix.ngtv.data.models.MetadataChannel;
import com.lorranix.ngtv.data.models.categories.AllCategory;
import com.lorranix.ngtv.data.models.categories.BlockedCategory;
import com.lorranix.ngtv.data.models.categories.Category;
import com.lorranix.ngtv.data.models.categories.FavoritesCategory;
import com.lorranix.ngtv.data.models.categories.HDCategory;
import com.lorranix.ngtv.data.models.categories.PromoCategory;
import com.lorranix.ngtv.data.models.channel.ChannelItem;
import com.lorranix.ngtv.data.preference.PreferencesStore;
import com.lorranix.ngtv.data.repository.metadatachannel.MetadataChannelRepository;
import com.lorranix.ngtv.domain.analytics.AppAnalytics;
import com.lorranix.ngtv.domain.helpers.AnalyticsHelper;
import com.lorranix.ngtv.domain.helpers.EventHelper;
import com.lorranix.ngtv.domain.playlist.DownloadPlaylistResolution;
import com.lorranix.ngtv.kinozal.FilmItem;
import com.lorranix.ngtv.misc.features.Features;
import com.lorranix.ngtv.misc.features.FeaturesManager;
import com.lorranix.ngtv.misc.monitoring.MonitoringManager;
import com.squareup.picasso.Picasso;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

import ua.in.wifihouse.tv.R;

/**
 * Most methods read or rewrite channelsByCategory and categories. Repository callbacks are
 * observed on the UI scheduler, so these mutations happen on that thread and not on the io
 * scheduler where the work runs.
 */
public class ChannelsInteractor implements ChannelsContract.Interactor {
    private static final String TAG = ChannelsInteractor.class.getSimpleName();
    /**
     * Despite its name this is the playlist repository. It supplies the playlist, clears its
     * cache, and stores and returns the last channel and category the user chose.
     */
    private final ChannelsContract.PlaylistRepository view;
    private final MetadataChannelRepository channelRepository;
    private final SchedulerProvider schedulers;
    private final PreferencesStore preferences;
    /**
     * The five built-in categories are created once with localized names and reused as the same
     * instances. This lets contains, remove and equals on the categories list find them, and lets
     * updateLanguage rename them in place.
     */
    private final AllCategory allCategory;
    private final FavoritesCategory favoritesCategory;
    private final PromoCategory promoCategory;
    private final BlockedCategory blockedCategory;
    private final HDCategory hdCategory;
    /**
     * Null after clearState or resetState until setCategory runs. Because a category never equals
     * null, the first setCategory after a reset always emits and saves.
     */
    private Category currentCategory;

    /**
     * Starts as the empty placeholder rather than null, so calls such as isFromPlaylist in init
     * and isFavorite in the saved-selection checks can run before any channel is chosen.
     */
    private ChannelItem currentChannel = ChannelItem.Companion.empty();
    private List<Category> categories = new ArrayList<>();
    /**
     * Set when a releasing reload completes. The next reloadCategories then leaves out Favorites
     * and Blocked and picks the first channel instead of the saved one. reloadCategories clears it
     * again at its end.
     */
    private boolean skipAutoSelect = false;
    /**
     * Keeps keys and values in insertion order and holds no duplicate key–value pairs, so putting
     * a channel again under the same category changes nothing. Blocked channels are filed only
     * under blockedCategory. Channels without a category are filed under allCategory.
     */
    private LinkedHashMultimap<Category, ChannelItem> channelsByCategory = LinkedHashMultimap.create();
    private PublishSubject<List<Category>> categoriesSubject = PublishSubject.create();
    private PublishSubject<Category> categorySubject = PublishSubject.create();
    /**
     * The channel list and the current channel are BehaviorSubjects, so a new subscriber gets the
     * latest value at once. The PublishSubjects above and below deliver only events emitted after
     * subscribing.
     */
    private io.reactivex.subjects.BehaviorSubject<List<ChannelItem>> channelsSubject = io.reactivex.subjects.BehaviorSubject.create();
    private io.reactivex.subjects.BehaviorSubject<ChannelItem> channelSubject = io.reactivex.subjects.BehaviorSubject.create();
    private PublishSubject<Boolean> loadingSubject = PublishSubject.create();
    private PublishSubject<Pair<ChannelItem, Boolean>> favoriteSubject = PublishSubject.create();
    private PublishSubject<Pair<ChannelItem, Boolean>> blockedSubject = PublishSubject.create();
    private Disposable updateDisposable;
    /**
     * Both flags are recomputed by indexChannels on every load and read by reloadCategories to
     * decide whether the Promo and HD categories are added.
     */
    private boolean hasPromo = false;
    private boolean hasHd = false;
    private EpgContract.EpgInteractor player;
    private DownloadPlaylistResolution playlistInteractor;
    private SourceContract.SourceManager sourceState;
    private FeaturesManager catchUpChecker;
    private PublishSubject<Boolean> refreshSubject = PublishSubject.create();
    private AppAnalytics analytics;
    private AuthConfig appConfig;
    private AppStorage uiSettings;
    private MonitoringManager monitoring;

    public ChannelsInteractor(ChannelsContract.PlaylistRepository view,
                              MetadataChannelRepository channelRepository,
                              EpgContract.EpgInteractor epgView,
                              SourceContract.SourceManager sourceState,
                              DownloadPlaylistResolution playlistInteractor,
                              ResourceProvider resourceProvider,
                              SchedulerProvider schedulers,
                              PreferencesStore preferences,
                              AppAnalytics analytics,
                              AuthConfig appConfig,
                              FeaturesManager catchUpChecker,
                              AppStorage uiSettings,
                              MonitoringManager monitoring) {
        this.view = view;
        this.channelRepository = channelRepository;
        this.schedulers = schedulers;
        this.player = epgView;
        this.playlistInteractor = playlistInteractor;
        this.preferences = preferences;
        this.catchUpChecker = catchUpChecker;
        this.analytics = analytics;
        this.appConfig = appConfig;
        this.uiSettings = uiSettings;

        allCategory = new AllCategory(resourceProvider.getString(R.string.category_all));
        favoritesCategory = new FavoritesCategory(resourceProvider.getString(R.string.category_favorites));
        promoCategory = new PromoCategory(resourceProvider.getString(R.string.category_promo));
        blockedCategory = new BlockedCategory(resourceProvider.getString(R.string.category_blocked));
        hdCategory = new HDCategory(resourceProvider.getString(R.string.category_hd_channels));

        this.sourceState = sourceState;
        this.monitoring = monitoring;
        // A source change restarts with a full release. A ready playlist calls init, so init can
        // run many times over the object's life.
        sourceState.setOnSourceChanged(type -> this.onSourceChanged(type));
        playlistInteractor.setOnPlaylistReady(this::init);
    }

    private void onSourceChanged(SourceContract.ConfigurationChangeType type) {
        restart();
    }

    @Override
    public void init() {
        // restart unregisters this object, and the next init registers it again.
        AnalyticsHelper.Analytics.getEventTracker().register(this);
        // A current channel that came from a playlist has the playlist reset before channels are
        // fetched again.
        if (currentChannel.isFromPlaylist()) {
            playlistInteractor.resetPlaylist();
        }
        loadData(false);
        // The monitor's callback clears in-memory state and refetches without the cache-clearing
        // chain. It returns Unit because the callback is a Kotlin function type.
        monitoring.startMonitoring(() -> {
            return resetState();
        });
    }

    private Unit resetState() {
        channelsByCategory.clear();
        categories.clear();
        channelRepository.clear();
        currentCategory = null;
        loadData(false);
        return null;
    }

    private void restart() {
        AnalyticsHelper.Analytics.getEventTracker().unregister(this);
        playlistInteractor.resetPlaylist();
        loadData(true);
    }

    /**
     * With release, state is wiped, loading is shown and the player is released. The cached
     * playlist is then cleared and metadata synced before fetching, and skipAutoSelect is set so
     * the reload selects the first channel. Without release, fetchChannels runs at once and files
     * channels into the existing multimap.
     */
    private void loadData(boolean release) {
        if (release) {
            clearState();
            showLoading();
            player.release();
            createLoadChain()
                    .doOnComplete(() -> markSkipAutoSelect())
                    .subscribe(() -> fetchChannels(), AnalyticsHelper.Analytics.getErrorReporter()::reportLoadError);
        } else {
            fetchChannels();
        }
    }

    private void markSkipAutoSelect() {
        skipAutoSelect = true;
    }

    /**
     * andThen starts syncMetadata only after the cache clear and clearDataOfPlaylist finish, so
     * the metadata sync never overlaps the cache being dropped.
     */
    private Completable createLoadChain() {
        return view.clearCachedPlaylist()
                .subscribeOn(schedulers.io())
                .doOnComplete(view::clearDataOfPlaylist)
                .andThen(channelRepository.syncMetadata());
    }

    /**
     * Cancels any earlier load first, so only one fetch is in flight. The playlist Single is
     * zipped with the first metadata emission, and applyMetadata merges the two lists. Errors go
     * to playlistInteractor, which also decides retries. On the UI scheduler the merged list is
     * indexed and catch-up is applied, both mutating the same item objects. processChannels then
     * runs, and completion rebuilds the categories.
     */
    private void fetchChannels() {
        disposeLoad();
        updateDisposable = view.getPlaylist()
                .subscribeOn(schedulers.io())
                .zipWith(channelRepository.getMetadata().firstOrError(),
                        (BiFunction<List<ChannelItem>, List<MetadataChannel>, List>) channelRepository::applyMetadata)
                .doOnError((Consumer<Throwable>) playlistInteractor::onLoadError)
                .retryWhen(playlistInteractor::retryWhenNeeded)
                .observeOn(schedulers.ui())
                .doOnSuccess(list -> {
                    // Runs before applyCatchUp. Both steps mutate the same item instances, so the
                    // multimap sees the zeroed catch-up durations too.
                    indexChannels((List) list);
                })
                .doOnSuccess(list -> {
                    applyCatchUp(list);
                })
                .flatMapCompletable((Function<List, CompletableSource>) playlistInteractor::processChannels)
                .observeOn(schedulers.ui())
                .doOnError((Consumer<Throwable>) playlistInteractor::onLoadError)
                .doOnComplete((Action) AnalyticsHelper.Analytics.getEventTracker()::trackLoadFinished)
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        EventHelper.handleEvent("UPDATE_CHANNELS_COMPLETE");
                        // Categories are rebuilt before image preloading, because
                        // preloadCategoryImages walks the categories list that this call fills.
                        reloadCategories();
                        preloadCategoryImages();
                        preloadChannelImages();
                        player.updateEpg();
                        playlistInteractor.onChannelsLoaded();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AnalyticsHelper.Analytics.getEventTracker().trackError(e);
                        // A failure on a remote source is reported as fatal, and on any other
                        // source as non-fatal.
                        if (sourceState.isRemoteSource()) {
                            AnalyticsHelper.Analytics.getErrorReporter().reportFatal(e);
                        } else {
                            AnalyticsHelper.Analytics.getErrorReporter().reportNonFatal(e);
                        }
                    }
                });
    }

    @Override
    public Flowable<DownloadPlaylistResolution.State> observePlaylistState() {
        return playlistInteractor.observeState();
    }

    @Override
    public Flowable<Boolean> observeLoading() {
        // LATEST backpressure keeps only the newest value for slow subscribers. Every other
        // Flowable here is built the same way.
        return loadingSubject.toFlowable(BackpressureStrategy.LATEST);
    }

    private void showLoading() {
        // Only true is ever emitted from this class. It is sent when a releasing reload starts and
        // when a load finds no channels.
        loadingSubject.onNext(true);
    }

    /**
     * Picasso's fetch downloads each logo into its cache without a target. It also covers blocked
     * channels, because it walks every bucket. Null or empty URLs are skipped.
     */
    private void preloadChannelImages() {
        for (ChannelItem channelItem : channelsByCategory.values()) {
            if (channelItem.getLogoUrl() != null && !channelItem.getLogoUrl().isEmpty()) {
                Picasso.get().load(channelItem.getLogoUrl()).fetch();
            }
        }
    }

    /**
     * Warms the image cache with each category's SD drawable, skipping missing URLs.
     */
    private void preloadCategoryImages() {
        for (Category category : categories) {
            if (category.getDrawableUrlSd() != null && !category.getDrawableUrlSd().isEmpty()) {
                Picasso.get().load(category.getDrawableUrlSd()).fetch();
            }
        }
    }

    /**
     * The current channel is reset to the empty placeholder, not null, so later calls on it still
     * work.
     */
    private void clearState() {
        channelRepository.clear();
        if (channelsByCategory != null) {
            channelsByCategory.clear();
        }
        if (categories != null) {
            categories.clear();
        }
        currentChannel = ChannelItem.Companion.empty();
        currentCategory = null;
    }

    @Override
    public Flowable<ChannelItem> observeCurrentChannel() {
        return channelSubject.toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public ChannelItem getCurrentChannel() {
        return currentChannel;
    }

    @Override
    public void restoreChannel() {
        // Looks up the saved channel id among all channels, blocked ones included, and also clears
        // the flag for the last film item. The channel list for the current category is
        // republished even when no channel matches.
        ChannelItem channel = findChannelById(view.getLastChannelId());
        uiSettings.putBoolean(AppStorage.megogoIsLastFilmItemKey, false);
        if (channel != null) {
            setCurrentChannel(channel);
        }
        publishChannels();
    }

    /**
     * Choosing the channel already current does nothing. An unblocked channel switches the view to
     * All. A blocked channel switches to Blocked unless it is a film item, which keeps the current
     * category.
     */
    @Override
    public void selectChannel(ChannelItem channel) {
        if (!channel.equals(currentChannel)) {
            if (!channel.isBlocked()) {
                setCategory(allCategory);
                setCurrentChannel(channel);
            } else {
                if (!(channel instanceof FilmItem)) {
                    setCategory(blockedCategory);
                }
                setCurrentChannel(channel);
            }
        }
    }

    @Override
    public void setCurrentChannel(ChannelItem channel) {
        // Also stores the channel in the companion's static slot, then emits it without an
        // equality check, so the same channel can be emitted again. Film items are shown but not
        // saved as the last channel.
        currentChannel = channel; ChannelItem.Companion.setCurrentChannel(channel);
        channelSubject.onNext(channel);
        if (channel instanceof FilmItem) {
            return;
        }
        saveChannel(channel);
    }

    @Override
    public void setCategory(Category category) {
        // Guarded by equals, so choosing the current category again neither re-emits nor re-saves
        // it. The channel list is republished filtered for the new category.
        if (!category.equals(currentCategory)) {
            currentCategory = category;
            categorySubject.onNext(category);
            publishChannels();
            saveCategory(category);
        }
    }

    @Override
    public Flowable<List<Category>> getCategoriesUpdate() {
        return categoriesSubject.toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public Flowable<Category> getSelectedCategoryUpdate() {
        return categorySubject.toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public Flowable<List<ChannelItem>> getChannelsUpdate() {
        return channelsSubject.toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public ChannelItem findChannelById(int channelId) {
        // Takes a sorted snapshot of every channel, blocked ones included, and keeps the first
        // whose id matches. Integer.equals against a null id is false, so channels without ids
        // never match. The empty() sentinel marks "not found" and is turned into null by the
        // reference comparison below.
        ChannelItem selected = (ChannelItem) observeSortedChannels()
                .flatMapIterable(list -> toIterable(list))
                .filter((Predicate<ChannelItem>) chan -> matchesId(channelId, chan))
                .defaultIfEmpty(ChannelItem.Companion.empty())
                .blockingFirst(ChannelItem.Companion.empty());
        return selected == ChannelItem.Companion.empty() ? null : selected;
    }

    private static boolean matchesId(int channelId, ChannelItem channel) {
        return Integer.valueOf(channelId).equals(channel.getId());
    }

    @Override
    public void setFavorite(boolean favorite) {
        if (favorite) {
            addToFavorites();
        } else {
            removeFromFavorites();
        }

        // Emitted at once with the requested flag, before the repository update finishes.
        favoriteSubject.onNext(new Pair<>(currentChannel, favorite));
    }

    @Override
    public void setBlocked(boolean blocked) {
        // Film items cannot be blocked. Their current channel is only emitted again so observers
        // restore their state.
        if (currentChannel instanceof FilmItem) {
            setCurrentChannel(currentChannel);
        } else {
            if (blocked) {
                blockChannel();
            } else {
                unblockChannel();
            }
            // Like setFavorite, the pair is emitted before the repository confirms the change.
            blockedSubject.onNext(new Pair<>(currentChannel, blocked));
        }
    }

    @Override
    public Flowable<Pair<ChannelItem, Boolean>> getFavoriteChannelsUpdate() {
        return favoriteSubject.toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public Flowable<Pair<ChannelItem, Boolean>> getBlockedChannelsUpdate() {
        return blockedSubject.toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public void setChannelId(int id) {
        // The item is changed in memory first so the lists show the new value at once. Persisting
        // happens in the background with no completion handler.
        if (currentChannel != null) {
            currentChannel.setId(id);
            channelRepository.update(currentChannel)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .subscribe();
        }
    }

    @Override
    public void setChannelTitle(String title) {
        if (currentChannel != null) {
            currentChannel.setTitle(title);
            channelRepository.update(currentChannel)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .subscribe();
        }
    }

    @Override
    public void setChannelOrder(int order) {
        if (currentChannel != null) {
            currentChannel.setOrder(order);
            channelRepository.update(currentChannel)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .subscribe();
        }
    }

    private void unblockChannel() {
        // Keeps a local reference so the error handler undoes the flag on the same item, even if
        // currentChannel has changed by then. A channel pending restore is also marked restored.
        ChannelItem channel = currentChannel;
        currentChannel.setBlocked(false);
        if (currentChannel.isPendingRestore()) {
            currentChannel.setRestored(true);
        }
        channelRepository.update(currentChannel)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(() -> onChannelUnblocked(), error -> {
                    channel.setBlocked(true);
                    logUnblockError(error);
                });
    }

    private void onChannelUnblocked() {
        AnalyticsHelper.Analytics.getEventTracker().trackStop("CHANNEL_INTERACTOR");
        restoreCurrentChannel();
        updateUserProperties();
    }

    private static void logUnblockError(Throwable error) {
        AnalyticsHelper.Analytics.getErrorReporter().reportError(error);
    }

    private void blockChannel() {
        // As in unblockChannel, the local reference lets a failed update reset the flag on the
        // item that was actually changed.
        ChannelItem channel = currentChannel;
        currentChannel.setBlocked(true);
        channelRepository.update(currentChannel)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(() -> onChannelBlocked(), error -> {
                    channel.setBlocked(false);
                    logBlockError(error);
                });
    }

    private void onChannelBlocked() {
        AnalyticsHelper.Analytics.getEventTracker().trackStart("CHANNEL_INTERACTOR");
        hideCurrentChannel();
        updateUserProperties();
    }

    private static void logBlockError(Throwable error) {
        AnalyticsHelper.Analytics.getErrorReporter().reportError(error);
    }

    /**
     * Finds the channel's index in the current category's sorted copy before moving it, then
     * refiles it under Blocked. A category left empty is dropped. The neighbour chosen is the
     * previous channel, or the next one at index 0. Example: with [A,B,C], blocking A selects B
     * and blocking C selects B. If indexOf returns -1, get(0) picks the first.
     */
    private void hideCurrentChannel() {
        List<ChannelItem> channels = getChannelsFor(currentCategory);
        sortChannels(channels);
        int channelIndex = channels.indexOf(currentChannel);
        Category channelCategory = currentChannel.getCategory();
        if (channelCategory == null) {
            channelCategory = allCategory;
        }
        // Takes the category from the channel itself rather than from the view, since the view may
        // be All, HD or Promo while the bucket is the channel's own category.
        channelsByCategory.get(channelCategory).remove(currentChannel);
        channelsByCategory.put(blockedCategory, currentChannel);
        if (channelsByCategory.get(channelCategory).size() == 0) {
            categories.remove(channelCategory);
            publishCategories();
        }
        // A blocked channel loses its favorite flag, which is persisted in the background.
        // Favorites is dropped when no favorites remain.
        if (currentChannel.isFavorite()) {
            currentChannel.setFavorite(false);
            channelRepository.update(currentChannel)
                    .subscribeOn(schedulers.io())
                    .subscribe();
            if (getFavoriteChannels().size() == 0) {
                categories.remove(favoritesCategory);
                publishCategories();
            }
        }
        // The copy still holds the blocked channel, so a size above 1 guarantees a neighbour
        // exists.
        if (channels.size() > 1) {
            if (channelIndex > 0) {
                setCurrentChannel(channels.get(channelIndex - 1));
            } else {
                setCurrentChannel(channels.get(channelIndex + 1));
            }
        } else {
            // When this was the category's only channel, the first non-blocked channel is picked
            // and the view goes to All. If none remain, All is removed and the view moves to
            // Blocked, staying on this channel.
            ArrayList<ChannelItem> allChannels = getAllChannels();
            sortChannels(allChannels);
            if (allChannels.size() > 0) {
                setCurrentChannel(allChannels.get(0));
                setCategory(allCategory);
            } else {
                categories.remove(allCategory);
                publishCategories();
                setCurrentChannel(currentChannel);
                setCategory(blockedCategory);
            }
        }

        publishChannels();

        // Blocked is added last, after the selection changes, so it exists even when this is the
        // first channel ever blocked.
        if (!categories.contains(blockedCategory)) {
            categories.add(blockedCategory);
            publishCategories();
        }
    }

    /**
     * Reverses hideCurrentChannel. The channel goes back under its own category, or All when it
     * has none. A category is re-added when this is now its only channel. All is inserted at the
     * front if missing, Blocked is removed once its bucket is empty, and the view switches to All.
     */
    private void restoreCurrentChannel() {
        currentChannel.setBlocked(false);
        channelsByCategory.get(blockedCategory).remove(currentChannel);
        Category channelCategory = currentChannel.getCategory();
        if (channelCategory == null) {
            channelCategory = allCategory;
        }
        channelsByCategory.put(channelCategory, currentChannel);
        if (channelsByCategory.get(channelCategory).size() == 1) {
            if (!categories.contains(channelCategory)) {
                categories.add(channelCategory);
                publishCategories();
            }
        }
        if (!categories.contains(allCategory)) {
            categories.add(0, allCategory);
            publishCategories();
        }

        if (channelsByCategory.get(blockedCategory).size() == 0) {
            AnalyticsHelper.Logger.error(TAG, "handleBlockingCurrentChannel: remove BlockedCategory");
            categories.remove(blockedCategory);
            publishCategories();
        }

        setCategory(allCategory);
        setCurrentChannel(currentChannel);
    }

    private void addToFavorites() {
        currentChannel.setFavorite(true);
        // The flag is set before persisting. On success the channel is put again under its
        // category, which the multimap ignores if it is already there, and Favorites is ensured.
        channelRepository.update(currentChannel)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(() -> onFavoriteAdded(), ChannelsInteractor::logFavoriteAddError);
    }

    private void onFavoriteAdded() {
        AnalyticsHelper.Analytics.getEventTracker().trackEvent("CHANNEL_INTERACTOR", "COMPLETE");
        if (currentChannel.getCategory() != null) {
            channelsByCategory.put(currentChannel.getCategory(), currentChannel);
        } else {
            channelsByCategory.put(allCategory, currentChannel);
        }

        addFavoritesCategory();
        publishChannels();
        updateUserProperties();
    }

    private static void logFavoriteAddError(Throwable error) {
        AnalyticsHelper.Analytics.getEventTracker().trackEvent("CHANNEL_INTERACTOR", "FAILED");
    }

    private void removeFromFavorites() {
        currentChannel.setFavorite(false);
        // On success, onFavoriteRemoved drops Favorites if it has become empty. If Favorites was
        // the current view, the view falls back to All.
        channelRepository.update(currentChannel)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(() -> onFavoriteRemoved(), ChannelsInteractor::logFavoriteRemoveError);
    }

    private void onFavoriteRemoved() {
        AnalyticsHelper.Analytics.getEventTracker().trackResult("CHANNEL_INTERACTOR", "COMPLETE");

        if (currentChannel.getCategory() != null) {
            channelsByCategory.put(currentChannel.getCategory(), currentChannel);
        } else {
            channelsByCategory.put(allCategory, currentChannel);
        }
        removeFavoritesCategory();
        // Leaving the Favorites view is needed because the channel just removed may have been the
        // last one in it. setCategory republishes the channel list itself.
        if (currentCategory instanceof FavoritesCategory) {
            setCategory(allCategory);
        } else {
            publishChannels();
        }
        updateUserProperties();
    }

    private static void logFavoriteRemoveError(Throwable error) {
        AnalyticsHelper.Analytics.getEventTracker().trackResult("CHANNEL_INTERACTOR", "FAILED");
    }

    private void addFavoritesCategory() {
        if (!categories.contains(favoritesCategory)) {
            // Inserted after All. publishCategories then sorts the list, which still puts
            // Favorites at index 1 when All is present.
            categories.add(1, favoritesCategory);
            publishCategories();
        }
    }

    /**
     * Removes position 1, which is where sortCategories places Favorites whenever All is present.
     * Removal happens only when no channel is still flagged favorite.
     */
    private void removeFavoritesCategory() {
        if (categories.contains(favoritesCategory)) {
            if (getFavoriteChannels().isEmpty()) {
                categories.remove(1);
                publishCategories();
            }
        }
    }

    /**
     * Joins every bucket except Blocked, in the multimap's key insertion order. getChannelsFor
     * sorts the result afterwards.
     */
    private ArrayList<ChannelItem> getAllChannels() {
        ArrayList<ChannelItem> channels = new ArrayList<>();
        for (Category category : channelsByCategory.keySet()) {
            if (!(category instanceof BlockedCategory)) {
                channels.addAll(channelsByCategory.get(category));
            }
        }
        return channels;
    }

    /**
     * Scans every bucket, Blocked included. hideCurrentChannel clears the favorite flag on block,
     * so blocked favorites do not normally occur.
     */
    private ArrayList<ChannelItem> getFavoriteChannels() {
        ArrayList<ChannelItem> items = new ArrayList<>(channelsByCategory.values());
        ArrayList<ChannelItem> favorites = new ArrayList<>();
        for (ChannelItem item : items) {
            if (item.isFavorite()) {
                favorites.add(item);
            }
        }
        return favorites;
    }

    /**
     * Promo means not paid and not blocked, taken across all buckets.
     */
    private ArrayList<ChannelItem> getPromoChannels() {
        ArrayList<ChannelItem> items = new ArrayList<>(channelsByCategory.values());
        ArrayList<ChannelItem> promo = new ArrayList<>();
        for (ChannelItem item : items) {
            if ((!item.isPaid()) && !item.isBlocked()) {
                promo.add(item);
            }
        }
        return promo;
    }

    private ArrayList<ChannelItem> getHdChannels() {
        ArrayList<ChannelItem> items = new ArrayList<>(channelsByCategory.values());
        ArrayList<ChannelItem> hd = new ArrayList<>();
        for (ChannelItem item : items) {
            if (item.isHd() && !item.isBlocked()) {
                hd.add(item);
            }
        }
        return hd;
    }

    /**
     * Sorts in place and emits the same list instance, not a copy, so subscribers holding it see
     * later mutations of categories.
     */
    private void publishCategories() {
        sortCategories();
        categoriesSubject.onNext(categories);
    }

    private void publishChannels() {
        channelsSubject.onNext(getChannelsFor(currentCategory));
    }

    /**
     * Copies all values, blocked channels included, into a new list, sorts it and emits it once.
     * Mutations after subscribing are not reflected.
     */
    @Override
    public Observable<ArrayList<ChannelItem>> observeSortedChannels() {
        return Observable
                .just(new ArrayList(channelsByCategory.values()))
                .flatMap(list -> {
                    return sortedObservable(list);
                });
    }

    private ObservableSource sortedObservable(ArrayList channels) {
        sortChannels((List) channels);
        return Observable.just(channels);
    }

    @Override
    public ArrayList<ChannelItem> getChannelsFor(Category category) {
        ArrayList<ChannelItem> result;
        if (category instanceof AllCategory) {
            result = getAllChannels();
        } else if (category instanceof PromoCategory) {
            result = getPromoChannels();
        } else if (category instanceof HDCategory) {
            result = getHdChannels();
        } else if (category instanceof FavoritesCategory) {
            result = getFavoriteChannels();
        } else if (category instanceof BlockedCategory) {
            result = new ArrayList<>(channelsByCategory.get(blockedCategory));
        } else {
            result = new ArrayList<>(channelsByCategory.get(category));
        }
        sortChannels(result);
        return result;
    }

    private void sortChannels(List<ChannelItem> channels) {
        Collections.sort(channels, ChannelItem.Sorting.Companion.defaultComparator());
    }

    /**
     * Final order: All first, then Favorites (only when All is present), then the rest in
     * compareTo order, then Blocked last. Example: [News, Blocked, Favorites, All, Sports] becomes
     * [All, Favorites, News, Sports, Blocked] if compareTo orders News before Sports.
     */
    private void sortCategories() {
        if (categories == null || categories.isEmpty()) {
            return;
        }
        Collections.sort(categories, Category::compareTo);
        if (categories.contains(allCategory)) {
            categories.remove(allCategory);
            categories.add(0, allCategory);
            if (categories.contains(favoritesCategory)) {
                categories.remove(favoritesCategory);
                categories.add(1, favoritesCategory);
            }
        }
        if (categories.contains(blockedCategory)) {
            categories.remove(blockedCategory);
            categories.add(blockedCategory);
        }
    }

    /**
     * Rebuilds categories from the multimap keys. These already include All when a channel had no
     * category, and Blocked when any channel is blocked. All is added when non-blocked channels
     * exist, and HD and Promo follow the flags from indexChannels. Favorites and Blocked come from
     * the repository only on a normal reload. publishCategories fixes the final order.
     */
    private void reloadCategories() {
        categories.clear();
        if (!channelsByCategory.isEmpty()) {
            categories.addAll(channelsByCategory.keySet());

            if (!categories.contains(allCategory) && !getAllChannels().isEmpty()) {
                categories.add(0, allCategory);
            }

            if (hasHd && !categories.contains(hdCategory)) {
                categories.add(1, hdCategory);
            }
            if (hasPromo && !categories.contains(promoCategory)) {
                categories.add(1, promoCategory);
            }

            if (!skipAutoSelect) {
                if (channelRepository.hasFavorites()) {
                    categories.add(1, favoritesCategory);
                }

                if (channelRepository.hasBlocked()) {
                    if (!categories.contains(blockedCategory)) {
                        categories.add(blockedCategory);
                    }
                }
            }
        }

        publishCategories();

        boolean noPlaylists = skipAutoSelect || channelsByCategory.isEmpty();
        // selectSavedChannel is evaluated first and may already set a channel. A skipped
        // auto-select or an empty map still forces the first channel and the default category.
        if (!selectSavedChannel() || noPlaylists) {
            selectFirstChannel();
            selectDefaultCategory();
        } else {
            if (!restoreSavedSelection()) {
                selectDefaultCategory();
            }
        }
        // Reset here so only the reload right after a releasing restart skips the saved selection.
        skipAutoSelect = false;
        updateUserProperties();
    }

    private void addWebcamCategory() {
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getId().intValue() != 32) {
                continue;
            }
            Category category = categories.get(i);
            HashMap<String, String> names = new HashMap<>();
            names.put("ru", "Web-камеры Прилуки");
            names.put("en", "Web-cam Priluki");
            names.put("ua", "Web-камери Прилуки");
            category.setNames(names);
            categories.remove(i);
            categories.add(1, category);
            break;
        }
    }

    private void selectFirstChannel() {
        // Picks the first channel, in multimap order, that is neither blocked nor paid. If there
        // is none, the current channel stays as it was. An empty map reports the condition and
        // shows loading.
        if (!channelsByCategory.isEmpty()) {
            for (ChannelItem ch : channelsByCategory.values()) {
                if (appConfig.isB2c() && appConfig.isB2cModeSet()) {
                    if (!ch.isBlocked() && !ch.isPaid()) {
                        setCurrentChannel(ch);
                        break;
                    }
                } else {
                    if (!ch.isBlocked() && !ch.isPaid()) {
                        setCurrentChannel(ch);
                        break;
                    }
                }
            }
        } else {
            AnalyticsHelper.Analytics.getErrorReporter().reportEmptyChannels();
            showLoading();
        }
    }

    /**
     * With a saved id, a pending channelToPaidKey target wins if it exists and is free. That key
     * is reset to -1 whenever its channel is found, paid or not. Otherwise the saved id is
     * matched, and a paid match returns false. Example: saved 7, pending 12 free → channel 12.
     * Without an id, the saved string is matched against channel names.
     */
    private boolean selectSavedChannel() {
        int savedChannelId = view.getLastChannelId();
        int savedChannelToId = uiSettings.getIntOrMinusOne(AppStorage.channelToPaidKey);

        if (savedChannelId != -1) {
            if (savedChannelToId != -1) {
                for (ChannelItem ch : channelsByCategory.values()) {
                    if (ch.getId() == null) {
                        continue;
                    }
                    if (ch.getId().intValue() == savedChannelToId) {
                        if (ch.isPaid()) {
                            uiSettings.putInt(AppStorage.channelToPaidKey, -1);
                        } else {
                            uiSettings.putInt(AppStorage.channelToPaidKey, -1);
                            setCurrentChannel(ch);
                            return true;
                        }
                    }
                }
            }
            for (ChannelItem ch : channelsByCategory.values()) {
                if (ch.getId() == null) {
                    continue;
                }
                if (ch.getId().intValue() == savedChannelId) {
                    if (ch.isPaid()) {
                        return false;
                    } else {
                        setCurrentChannel(ch);
                        return true;
                    }
                }
            }
        } else {
            String savedChannelName = view.getLastChannelURL();
            if (savedChannelName != null) {
                for (ChannelItem ch : channelsByCategory.values()) {
                    if (ch.getName() == null) {
                        continue;
                    }
                    if (ch.getName().equals(savedChannelName)) {
                        if (ch.isPaid()) {
                            return false;
                        } else {
                            setCurrentChannel(ch);
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Special categories are tried first. The regular saved category is tried only when that
     * fails.
     */
    private boolean restoreSavedSelection() {
        boolean result = selectSavedSpecialCategory();

        if (result) {
            return true;
        }

        result = selectSavedCategory();

        return result;
    }

    private boolean selectSavedCategory() {
        Category selectedCategory = null;
        // The saved name takes precedence. The id is read only when no name is stored, so the id
        // stays 0 otherwise.
        String savedCategoryName = view.getLastCategoryName();
        int savedCategoryId = 0;
        if (savedCategoryName == null) {
            savedCategoryId = view.getLastCategoryId();
        }

        if (savedCategoryName != null) {
            // The loop does not break, so the last category with a matching name or id wins.
            for (Category category : categories) {
                if (category.getName() == null) {
                    continue;
                }
                if (category.getName().equalsIgnoreCase(savedCategoryName)) {
                    selectedCategory = category;
                }
            }
        } else {
            for (Category category : categories) {
                if (category.getId() == null) {
                    continue;
                }
                if (category.getId().intValue() == savedCategoryId) {
                    selectedCategory = category;
                }
            }
        }

        if (selectedCategory == null) {
            return false;
        }

        // The saved category is restored only if it is the current channel's own category.
        // Otherwise the caller falls back to the default category.
        if (selectedCategory.equals(currentChannel.getCategory())) {
            setCategory(selectedCategory);
        } else {
            return false;
        }
        return true;
    }

    /**
     * A saved name is compared with each built-in name. With no name, the saved id is compared
     * with -2 Favorites, -5 HD, -4 Promo and -3 Blocked, and equalsIgnoreCase(null) is false. Once
     * a category matches, the result depends only on whether the current channel fits it, and
     * later checks are skipped.
     */
    private boolean selectSavedSpecialCategory() {
        String savedCategoryName = view.getLastCategoryName();
        int savedCategoryId = 0;
        if (savedCategoryName == null) {
            savedCategoryId = view.getLastCategoryId();
        }

        boolean favoriteSelected = favoritesCategory.getName().equalsIgnoreCase(savedCategoryName)
                || savedCategoryId == -2;

        if (favoriteSelected) {
            if (currentChannel.isFavorite()) {
                setCategory(favoritesCategory);
                return true;
            } else {
                return false;
            }
        }

        boolean hdSelected = hdCategory.getName().equalsIgnoreCase(savedCategoryName)
                || savedCategoryId == -5;

        if (hdSelected) {
            if (currentChannel.isHd()) {
                setCategory(hdCategory);
                return true;
            } else {
                return false;
            }
        }

        boolean promoSelected = promoCategory.getName().equalsIgnoreCase(savedCategoryName)
                || savedCategoryId == -4;
        if (promoSelected) {
            if (!currentChannel.isPaid()) {
                setCategory(promoCategory);
                return true;
            } else {
                return false;
            }
        }

        boolean blockedSelected = blockedCategory.getName().equalsIgnoreCase(savedCategoryName)
                || savedCategoryId == -3;
        if (blockedSelected && currentChannel.isBlocked()) {
            setCategory(blockedCategory);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Chooses Blocked when the current channel is blocked or Blocked is the only category,
     * otherwise All. Nothing happens with no categories.
     */
    private void selectDefaultCategory() {
        if (!categories.isEmpty()) {
            if (currentChannel.isBlocked() || (categories.size() == 1 && categories.get(0) instanceof BlockedCategory)) {
                setCategory(blockedCategory);
            } else {
                setCategory(allCategory);
            }
        }
    }

    /**
     * The id is preferred, and the name is saved only when the id is null. Nothing is saved when
     * both are null.
     */
    private void saveChannel(ChannelItem channel) {
        if (channel != null) {
            if (channel.getId() != null) {
                view.saveLastChannel(channel.getId().intValue());
            } else if (channel.getName() != null) {
                view.saveLastChannel(channel.getName());
            }
        }
    }

    /**
     * Same rule as saveChannel: id first, then name, otherwise nothing.
     */
    private void saveCategory(Category category) {
        if (category != null) {
            if (category.getId() != null) {
                view.saveLastCategory(category.getId().intValue());
            } else if (category.getName() != null) {
                view.saveLastCategory(category.getName());
            }
        }
    }

    /**
     * Blocked channels go only under Blocked, whatever their category, and uncategorized ones
     * under All. hasHd counts blocked HD channels too. hasPromo needs more than 10 paid channels:
     * 10 leaves it false, 11 sets it true.
     */
    private void indexChannels(List<ChannelItem> channels) {
        int promoCount = 0;
        hasPromo = false;
        hasHd = false;
        for (ChannelItem ch : channels) {
            if (ch.isPaid()) {
                promoCount++;
            }
            if (ch.isHd()) {
                hasHd = true;
            }
            Category category = (ch.getCategory() == null) ? allCategory : ch.getCategory();
            if (ch.isBlocked()) {
                category = blockedCategory;
            }
            channelsByCategory.put(category, ch);
        }
        if (promoCount > 10) {
            hasPromo = true;
        }
    }

    /**
     * When the catch-up feature is off, every channel's catch-up duration is forced to 0. Nothing
     * is changed when it is on.
     */
    private void applyCatchUp(List<ChannelItem> channels) {
        boolean catchUpEnabled = catchUpChecker.isEnabled(Features.INSTANCE.getCATCH_UP());
        AnalyticsHelper.Logger.debug(TAG, "catchUpEnabled=" + catchUpEnabled);
        if (!catchUpEnabled) {
            for (ChannelItem item : channels) {
                item.setCatchUpDuration(0);
            }
        }
    }

    /**
     * The channel total counts every bucket, blocked channels included. The Profiler reports the
     * time taken together with the three counts.
     */
    private void updateUserProperties() {
        Profiler prof = new Profiler(TAG);
        int channelsCount = channelsByCategory.values().size();
        int favoritesCount = getFavoriteChannels().size();
        int blockedCount = getChannelsFor(blockedCategory).size();
        analytics.setUserProperty("channels_count", String.valueOf(channelsCount));
        analytics.setUserProperty("favorite_channels_count", String.valueOf(favoritesCount));
        analytics.setUserProperty("blocked_channels_count", String.valueOf(blockedCount));

        AnalyticsHelper.Analytics.setCustomKey("HAS_FAVORITE_CHANNEL", String.valueOf(favoritesCount > 0));
        AnalyticsHelper.Analytics.setCustomKey("HAS_BLOCKED_CHANNEL", String.valueOf(blockedCount > 0));

        prof.log("updateUserProperty: all="
                + channelsCount
                + " favorite ="
                + favoritesCount
                + " blocked= "
                + blockedCount);
    }

    private void disposeLoad() {
        // updateDisposable is cleared after disposal, so a repeated call has nothing left to
        // dispose.
        DisposableKt.disposeSafely(updateDisposable);
        updateDisposable = null;
    }

    /**
     * Wipes the in-memory state and cancels any running load. It neither unregisters from the
     * event tracker nor completes the subjects.
     */
    @Override
    public void release() {
        clearState();
        disposeLoad();
    }

    /**
     * Renames the built-in categories in place without republishing. A
     * ConcurrentModificationException ends the loop early, so categories after that point keep
     * their old names.
     */
    @Override
    public void updateLanguage(final Resources resources) {
        try {
            for (Category category : categories) {
                if (category instanceof AllCategory) {
                    category.setName(resources.getString(R.string.category_all));
                }
                if (category instanceof FavoritesCategory) {
                    category.setName(resources.getString(R.string.category_favorites));
                }
                if (category instanceof PromoCategory) {
                    category.setName(resources.getString(R.string.category_promo));
                }
                if (category instanceof BlockedCategory) {
                    category.setName(resources.getString(R.string.category_blocked));
                }
                if (category instanceof HDCategory) {
                    category.setName(resources.getString(R.string.category_hd_channels));
                }
            }
        } catch (ConcurrentModificationException e) {
            timber.log.Timber.w("ConcurrentModificationException in ChannelsInteractor.updateLanguage()");
        }
    }

    @Override
    public void requestRefresh() {
        // Only signals observers of observeRefresh, which returns the subject itself.
        refreshSubject.onNext(true);
    }

    @Override
    public Observable<Boolean> observeRefresh() {
        return refreshSubject;
    }

    /**
     * Gives flatMapIterable an Iterable view of the raw list without copying it.
     */
    private static Iterable toIterable(ArrayList list) {
        return list;
    }
}
