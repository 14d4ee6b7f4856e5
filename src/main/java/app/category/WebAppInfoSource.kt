/*
 * Queries a web app-store service for a package and turns its JSON reply into a category and an
 * icon address. An unknown host or a timeout returns 4 with "retry", so the caller can try again.
 * Any other exception returns 0 with "not_found", which updateIconInfo does not retry. A reply
 * flagged unsuccessful returns 0 with a blank icon.
 */
package app.category

import android.content.Context
import android.util.Log
import device.support.DebugFlags
import org.json.JSONObject
import org.jsoup.Jsoup
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class WebAppInfoSource(context: Context) : CategoryProvider() {
    companion object {
        val TAG = DebugFlags.callerTag()
        /**
         * Matching uses exact list equality, so the dot in the last entry is a literal character,
         * not a pattern.
         */
        val videoKeywords = listOf("电视", "在线影院", "播放器", "短视频", "影视.视频")
    }

    override suspend fun getCategory(appName: String, userId: Int): CategoryResult {

        val appInfo = try {
            val request =
                Jsoup.connect(network.json.UrlBuilder.serverUrl("https://appstore.example/ams/api/appinfo4thirdparty?cid=CLIENT_ID&pn=$appName"))
            // Redirects are not followed, so the body of the first response is what gets parsed.
            request.followRedirects(false)
            val response = request.execute()
            JSONObject(response.body())
        } catch (e: UnknownHostException) {
            if (DebugFlags.loggingEnabled) {
                Log.e(TAG, "UnknownHostException ${e.message} for $appName")
            }
            return CategoryResult(userId, 4, appName, "retry")
        } catch (e: SocketTimeoutException) {
            if (DebugFlags.loggingEnabled) {
                Log.e(TAG, "SocketTimeoutException ${e.message} for $appName")
            }
            return CategoryResult(userId, 4, appName, "retry")
        } catch (e: Exception) {
            if (DebugFlags.loggingEnabled) {
                Log.e(TAG, "Exception ${e.message} for $appName")
            }
            return CategoryResult(userId, 0, appName, "not_found")
        }
        val isSuccess = appInfo["success"] as Boolean
        if (!isSuccess) {
            return CategoryResult(userId, 0, appName, "")
        }
        val dataInfo = appInfo["data"] as JSONObject
        val appInfoData = dataInfo["appInfo"] as JSONObject

        val big = appInfoData["bigCategory"] as Int
        val type = appInfoData["typeName"] as String
        var iconAddr = appInfoData["iconAddr"] as String

        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "getAppInfo : iconAddr -> $iconAddr" +
                    ", bigCat -> $big" +
                    " and typename -> $type")
        }

        // Only the first "http:" is changed to "https:", and other addresses pass through
        // unchanged.
        iconAddr = iconAddr.replaceFirst("http:", "https:")

        /** final category [0- not found , 1- app, 2- video]*/
        var category = 0
        // Example: bigCategory 2 with a typeName outside videoKeywords leaves the category at 0.
        if (big == 1) {
            category = 1
        } else if (big == 2 && type in videoKeywords) {
            category = 2
        }

        return CategoryResult(userId, category, appName, iconAddr)
    }
}
