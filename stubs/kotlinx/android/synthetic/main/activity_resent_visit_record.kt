// Stand-in for the kotlin-android-extensions synthetic accessors of layout activity_resent_visit_record (the compiler
// plugin that generated them is gone from current Kotlin): each finds its view by id.
package kotlinx.android.synthetic.main.activity_resent_visit_record

import android.app.Activity
import com.syterex.medicalapparatus.R

val Activity.et_search: android.widget.EditText get() = findViewById(R.id.et_search)
val Activity.ll_filter: android.view.View get() = findViewById(R.id.ll_filter)
val Activity.tv_filter: android.widget.TextView get() = findViewById(R.id.tv_filter)
val Activity.tv_right: android.widget.TextView get() = findViewById(R.id.tv_right)
val Activity.tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)
val Activity.swipe_refresh: android.support.v4.widget.SwipeRefreshLayout get() = findViewById(R.id.swipe_refresh)
val Activity.recyclerView: android.support.v7.widget.RecyclerView get() = findViewById(R.id.recyclerView)
