package app.category;

import ac.p_2;

import android.util.Log;

import device.support.DebugFlags;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Iterator;

import app.coroutines.a0_2;

import org.json.JSONObject;

import pb.l_2;

import ub.i;

/**
 * Coroutine body that PlayStoreCategoryProvider.getCategory runs to fetch one package's store
 * page.
 */
@ub.e_2(c = "com.motorola.moto_features_library.app.category.PlayStoreAppInfo$getCategory$2", f = "PlayStoreAppInfo.kt", l = {}, m = "invokeSuspend")
public final class PlayStoreCategoryFetch extends i implements p_2 {

    public final String packageName;

    public final int userId;

    public final PlayStoreCategoryProvider provider;

    public PlayStoreCategoryFetch(String packageName, int userId, PlayStoreCategoryProvider provider, sb.d_2<? super PlayStoreCategoryFetch> continuation) {
        super(2, (sb.d_2) continuation);
        this.packageName = packageName;
        this.userId = userId;
        this.provider = provider;
    }

    @Override
    public final sb.d_2<l_2> a(Object value, sb.d_2<?> continuation) {
        // Each invocation gets a fresh instance carrying the same package, user and provider.
        return (sb.d_2<l_2>) (sb.d_2) new PlayStoreCategoryFetch(this.packageName, this.userId, this.provider, (sb.d_2) continuation);
    }

    @Override
    public final Object k(Object scope, Object continuation) {
        return ((PlayStoreCategoryFetch) (Object) a((a0_2) scope, (sb.d_2) continuation)).p(l_2.a);
    }

    @Override
    public final Object p(Object result) {
        CategoryProvider.CategoryResult categoryResult;
        tb.a_2 suspended = tb.a_2.COROUTINE_SUSPENDED;
        pb.h_2.b(result);
        String packageName = this.packageName;
        String url = "https://play.google.com/store/apps/details?id=" + packageName;
        try {
            String iconSrc = "";
            String category = null;
            uc.c_2 connection = tc.e_2.a(url);
            connection.b();
            // Only the first ld+json script that has both applicationCategory and image is used.
            // Later scripts are not read.
            Iterator<wc.h_2> iterator = connection.a().I("script").iterator();
            while (iterator.hasNext()) {
                wc.h_2 element = iterator.next();
                String type = element.c("type");
                bc.l_2.e(type, "attr(...)");
                if (type.contentEquals("application/ld+json")) {
                    String data = element.D();
                    bc.l_2.e(data, "data(...)");
                    // A script that is not valid JSON throws here and ends the scan through the
                    // generic handler, even if a later script would match.
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("applicationCategory") && jsonObject.has("image")) {
                        category = jsonObject.getString("applicationCategory");
                        iconSrc = jsonObject.getString("image");
                        bc.l_2.e(iconSrc, "getString(...)");
                        if (DebugFlags.loggingEnabled) {
                            Log.d(PlayStoreCategoryProvider.TAG, "Package name: " + packageName + ", Category: " + category + ", imgSrc: " + iconSrc);
                        }
                        break;
                    }
                }
            }
            // If no script matched, category stays null and resolves to 4, and iconSrc stays
            // empty.
            return new CategoryProvider.CategoryResult(this.userId, PlayStoreCategoryProvider.resolveCategory(this.provider, category, packageName), packageName, iconSrc);
        } catch (UnknownHostException e) {
            if (DebugFlags.loggingEnabled) {
                Log.e(PlayStoreCategoryProvider.TAG, "UnknownHostException " + e.getMessage() + " for " + packageName);
            }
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
            categoryResult = new CategoryProvider.CategoryResult(this.userId, 0, packageName, "not_found");
            return categoryResult;
        }
    }
}
