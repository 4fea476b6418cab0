/*
 * Shows a paged list of recent visit records for the username stored in preferences, with a search
 * box, an all/red-packet filter and pull-to-refresh. Every list request rebuilds the shared map
 * through getParams_2, turns it into JSON with Gson, passes it through AesUtils.AesString and
 * sends the result to HQQXApi, and the rows returned fill VisitRecordAdapter. requestData restarts
 * at page 1 and bumps loadGen, while loadMoreData appends later pages and drops any response from
 * an older generation. Tapping a row marks it read and opens the user detail screen, tapping the
 * phone field dials after a permission check, and the title-bar action marks every record read and
 * posts an EventBus event.
 */
package com.syterex.medicalapparatus.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.syterex.medicalapparatus.HQQXApi
import com.syterex.medicalapparatus.R
import com.syterex.medicalapparatus.bean.VisitBean
import com.syterex.medicalapparatus.eventbus.AnyVisCount
import com.syterex.medicalapparatus.eventbus.AnyVisReadAll
import com.syterex.medicalapparatus.utils.AesUtils
import com.syterex.medicalapparatus.view.SinglePopWindow
import com.uber.autodispose.AutoDispose
import com.lanrenia.common.GlobalApplication
import com.lanrenia.common.base.BaseNewActivity
import com.lanrenia.common.http.HQQXRest
import com.lanrenia.common.http.RxSchedulers
import com.lanrenia.common.utils.AppUtils
import com.lanrenia.common.utils.PermissionActivity
import com.lanrenia.common.utils.PermissionCallback
import com.lanrenia.common.utils.ToastUtils

import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import kotlinx.android.synthetic.main.activity_resent_visit_record.*

/**
 * 最近来访记录
 */
class RecentVisitRecordActivity : BaseNewActivity(), SwipeRefreshLayout.OnRefreshListener {

    // Built lazily on first access through the adapter property, which initAdapter triggers before
    // any request is made.
    private val adapterDelegate by lazy { VisitRecordAdapter() }

    // Request parameters shared by requestData and loadMoreData; getParams_2 refills it right
    // before each serialization, so it only ever holds the current page and filters.
    private val map = HashMap<String, Any?>()

    // Page number sent as curpage; requestData resets it to 1, loadMoreData raises it and a failed
    // load-more lowers it again.
    private var pageNo = 1
    // Refresh generation: each requestData increments it, so a load-more reply that arrives after
    // a refresh finds a different value and is ignored.
    private var loadGen = 0
    /**
     * 用户名
     */
    var pcusername: String? = null
    // Filter key: "" or null means all records and "1" means red-packet products only; the intent
    // may supply it and the filter popup overwrites it.
    var leixin: String? = ""

    /**
     * 搜索
     */
    private var proname: String? = ""

    override fun initTitle() {
        super.initTitle()
        tv_title.text = "最近来访"
        tv_right.visibility = View.VISIBLE
        tv_right.text = "标记全部已读"
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_resent_visit_record
    }
    // Clearing first matters because the map is reused, so a filter removed since the last call
    // must not linger. A blank leixin or proname leaves its key out entirely; for example, filter
    // "全部" with an empty search sends only curpage, pagesize=10 and pcusername.
    private fun getParams_2() {
        map.clear()
        map["curpage"] = pageNo
        map["pagesize"] = 10
        map["pcusername"] = pcusername

        if (!leixin.isNullOrBlank()){
            map["leixin"] = leixin
        }
        if (!proname.isNullOrBlank()){
            map["proname"] = proname
        }
    }
    override fun initView() {
        super.initView()
        // A missing username falls back to "", which is still sent as pcusername.
        val preferences = getSharedPreferences("USERINFO", Context.MODE_PRIVATE)
        pcusername = preferences.getString("username", "")
        leixin = intent.getStringExtra("leixin")
        proname = intent.getStringExtra("proname")
        // Only the exact value "1" preselects the red-packet filter; anything else keeps index 0
        // and its "全部" label.
        if ("1" == leixin) {
            tv_filter.text = "红包产品"
            selectPosition = 1
        }
        if (!proname.isNullOrBlank()){
            et_search.setText(proname)
        }
        swipe_refresh.setOnRefreshListener(this)
        initAdapter()
        initListener()
        // Runs after the adapter and listeners are attached so the first page has somewhere to
        // land.
        requestData()
    }

    // Popup labels, where position 0 maps to leixin "" and position 1 to "1" at the selection
    // handler below.
    val filterData = arrayListOf("全部", "红包产品")
    private var selectPosition = 0
    private fun initListener() {
        et_search.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(
                v: TextView,
                actionId: Int,
                event: KeyEvent?
            ): Boolean {
                // An empty search box trims to "", which getParams_2 treats as blank and omits, so
                // searching with nothing lists everything again.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    proname = v.text.toString().trim()
                    requestData()
                    AppUtils.hindSoftInputWindow(this@RecentVisitRecordActivity)
                }
                // Returning false lets the IME's default handling of the action continue after the
                // search has started.
                return false
            }
        })
        ll_filter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val customerWindow = SinglePopWindow(this@RecentVisitRecordActivity, filterData)
                customerWindow.setSelectedPosition(selectPosition)
                customerWindow.showAsDropDown(ll_filter)
                customerWindow.setOnSettingSingleListener(object : SinglePopWindow.SettingSingleListener {
                    override fun onSettingSingle(singlePosition: Int) {
                        selectPosition = singlePosition
                        tv_filter.text = filterData[singlePosition]

                        leixin = if (singlePosition == 0)"" else "1"
                        requestData()
                    }
                })
            }
        })
        tv_right.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showLoadingDialog()
                // Separate map so the list parameters in map are not disturbed; only pcusername is
                // sent.
                val map_1 = HashMap<String, Any?>()
                map_1["pcusername"] = pcusername
                val toJson = Gson().toJson(map_1)
                val bodyString = AesUtils.AesString(toJson)
                hqyyApi.lookAllVisit(bodyString).compose(RxSchedulers.compose())
                    .`as`(AutoDispose.autoDisposable(scopeProvider))
                    .subscribe(Consumer { response ->
                        hideLoadingDialog()
                        ToastUtils.showToast(GlobalApplication.getContext(), "全部标记已读成功")
                        // Other screens learn of the change through the event, and the loaded rows
                        // are flagged read locally instead of being refetched.
                        EventBus.getDefault().post(AnyVisReadAll())
                        for (visit in adapter.data) {
                            visit.IsLook = true
                        }
                        adapter.notifyDataSetChanged()
                    }, Consumer { e ->
                        hideLoadingDialog()
                        ToastUtils.showToast(GlobalApplication.getContext(), e.message)
                    }
                    )
            }
        })
    }

    // Created when the activity object is constructed and reused by every request in this class.
    val hqyyApi = HQQXRest.getInstance().create(HQQXApi::class.java)
    fun requestData() {
        startRefresh()
        pageNo = 1
        // Bumped before the request so any load-more already in flight is discarded when it
        // returns.
        loadGen++
        getParams_2()
        val toJson = Gson().toJson(map)
        val bodyString = AesUtils.AesString(toJson)
        hqyyApi.getVisitRecord(bodyString).compose(RxSchedulers.compose())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(Consumer { response ->
                endRefresh()
                // A fresh empty view is inflated for each refresh and appears only when the new
                // data is empty.
                val emptyView = View.inflate(mContext, R.layout.page_empty, null)
                adapter.setEmptyView(emptyView)
                adapter.setNewData(response)
            }, Consumer { e ->
                endRefresh()
                ToastUtils.showToast(GlobalApplication.getContext(), e.message)
            }
            )
    }

    private fun initAdapter() {
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Every row is assumed to be a VisitBean.JsonData; the cast fails for any other
                // item type.
                val jsonData = adapter.data[position] as VisitBean.JsonData
                when (view.id) {
                    R.id.content -> {
                        // The row is marked read and redrawn at once; only an unread row is sent,
                        // and a failed call leaves the local state read anyway.
                        if (!jsonData.isLook) requestLookOne(jsonData.id)
                        jsonData.isLook = true
                        val intent = Intent(mContext, UserDetialActivity::class.java)
                        intent.putExtra("userid", jsonData.userId)
                        mContext.startActivity(intent)
                        adapter.notifyItemChanged(position)
                    }
                    R.id.tv_phone -> {
                        var phone = jsonData.linkTel
                        // When the number holds a "|", the part after the first one is dialed;
                        // "A|B" dials "B".
                        if ( phone.contains("|")){
                            val split = phone.split("|")
                            phone =  split.get(1)
                        }
                        PermissionActivity.request(this@RecentVisitRecordActivity,
                            arrayOf(Manifest.permission.CALL_PHONE),
                            "permission_call_phone", object :
                                PermissionCallback {
                                override fun hasPermission() {
                                    val intent = Intent()
                                    // ACTION_CALL places the call directly, which is why
                                    // CALL_PHONE is requested first; when it is refused nothing
                                    // happens.
                                    intent.action = Intent.ACTION_CALL
                                    intent.data = Uri.parse("tel:$phone")
                                    startActivity(intent)
                                }

                                override fun noPermission() {

                                }

                            })
                    }
                }
            }

        })
        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                loadMoreData()
            }
        }, recyclerView)
    }

    private fun loadMoreData() {
        // Worked case: page 1 is shown, this asks for page 2; if it fails, pageNo returns to 1, so
        // the next attempt asks for page 2 again.
        pageNo++
        val gen = loadGen
        getParams_2()
        val toJson = Gson().toJson(map)
        val bodyString = AesUtils.AesString(toJson)
        hqyyApi.getVisitRecord(bodyString).compose(RxSchedulers.compose())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(Consumer { response ->
                if (gen != loadGen) return@Consumer
                // A null or empty page is taken as the end of the list and stops further load-more
                // calls.
                if (response != null && response.isNotEmpty()) {
                    adapter.loadMoreComplete()
                    adapter.addData(response)
                } else {
                    adapter.loadMoreEnd()
                }
            }, Consumer {
                if (gen != loadGen) return@Consumer
                adapter.loadMoreFail()
                pageNo--
            })
    }

    // Marks one record read on the server; on success AnyVisCount is posted so listeners can
    // update, and any error is ignored without a message.
    fun requestLookOne(id:Int){
        val map_1 = HashMap<String, Any?>()
        map_1["id"] = id.toString()
        val toJson = Gson().toJson(map_1)
        val bodyString = AesUtils.AesString(toJson)
        hqyyApi.changeLookRead(bodyString).compose(RxSchedulers.compose())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(Consumer { response ->
                EventBus.getDefault().post(AnyVisCount())
            }, Consumer { e ->
            }
            )
    }
    
    override fun onRefresh() {
        requestData()
    }

    // Besides the base class behavior, shows the swipe spinner for the duration of a full refresh.
    override fun startRefresh() {
        super.startRefresh()
        swipe_refresh?.isRefreshing = true
    }

    override fun endRefresh() {
        super.endRefresh()
        swipe_refresh?.isRefreshing = false
    }

    // Public view of the lazily built adapter; every use in this class goes through here.
    val adapter: VisitRecordAdapter
        get() = adapterDelegate
}
