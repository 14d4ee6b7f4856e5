package app.brametia

import catalog.GameCatalog
import app.bravefen.dao.InstantGameInfoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// تعريف الكلاس
class CategoryFlowMapper(
    // upstream هو تدفق يحتوي على قوائم من InstantGameInfoEntity
    private val upstream: Flow<List<InstantGameInfoEntity>>
) : Flow<List<GameCatalog.Category>> {

    // دالة التجميع (Collector)
    override suspend fun collect(
        collector: FlowCollector<List<GameCatalog.Category>>
    ) {
        // جمع البيانات من upstream
        upstream.collect(CategoryFlowCollector(collector))
    }

    // كلاس متداخل خاص لمساعدة الجمع (Nested Class)
    private class CategoryFlowCollector(
        // downstream هو المجمع الذي سيستقبل البيانات بعد المعالجة
        private val downstream: FlowCollector<List<GameCatalog.Category>>
    ) : FlowCollector<List<InstantGameInfoEntity>> { // هذا الكلاس ينفذ الجمع فعليًا

        // دالة الانبعاث (emit)
        override suspend fun emit(
            games: List<InstantGameInfoEntity>
        ) {
            // 0. تهيئة خريطة لحساب عدد مرات ظهور كل Category
            val categoryCounts: MutableMap<GameCatalog.Category, Int?> = HashMap<GameCatalog.Category, Int?>()

            // حلقة لتجميع البيانات
            for (game in games) {
                // يمر على كل Category يحتويه الـ Game الحالي
                for (category in game.categories) {
                    // 1. زيادة العداد الخاص بكل Category
                    categoryCounts.put(
                        category,
                        categoryCounts.getOrDefault(category, 0)!! + 1
                    )
                }
            }

            // 2. إضافة Category.OTHER دائمًا بعدد صفر
            categoryCounts[GameCatalog.Category.OTHER] = 0


            // 3. تحويل الخريطة إلى قائمة من الأزواج (Pair)
            // يقوم بإنشاء قائمة من الأزواج (Category, Count)
            val listPairs: List<Pair<GameCatalog.Category, Int?>> = if (categoryCounts.size != 0) {
                // OTHER is forced to 0 after counting and overwrites any real OTHER count. The map
                // is therefore never empty and this branch always runs. For example, games
                // {ACTION, PUZZLE} and {ACTION} give ACTION=2, PUZZLE=1, OTHER=0. Their order then
                // comes from CategoryCountComparator. An empty game list emits just [OTHER]. Keys
                // come from a map, so toMap drops none. One sorted list is emitted for each
                // upstream list.
                categoryCounts.entries.map { entry -> Pair(entry.key, entry.value) }
            } else {
                // لا يحدث هنا بما أننا أضفنا OTHER
                emptyList()
            }

            // 4. فرز الأزواج باستخدام CategoryCountComparator
            val sortedCategoryCounts = listPairs
                .sortedWith(CategoryCountComparator())
                // 5. تحويل القائمة بالأزواج المرتبة إلى خريطة
                .toMap() // الخريطة ستحافظ على ترتيب الإدخال (LinkedHashMap)

            // 6. الانبعاث فقط بمفاتيح (Keys) الـ Categories المرتبة
            // يقوم بجمع المفاتيح فقط ويحولها إلى قائمة
            val sortedCategories = sortedCategoryCounts.keys.toList()

            // انبعاث القائمة المرتبة
            downstream.emit(sortedCategories)
        }
    }
}
