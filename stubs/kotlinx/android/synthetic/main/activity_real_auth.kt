// Stand-in for the kotlin-android-extensions synthetic accessors of layout activity_real_auth (the compiler
// plugin that generated them is gone from current Kotlin): each finds its view by id.
package kotlinx.android.synthetic.main.activity_real_auth

import android.app.Activity
import com.syterex.medicalapparatus.R

val Activity.et_name: android.widget.EditText get() = findViewById(R.id.et_name)
val Activity.et_code: android.widget.EditText get() = findViewById(R.id.et_code)
val Activity.btn_confirm: android.view.View get() = findViewById(R.id.btn_confirm)
val Activity.tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)
