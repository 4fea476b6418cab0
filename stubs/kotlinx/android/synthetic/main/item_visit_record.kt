// Stand-in for the kotlin-android-extensions synthetic accessors of layout item_visit_record (the compiler
// plugin that generated them is gone from current Kotlin): each finds its view by id.
package kotlinx.android.synthetic.main.item_visit_record

import kotlinx.android.extensions.LayoutContainer
import com.syterex.medicalapparatus.R

val LayoutContainer.red: android.view.View get() = containerView!!.findViewById(R.id.red)
val LayoutContainer.iv_red_packet: android.widget.ImageView get() = containerView!!.findViewById(R.id.iv_red_packet)
val LayoutContainer.tv_red_price: android.widget.TextView get() = containerView!!.findViewById(R.id.tv_red_price)
val LayoutContainer.tv_phone: android.widget.TextView get() = containerView!!.findViewById(R.id.tv_phone)
val LayoutContainer.item_nickname_tv: android.widget.TextView get() = containerView!!.findViewById(R.id.item_nickname_tv)
val LayoutContainer.productName: android.widget.TextView get() = containerView!!.findViewById(R.id.productName)
val LayoutContainer.item_time_tv: android.widget.TextView get() = containerView!!.findViewById(R.id.item_time_tv)
val LayoutContainer.item_userphoto_img: android.widget.ImageView get() = containerView!!.findViewById(R.id.item_userphoto_img)
