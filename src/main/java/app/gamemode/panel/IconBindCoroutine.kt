package app.gamemode.panel

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.motorola.gamemode.ui.FreeformAppListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * The icon lookup runs on the caller's dispatcher. Only the Glide call moves to Main, because
 * into() must run on the main thread.
 */
suspend fun bindIcon(
    adapter: FreeformIconAdapter2,
    app: FreeformAppListViewModel.AppDetail,
    iconView: ImageView
) {
    // provider التي تتحكم في تحميل الأيقونات من قائمة التطبيقات
    val appProvider = adapter.sessionManager

    // Kotlin: العثور على الأيقونة بناءً على اسم الحزمة
    val icon = appProvider.getAppIcon(app.packageName)

    // Kotlin: تحديد الـ Dispatcher الذي ستعمل عليه الكوروتين
    val dispatcherMain = Dispatchers.Main

    // التبديل إلى الخيط الرئيسي لعرض الأيقونة
    withContext(dispatcherMain) {
        if (iconView.tag != app.packageName) return@withContext
        // نسخة من Glide مع تطبيق خيارات معينة والربط بالـ ImageView
        Glide.with(adapter.context)
            .load(icon)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE) // استراتيجية التخزين المؤقت على القرص
            .into(iconView)
    }
}
