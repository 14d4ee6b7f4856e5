package app.gamemode.panel

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.materialswitch.MaterialSwitch
import com.motorola.gamemode.R
import features.FeatureBlockManager
import features.FeatureManager
import overlay.coroutines.BlurUtils
import overlay.coroutines.DynamicPreferenceItem
import overlay.coroutines.MultiClickListener

/**
 * The four lateinit fields must be set before RecyclerView first calls getItemCount or binds a
 * row. Reading one earlier throws UninitializedPropertyAccessException.
 */
class OverlaySettingsAdapter(
    val context: Context
) : RecyclerView.Adapter<OverlaySettingsAdapter.ViewHolder>() {

    // مجموعة من العناصر التي سيتم عرضها
    lateinit var mDynamicList: ArrayList<DynamicPreferenceItem>

    // السياق المستخدم لتضخيم (Inflate) الواجهات
    lateinit var configContext: Context

    // إدارة إعدادات الميزات
    lateinit var settingsStore: FeatureManager

    // مساعد التحكم في حظر الميزات
    lateinit var mBlockGestureHelper: FeatureBlockManager

    // عدد العناصر في القائمة
    override fun getItemCount(): Int = mDynamicList.size

    // ربط البيانات بالعناصر
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position indexes mDynamicList directly, so the list must not change size without the
        // adapter being notified.
        val item = mDynamicList[position]

        // إظهار المفتاح التبديلي
        holder.switchView.visibility = View.VISIBLE

        // محاذاة العنوان إلى المنتصف عمودياً
        holder.titleView.gravity = Gravity.CENTER_VERTICAL

        // تعيين نص العنوان
        holder.titleView.text = item.title

        // إخفاء نص الوصف
        holder.itemView.findViewById<TextView>(R.id.holder_desc).visibility = View.GONE

        // إعداد مستمع النقر على العنصر
        holder.itemView.setOnClickListener(
            MultiClickListener(1, holder)
        )

        // تعيين حالة المفتاح التبديلي بناءً على نوع المفتاح
        val key = item.key
        // This key reads the overall state with -1 and gets one shared listener. Every other
        // non-null key is turned into its own flag by toFeatureFlag. A null key leaves the
        // switch's state and listener as they were.
        if (key == "key_forbid_my_key") {
            // إعداد حالة الحظر العام
            holder.switchView.setOnCheckedChangeListener(null)
            holder.switchView.isChecked = mBlockGestureHelper.isFeatureAllowed(-1)
            // The listener is attached after isChecked is assigned, so assigning the initial state
            // does not trigger this new listener.
            holder.switchView.setOnCheckedChangeListener { _, isChecked ->
                mBlockGestureHelper.setFeatureBlocked(-1, isChecked)
            }
        } else if (key != null) {
            // حظر ميزة محددة بناءً على المفتاح
            holder.switchView.setOnCheckedChangeListener(null)
            holder.switchView.isChecked = mBlockGestureHelper.isFeatureAllowed(
                FeatureBlockManager.FeatureKeyMapper.toFeatureFlag(key)
            )
            holder.switchView.setOnCheckedChangeListener { _, isChecked ->
                mBlockGestureHelper.setFeatureBlocked(
                    FeatureBlockManager.FeatureKeyMapper.toFeatureFlag(key), isChecked
                )
            }
        }

        // تعيين الهامش العلوي
        val itemView = holder.itemView
        // The cast only works while the row sits in a RecyclerView. Assigning layoutParams back
        // makes the margin change take effect.
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        layoutParams.topMargin = BlurUtils.getWidthScaledDimen(
            context, R.dimen.margin_16dp
        )
        itemView.layoutParams = layoutParams
    }

    // إنشاء عنصر واجهة جديد
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // تضخيم تخطيط العنصر من الملف
        val view = LayoutInflater.from(configContext)
            .inflate(R.layout.overlay_settings_viewholder, parent, false)
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // gives the row its layout params.
        return ViewHolder(view)
    }

    // كلاس داخلي لإمساك عناصر الواجهة
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // تعيين نص العنوان هنا عن طريق findViewById
        val titleView: TextView = itemView.findViewById(R.id.holder_title)

        // تعيين المفتاح التبديلي هنا عن طريق findViewById
        val switchView: MaterialSwitch =
            itemView.findViewById(R.id.holder_switch)
    }
}
