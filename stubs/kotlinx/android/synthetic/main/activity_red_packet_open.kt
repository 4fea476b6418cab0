// Stand-in for the kotlin-android-extensions synthetic accessors of layout activity_red_packet_open (the compiler
// plugin that generated them is gone from current Kotlin): each finds its view by id.
package kotlinx.android.synthetic.main.activity_red_packet_open

import android.app.Activity
import com.syterex.medicalapparatus.R

val Activity.iv_head: android.widget.ImageView get() = findViewById(R.id.iv_head)
val Activity.tv_name: android.widget.TextView get() = findViewById(R.id.tv_name)
val Activity.tv_price: android.widget.TextView get() = findViewById(R.id.tv_price)
val Activity.tv_count: android.widget.TextView get() = findViewById(R.id.tv_count)
val Activity.tv_jump_packet: android.widget.TextView get() = findViewById(R.id.tv_jump_packet)
val Activity.recyclerView: android.support.v7.widget.RecyclerView get() = findViewById(R.id.recyclerView)
