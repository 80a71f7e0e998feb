/*
 * Background preparation step for the splash screen, run through prepare. It blocks on futures in
 * order: first marking the config read, then loading app settings and symbol data, both started
 * before either is awaited. The settings go into the SplashModel for SplashPresenter to check. The
 * banner request is enqueued asynchronously, so prepare returns before it finishes.
 */
package app.ui.utility;

import android.graphics.Bitmap;

import app.analytics.AnalyticsReporter;
import app.analytics.ServerConfig;
import app.client.model.DeviceInfo;
import app.client.model.ImageRef;
import app.client.model.AppInfo;
import e.a.a.a.h.rpc.RpcWrappedException;
import app.util.core.ListUtils;
import app.common.util.MathUtils;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import app.metrics.event.MetricEvent;
import app.mobile.settings.PromoBanner;
import app.market.event.model.SymbolInfo;
import app.session.model.Model;
import app.request.session.AbstractTransferTask;

import cn.zaldetec.erebor.mid.app.domain.glossary.ImageType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import jp.lightfx.fx.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Splash preparation: resets session state, syncs the account and loads settings. When settings
 * are missing or postponable, it also fetches unstored symbol images and starts the campaign banner
 * download.
 */
public class SplashUtilityController extends AbstractTransferTask {

	public static final Logger		LOGGER	= LoggerFactory.getLogger(SplashUtilityController.class);

	public SplashUtilityController() {
		super("controller.utility.splash");
	}

	@Override
	@SuppressWarnings("unchecked")
	public void prepare(Model model, Object... args) throws InterruptedException, ExecutionException {
		AnalyticsReporter.setUserId(null);
		accountSession.disconnect();

		// get() blocks until the mark completes, so every read below follows it.
		configProvider.markRead(true).get();
		DeviceInfo localDevice = localStore.getConfig();
		SplashModel splash = (SplashModel) model;
		// Both fetches start before either get(), so they run concurrently; the symbol result is
		// awaited only when preparation continues past the settings check.
		Future appInfoTask = configProvider.fetchMessages(localDevice);
		Future symbolTask = taskQueue.fetchBalanceByCurrency();
		AppInfo settings = (AppInfo) appInfoTask.get();
		splash.splashData = settings;
		// Settings that are present and not postponable end preparation here, with no image or banner
		// downloads.
		if (settings != null && !settings.postponable) {
			return;
		}
		// Collect symbol images that are not stored yet.
		List<Long> symbolImages = new ArrayList<>();
		// Images already in the store are skipped; duplicate ids from symbols sharing an image are
		// not removed.
		for (SymbolInfo symbolInfo : ((Map<?, SymbolInfo>) symbolTask.get()).values()) {
			if (!dataStore.hasImage(ImageType.SYMBOL, symbolInfo.imageId)) {
				symbolImages.add(symbolInfo.imageId);
			}
		}
		ImageType type = ImageType.SYMBOL;
		download:
		try {
			Objects.requireNonNull(type);
			// With nothing missing, break download leaves the labelled try and goes straight to
			// the banner request.
			if (ListUtils.isEmpty(symbolImages)) break download;
			List<ImageRef> imageRefs = (List<ImageRef>) configProvider.fetchImages(type, symbolImages).get();
			String description = "[" + name + "]download images, type: " + type + ", ids: " + symbolImages;
			// All downloads share one 6-second budget, not 6 seconds each. For example, if the
			// first bitmap takes 2000 ms, the next may wait about 4000 ms. Once the budget reaches
			// zero, the remaining futures are not waited on.
			long timeout = TimeUnit.SECONDS.toMillis(6L);
			TimeUnit unit = TimeUnit.MILLISECONDS;
			Collection<ListenableFuture<Bitmap>> downloads = dataStore.loadBitmaps(imageRefs).values();
			// Wait for the downloads within one shared time budget.
			Iterator<ListenableFuture<Bitmap>> iterator = downloads.iterator();
			while (iterator.hasNext()) {
				Future<Bitmap> pending = iterator.next();
				if (timeout <= 0L) {
					break;
				}
				long started = System.currentTimeMillis();
				// A timeout throws TimeoutException out of the loop into the catch, so later
				// downloads are not awaited either.
				pending.get(timeout, unit);
				timeout = MathUtils.subtract(timeout, System.currentTimeMillis() - started);
			}
		} catch (Throwable t) {
			// Only failures that isRetryable accepts are reported; either way, the banner request
			// below still runs.
			if (isRetryable(t)) {
				AnalyticsReporter.logException(name, "download(" + type + "," + symbolImages + ")", t);
			}
		}

		// Download campaign banner.
		String uri = ServerConfig.INSTANCE.web(syncStore.getName2(R.string.b9));
		OkHttpClient client = httpClient;
		Request.Builder builder = new Request.Builder();
		builder.url(uri);
		Call call = client.newCall(builder.build());
		Callback callback = new Callback() {

			@Override
			public void onResponse(Call call, Response response) {
				String content = null;
				try {
					// A non-200 status becomes an exception so it follows the same logging path as
					// a parse failure.
					if (response.code() != 200) throw new RpcWrappedException("campaign: " + response);
					content = new String(response.body().bytes(), "UTF-8");
					PromoBanner banner = PromoBanner.fromJson(eventBus, content);
					dataStore.unregisterObserver(banner);
					ImageRef imgRef = banner.toBannerItem();
					// The image is requested only when the banner has one and no CAMPAIGN image
					// for its timestamp is loaded; the returned futures are not awaited.
					if (imgRef != null && dataStore.loadImage(ImageType.CAMPAIGN, imgRef.timestamp) == null) {
						ArrayList<ImageRef> imageRefs = new ArrayList<>(1);
						imageRefs.add(imgRef);
						dataStore.loadBitmaps(imageRefs);
					}
				} catch (Throwable t) {
					if (isRetryable(t)) {
						AnalyticsReporter.logError(name, "campaign(" + content + ")", null, t);
					}
				} finally {
					// The response is closed on every path, including non-200 and parse failures.
					response.close();
				}
			}

			@Override
			public void onFailure(Call call, IOException e) {
				// Network failures are recorded as a FAILURE metric rather than logged, and only
				// when isRetryable accepts them.
				if (isRetryable(e)) {
					tagLogger.record(MetricEvent.FAILURE,
						"campaign(" + e.getMessage() + ")", 1L);
				}
			}
		};
		call.enqueue(callback);
	}
}
