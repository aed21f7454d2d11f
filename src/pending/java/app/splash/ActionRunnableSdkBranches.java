/*
 * Dispatches one action per call on a numeric kind. Each case casts the stored target, the call's
 * argument and the stored second value to the types it expects, then acts on them. A kind paired
 * with the wrong types fails with a ClassCastException. Cases 1 to 6 hold the logic: refreshing
 * the scan binding, dispatching plan and event data, and running network upload, redirect and
 * failure steps. Every later case forwards the three values to one SDK call and does nothing else.
 * The constructors fix the kind and the stored values, so one instance always runs the same case.
 */
package app.splash;

// Moved aside, lines unchanged, from app/splash/ActionRunnable.java: its imports, the
// three-argument constructor and cases 1 to 28 and the default, which only ad SDK code (app-open
// bridge, Cronet, InMobi, AppLovin, Google Mobile Ads internals) and the ExoPlayer dialog binding
// select; the app selects case 0 (SplashActivity's interstitial wait cap).
import adview.AdViewRemover;
import adview.PlanItem;
import adview.SessionOwner;
import appopen.AppOpenSource;
import appopen.AppOpenWrapper;
import appopen.ItemList;
import adconfig.AdConfigProvider;
import adconfig.AdEventSink;
import adconfig.AdUtils;
import app.executor.AdStateChecker;
import app.executor.CallbackException;
import app.executor.ResponseDetails;
import app.executor.UploadSink;
import app.executor.UploadSinkBase;
import app.executor.UploadTask;
import app.executor.UrlRequestTask;
import app.create.TaskRunnable;
import app.ui.binding.ActivityImageScanBinding;
import ads.AdPlacement;
import ads.fallback.FallbackCall;
import event.EventKey;
import paywall.PaywallState;
import session.AdSession;
import tracing.TraceScope;
import dialog.DialogBinding;
import ads_mobile_sdk.m03;
import android.app.Activity;
import android.content.Context;
import android.os.Trace;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.applovin.impl.a1_2;
import com.applovin.impl.g1_2;
import com.applovin.impl.g3_2;
import com.applovin.impl.h1_2;
import com.applovin.impl.h2_2;
import com.applovin.impl.i2_2;
import com.applovin.impl.k4_2;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.q7;
import com.applovin.impl.w0_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.Ej;
import com.inmobi.media.Jq;
import com.inmobi.media.Oj;
import com.inmobi.media.Qm;
import com.inmobi.media.Z3_2;
import com.inmobi.media.bn;
import com.inmobi.media.core.config.models.AdConfig;
import com.inmobi.media.fl;
import com.inmobi.media.ib;
import com.inmobi.media.il;
import com.inmobi.media.kb;
import com.inmobi.media.n1_2;
import com.inmobi.media.qq;
import com.inmobi.media.ub;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import java.net.URI;
import java.util.HashMap;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import org.chromium.net.CronetException;
import org.chromium.net.UrlResponseInfo;
import org.json.JSONObject;

    /**
     * Fixes kind 22. Case 22 reads the list back from second and takes its FallbackCall from the
     * call's argument, not from the value stored in first.
     */
    public ActionRunnable(g1_2 host, List list, FallbackCall fallbackCall) {
        this.kind = 22;
        this.owner = host;
        this.first = fallbackCall;
        this.second = list;
    }

            /**
             * Case 1 refreshes the scan binding from the app-open source. The getClass() calls
             * throw a NullPointerException at once if the session, the remover, the binding or the
             * config provider is null, before any field is written.
             */
            case 1:
                SessionOwner sessionOwner = (SessionOwner) target;
                AdConfigProvider adConfigProvider = (AdConfigProvider) this.second;
                AppOpenSource appOpenSource = (AppOpenSource) arg;
                sessionOwner.getClass();
                AppOpenWrapper items = appOpenSource.getItems();
                AdSession adSession = sessionOwner.session;
                AdViewRemover adViewRemover = adSession.viewRemover;
                adViewRemover.getClass();
                ActivityImageScanBinding binding = adSession.binding;
                binding.getClass();
                binding.items = ItemList.from(items);
                /**
                 * On an empty list, firstItem and selectedItem keep their earlier values, so
                 * resolveCurrent may run with a stale or null first item.
                 */
                if (!items.isEmpty()) {
                    binding.firstItem = (AdConfigProvider) items.get(0);
                    adConfigProvider.getClass();
                    binding.selectedItem = adConfigProvider;
                }
                /**
                 * Only resolves when no current item is set, so a refresh never replaces a
                 * selection that already exists. The update afterwards always runs with the
                 * remover's current state.
                 */
                if (((AdConfigProvider) binding.currentItem) == null) {
                    binding.currentItem = ActivityImageScanBinding.resolveCurrent(adViewRemover, (ItemList) binding.items, (AdConfigProvider) binding.firstItem, (PaywallState) binding.paywallState);
                }
                binding.update(adViewRemover.currentState());
                return;
            case 2:
                /**
                 * Case 2: the argument must be a Pair of an Integer and a config provider. Both
                 * parts go, together with the stored AdUtils, to the session of the dialog's plan
                 * item.
                 */
                AdSession planSession = (AdSession) ((PlanItem) ((DialogBinding) target).planItem).session;
                Pair pair = (Pair) arg;
                planSession.dispatch((Integer) pair.first, (AdConfigProvider) pair.second, (AdUtils) this.second);
                return;
            case 3:
                /**
                 * Case 3 passes the key's index and payload, together with the stored AdUtils, to
                 * the sink that arrives as the argument.
                 */
                EventKey eventKey = (EventKey) target;
                ((AdEventSink) arg).onEvent(eventKey.index, eventKey.payload, (AdUtils) this.second);
                return;
            case 4:
                /**
                 * Case 4 runs the upload task inside a trace section. An exception from the task
                 * goes to the request as a CallbackException instead of being thrown. The outer
                 * catch still ends the section before it rethrows, and it attaches any endSection
                 * failure as suppressed. Each exit path therefore calls Trace.endSection once.
                 */
                UploadSinkBase sinkBase = (UploadSinkBase) target;
                UploadTask uploadTask = (UploadTask) this.second;
                sinkBase.getClass();
                TraceScope.begin("Cronet JavaUploadDataSinkBase#executeOnUploadExecutor " + ((String) arg) + " running callback");
                try {
                    UrlRequestTask uploadRequest = ((UploadSink) sinkBase).request;
                    uploadRequest.getClass();
                    try {
                        uploadTask.run();
                    } catch (Throwable error) {
                        uploadRequest.fail(new CallbackException("Exception received from UploadDataProvider", error));
                    }
                } catch (Throwable failure) {
                    try {
                        Trace.endSection();
                    } catch (Throwable suppressed) {
                        failure.addSuppressed(suppressed);
                    }
                    throw failure;
                }
                Trace.endSection();
                return;
            case 5:
                UrlRequestTask urlRequest = (UrlRequestTask) target;
                /**
                 * Resolves the redirect location against the request's current URL, so a relative
                 * location works. For example, "c" against "/a/b" gives "/a/c". The result becomes
                 * the redirect URL and is appended to the URL chain.
                 */
                String resolvedUrl = URI.create(urlRequest.currentUrl).resolve((String) arg).toString();
                urlRequest.redirectUrl = resolvedUrl;
                urlRequest.urlChain.add(resolvedUrl);
                /**
                 * Moves the request from state 2 to state 3 and hands it a kind-16 TaskRunnable
                 * that carries the response details.
                 */
                urlRequest.transition(2, 3, new TaskRunnable(16, urlRequest, (ResponseDetails) this.second));
                return;
            case 6:
                /**
                 * Case 6 gives the failure to the request's callback. Only an Exception from the
                 * callback is caught and routed to onCallbackException. Cleanup and the decrement
                 * of the engine's active-request count run after that, so each failure handled
                 * this way lowers the count by one.
                 */
                AdStateChecker adStateChecker = (AdStateChecker) target;
                UrlResponseInfo urlResponseInfo = (UrlResponseInfo) arg;
                CronetException cronetException = (CronetException) this.second;
                UrlRequestTask failedRequest = adStateChecker.request;
                try {
                    adStateChecker.callback.onFailed(failedRequest, urlResponseInfo, cronetException);
                } catch (Exception e) {
                    UrlRequestTask.onCallbackException(failedRequest, "onFailed", e);
                }
                adStateChecker.cleanup();
                failedRequest.engine.activeRequests.decrementAndGet();
                return;
            case 7:
                /**
                 * Cases 7 to 28 only cast the target, the argument and second to fixed types and
                 * pass them to one SDK method. None of them keeps state or checks values here.
                 */
                Qm.a((Qm) target, (Oj) arg, (HashMap) this.second);
                return;
            case 8:
                Qm qm = (Qm) arg;
                Qm.a((n1_2) target, qm, (InMobiAdRequestStatus) this.second);
                return;
            case 9:
                Z3_2.a((Z3_2) target, (ViewGroup) arg, (Jq) this.second);
                return;
            case 10:
                bn.b((InMobiUnifiedIdInterface) target, (JSONObject) arg, (Error) this.second);
                return;
            case 11:
                fl.a((il) target, (ImageView) arg, (kotlin.Pair) this.second);
                return;
            case 12:
                ib.a((ib) target, (kb) arg, (Activity) this.second);
                return;
            case 13:
                ib.a((ib) target, (Ej) arg, (Context) this.second);
                return;
            case 14:
                n1_2.a((n1_2) target, (Function0) arg, (Function1) this.second);
                return;
            case 15:
                n1_2.a((n1_2) target, (Ej) arg, (String) this.second);
                return;
            case 16:
                qq.a((AdConfig.WebAssetCacheConfig) target, (qq) arg, (Context) this.second);
                return;
            case 17:
                ub.a((Ej) target, (ub) arg, (String) this.second);
                return;
            case 18:
                m03 sdkHelper = (m03) target;
                HashMap map = (HashMap) arg;
                sdkHelper.a(map, (Context) this.second);
                return;
            case 19:
                a1_2.b((a1_2) target, (w0_2) arg, (Activity) this.second);
                return;
            case 20:
                com.applovin.impl.adview.a_2.n((com.applovin.impl.adview.a_2) target, (String) arg, (String) this.second);
                return;
            case 21:
                g1_2.b((g1_2) target, (h1_2) arg, (FallbackCall) this.second);
                return;
            case 22:
                g1_2.a((g1_2) target, (List) this.second, (FallbackCall) arg);
                return;
            case 23:
                i2_2.b((i2_2) target, (h2_2) arg, (List) this.second);
                return;
            case 24:
                k4_2.f((k4_2) target, (View) arg, (List) this.second);
                return;
            case 25:
                k4_2.a((k4_2) target, (String) arg, (Runnable) this.second);
                return;
            case 26:
                MaxAdViewImpl.l((MaxAdViewImpl) target, (com.applovin.impl.mediation.ads.a_2.a_3) arg, (com.applovin.impl.i_2) this.second);
                return;
            case 27:
                MaxFullscreenAdImpl.b_2.b((MaxFullscreenAdImpl.b_2) target, (g3_2) arg, (MaxAd) this.second);
                return;
            case 28:
                MaxFullscreenAdImpl.b_2.a((MaxFullscreenAdImpl.b_2) target, (String) arg, (MaxError) this.second);
                return;
            default:
                com.applovin.impl.sdk.l sdk = (com.applovin.impl.sdk.l) target;
                String value = (String) arg;
                /**
                 * The default case catches every kind not listed above, including negative numbers
                 * and numbers above 28, so a wrong kind ends in this cast rather than in a no-op.
                 */
                q7.b(sdk, value, (com.applovin.impl.sdk.ad.b_2) this.second);
                return;
