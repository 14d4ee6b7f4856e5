/*
 * A coroutine body that downloads an app's store details page and turns its structured data into a
 * CategoryResult. PlayStoreCategoryProvider creates it and runs it on the IO dispatcher through
 * withContext, so the blocking HTTP request stays off the caller's thread. The page's JSON-LD
 * script supplies a category name and an image URL, and PlayStoreCategoryProvider.resolveCategory
 * maps the name to a code. Network failures yield code 4 with "retry", and any other failure
 * yields code 0 with "not_found".
 */
package app.category;

import android.util.Log;

import device.support.DebugFlags;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Iterator;

import org.json.JSONObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

@DebugMetadata(c = "com.motorola.moto_features_library.app.category.PlayStoreAppInfo$getCategory$2", f = "PlayStoreAppInfo.kt", l = {}, m = "invokeSuspend")
public final class PlayStoreCategoryFetch extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String packageName;

    public final int userId;

    public final PlayStoreCategoryProvider provider;

    public PlayStoreCategoryFetch(String packageName, int userId, PlayStoreCategoryProvider provider, Continuation<? super PlayStoreCategoryFetch> continuation) {
        super(2, (Continuation) continuation);
        this.packageName = packageName;
        this.userId = userId;
        this.provider = provider;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Builds a fresh instance carrying the same package, user and provider, since the
        // coroutine machinery needs a new state object for each run.
        return (Continuation<Unit>) (Continuation) new PlayStoreCategoryFetch(this.packageName, this.userId, this.provider, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the body once with Unit as the resumed value; the body never suspends, so its
        // return value is the final result.
        return ((PlayStoreCategoryFetch) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CategoryProvider.CategoryResult categoryResult;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(result);
        String packageName = this.packageName;
        String url = network.json.UrlBuilder.serverUrl("https://play.google.com/store/apps/details?id=" + packageName);
        try {
            String iconSrc = "";
            String category = null;
            Connection connection = Jsoup.connect(url);
            // 12000 ms gives the request a 12 second limit; going past it surfaces as the
            // SocketTimeoutException handled below.
            connection.timeout(12000);
            Iterator<Element> iterator = connection.get().select("script").iterator();
            while (iterator.hasNext()) {
                Element element = iterator.next();
                String type = element.attr("type");
                Intrinsics.checkNotNullExpressionValue(type, "attr(...)");
                // Only scripts typed as JSON-LD are parsed. The first one holding both
                // applicationCategory and image wins and ends the scan.
                if (type.contentEquals("application/ld+json")) {
                    String data = element.data();
                    Intrinsics.checkNotNullExpressionValue(data, "data(...)");
                    // A script body that is not valid JSON throws here and goes to the generic
                    // Exception handler. That ends the whole lookup with "not_found" instead of
                    // trying the next script.
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("applicationCategory") && jsonObject.has("image")) {
                        category = jsonObject.getString("applicationCategory");
                        iconSrc = jsonObject.getString("image");
                        Intrinsics.checkNotNullExpressionValue(iconSrc, "getString(...)");
                        if (DebugFlags.loggingEnabled) {
                            Log.d(PlayStoreCategoryProvider.TAG, "Package name: " + packageName + ", Category: " + category + ", imgSrc: " + iconSrc);
                        }
                        break;
                    }
                }
            }
            // If no script matched, category stays null and iconSrc stays empty, so
            // resolveCategory returns 4 and the result carries an empty icon source.
            return new CategoryProvider.CategoryResult(this.userId, PlayStoreCategoryProvider.resolveCategory(this.provider, category, packageName), packageName, iconSrc);
        } catch (UnknownHostException e) {
            if (DebugFlags.loggingEnabled) {
                Log.e(PlayStoreCategoryProvider.TAG, "UnknownHostException " + e.getMessage() + " for " + packageName);
            }
            // A failed host lookup counts as a transient network problem, so the result asks for a
            // retry with code 4.
            categoryResult = new CategoryProvider.CategoryResult(this.userId, 4, packageName, "retry");
            return categoryResult;
        } catch (SocketTimeoutException e) {
            if (DebugFlags.loggingEnabled) {
                Log.e(PlayStoreCategoryProvider.TAG, "SocketTimeoutException " + e.getMessage() + " for " + packageName);
            }
            categoryResult = new CategoryProvider.CategoryResult(this.userId, 4, packageName, "retry");
            return categoryResult;
        } catch (Exception e) {
            if (DebugFlags.loggingEnabled) {
                Log.e(PlayStoreCategoryProvider.TAG, "Exception " + e.getMessage() + " for " + packageName);
            }
            // Anything else, such as malformed JSON or an HTTP error raised by Jsoup, is treated
            // as a definite miss: code 0 and icon "not_found".
            categoryResult = new CategoryProvider.CategoryResult(this.userId, 0, packageName, "not_found");
            return categoryResult;
        }
    }
}
